/*
 * Signs in with an authorization code and sets the loading flag only around that call. It then
 * reports success or failure to analytics and the UI.
 */
package session.create.ui

import app.auth2.SignInAuthData
import app.ui.util.post
import app.ui.util.postEvent
import analytics.Event
import com.torvino.littlehotelier.BuildConfig
import com.torvino.session.create.AuthViewModel
import app.result.Result2

suspend fun login(
    viewModel: AuthViewModel,
    authData: SignInAuthData
){
    viewModel.isLoading.value = true

    val result = viewModel.authenticationRepository.signInWithCode(authData)

    viewModel.isLoading.value = false

    if (result is Result2.Success) {
        viewModel.analytics.onWhatsNew(Event("mob_log_in_success"))
        // After a successful login, the build's version code is passed to onIndex.
        viewModel.eventsRepository.onIndex(BuildConfig.VERSION_CODE)
        viewModel.finishEvent.post()
    }

    if (result is Result2.Failure) {
        val e = result.error
        val event = Event("mob_log_in_failure").apply {
            // The reason parameter is added only when the error has a message.
            e.message?.let { addParam(it, "reason") }
        }
        viewModel.analytics.onWhatsNew(event)
        viewModel.errorMessage.postEvent(e.message ?: "")
    }
    // Runs after either outcome, and is skipped when pendingScroll is null.
    viewModel.pendingScroll?.onResult(result)
}
