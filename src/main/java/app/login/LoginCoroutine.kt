/*
 * Runs one code-based sign-in for LoginViewModel. It shows loading around the repository call,
 * reports success or failure to analytics and to the view model's LiveData, and then hands the
 * result to loginCallback.
 */
package app.login

import analytics.Event
import app.auth2.SignInAuthData
import app.result.Result2
import app.ui.util.post
import app.ui.util.postEvent

class LoginCoroutine(
    private val viewModel: LoginViewModel,
    private val authRequest: SignInAuthData
) {
    suspend fun run() {
        // isLoading is set through value, so run has to execute on the main thread.
        viewModel.isLoading.value = true
        val result = viewModel.authenticationRepository.signInWithCode(authRequest)
        viewModel.isLoading.value = false

        if (result is Result2.Success) {
            viewModel.analytics.onWhatsNew(Event("mob_log_in_success"))
            viewModel.navigationEvents.post()
        }

        if (result is Result2.Failure) {
            val throwable = result.error
            Event("mob_log_in_failure").apply {
                throwable.message?.let { addParam(it, "reason") }
                viewModel.analytics.onWhatsNew(this@apply)
            }
            viewModel.errorMessage.postEvent(throwable.message.orEmpty())
        }

        // Reached for every result, including those that are neither Success nor Failure, and
        // skipped when loginCallback is null.
        viewModel.loginCallback?.onResult(result)
    }
}
