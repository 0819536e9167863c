package app.login

import analytics.Event
import app.auth2.SignInAuthData
import app.result.Result2
import app.ui.util.LiveDataExtensions

class LoginCoroutine(
    private val viewModel: LoginViewModel,
    private val authRequest: SignInAuthData
) {
    suspend fun run() {
        viewModel.isLoading.k(true)
        val result = viewModel.authenticationRepository.signIn(authRequest)
        viewModel.isLoading.k(false)

        if (result is Result2.Success) {
            viewModel.analytics.onWhatsNew(Event("mob_log_in_success"))
            LiveDataExtensions.sendSignal(viewModel.navigationEvents)
        }

        if (result is Result2.Failure) {
            val throwable = result.throwable
            Event("mob_log_in_failure").apply {
                // The reason param is added only when the failure has a message. The error event
                // below still fires, with an empty string.
                throwable.message?.let { addParam(it, "reason") }
                viewModel.analytics.onWhatsNew(this@apply)
            }
            LiveDataExtensions.sendEvent(viewModel.errorMessage, throwable.message.orEmpty())
        }

        // Runs for every result, including ones that are neither Success nor Failure, after the
        // LiveData updates above.
        viewModel.loginCallback?.onResult(result)
    }
}
