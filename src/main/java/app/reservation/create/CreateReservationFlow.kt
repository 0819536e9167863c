/*
 * Runs the create-reservation action. It first shows a loading state, then saves the draft and
 * passes it to the reservation repository's fetchReservation. On success it refreshes the draft
 * repository, emits a ReservationCreated effect with the returned uuid and posts messages. On
 * failure it turns loading off and shows an error toast.
 */
package app.reservation.create

import app.dialogs.ReservationAction
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastWrapper
import app.result.Result2
import app.ui.util.postEvent
import app.ui.util.post

internal class CreateReservationFlow(private val viewModel: ReservationFormViewModel) {

    suspend operator fun invoke() {
        // Loading is switched on before any suspending call, and only the failure branch switches
        // it back off for the same action.
        viewModel.validationEvents.postEvent(ReservationFormViewModel.ToggleState(
            isLoading = true,
            action = ReservationAction.CREATE_RESERVATION
        ))

        // The draft is saved before the call, so the repository receives what saveDraft returns.
        val draft = viewModel.saveDraft()
        val result = viewModel.reservationRepository.fetchReservation(draft)
        when (result) {
            is Result2.Success -> {
                val reservation = result.value
                viewModel.draftReservationRepository.refresh()
                viewModel.effects.postEvent(ReservationFormViewModel.ReservationFormEvent.ReservationCreated(reservation.uuid))
                viewModel.messages.post()
            }

            is Result2.Failure -> {
                val error = result.error
                viewModel.validationEvents.postEvent(ReservationFormViewModel.ToggleState(
                    isLoading = false,
                    action = ReservationAction.CREATE_RESERVATION
                ))
                // The title comes from the error's message and the body from its localized
                // message.
                viewModel.toastEvents.postEvent(ToastWrapper(
                    title = error.message.toString(),
                    content = error.localizedMessage.toString(),
                    toastEnum = MessageType.Error,
                    toastTypeEnum = MessageStyle.NORMAL
                ))
            }
        }
    }
}
