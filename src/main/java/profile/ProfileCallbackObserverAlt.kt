/*
 * Forwards each observed nullable AuthData value to the supplied callback unchanged.
 */
package profile

import androidx.lifecycle.Observer
import app.remote.AuthData

class ProfileCallbackObserverAlt(
    private val callback: (AuthData?) -> Unit
) : Observer<AuthData?> {
    override fun onChanged(data: AuthData?) {
        callback.invoke(data)
    }
}
