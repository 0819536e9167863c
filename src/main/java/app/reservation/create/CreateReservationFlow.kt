package app.reservation.create

import app.dialogs.ReservationAction
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastWrapper
import app.result.Result2
import app.ui.util.sendAsync
import app.ui.util.trigger

internal class CreateReservationFlow(private val viewModel: ReservationFormViewModel) {

    /**
     * Loading is switched off only on failure. Success sends ReservationCreated instead.
     */
    suspend operator fun invoke() {
        viewModel.validationEvents sendAsync ReservationFormViewModel.ToggleState(
            isLoading = true,
            action = ReservationAction.CREATE_RESERVATION
        )

        val draft = viewModel.saveDraft()
        val result = viewModel.reservationRepository.fetchReservation(draft)
        when (result) {
            is Result2.Success -> {
                val reservation = result.value
                // The draft repository is refreshed before the created event goes out.
                viewModel.draftReservationRepository.refresh()
                viewModel.effects sendAsync ReservationFormViewModel.ReservationFormEvent.ReservationCreated(reservation.uuid)
                viewModel.messages.trigger()
            }

            is Result2.Failure -> {
                val error = result.error
                viewModel.validationEvents sendAsync ReservationFormViewModel.ToggleState(
                    isLoading = false,
                    action = ReservationAction.CREATE_RESERVATION
                )
                viewModel.toastEvents sendAsync ToastWrapper(
                    title = error.message.toString(),
                    message = error.localizedMessage.toString(),
                    type = MessageType.Error,
                    style = MessageStyle.NORMAL
                )
            }
        }
    }
}
