/*
 * Pairs an activity with the fixed URI that web sign-in redirects to.
 */
package app.login

import androidx.fragment.app.FragmentActivity

class AuthRedirectConfig(
    val fragmentActivity: FragmentActivity
) {
    val redirectUri = "exampleapp://authverified"
}
