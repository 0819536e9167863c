/*
 * Holds the host FragmentActivity and a fixed redirect URI used for authentication.
 */
package session.create.ui

import androidx.fragment.app.FragmentActivity

class AuthArgs (val fragmentActivity: FragmentActivity) {

    val redirectUri : String = "sampleapp://authcompleted"

}
