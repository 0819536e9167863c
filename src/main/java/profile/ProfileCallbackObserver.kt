/*
 * Forwards each observed nullable string to the supplied callback unchanged.
 */
package profile

import androidx.lifecycle.Observer

class ProfileCallbackObserver(
    private val callback: (String?) -> Unit,
) : Observer<String?> {
    override fun onChanged(data: String?) {
        callback.invoke(data)
    }
}
