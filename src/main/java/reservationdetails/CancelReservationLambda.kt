/*
 * Cancels the reservation named by the view model's args through the repository's deleteByHotelId,
 * then reacts to the Result2. Success updates the app widget and clears the refreshing flag;
 * failure clears the flag and posts an error toast. Any other outcome changes nothing.
 */
package reservationdetails

import app.ui.util.postEvent
import app.result.Result2
import com.torvino.littlehotelier.LhApplication
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastWrapper

class CancelReservationLambda(
    private val impl: ReservationDetailsViewModel
) {

    suspend operator fun invoke(): Unit {
        val result = impl.reservationRepository.deleteByHotelId(impl.args.reservationUuId)
        if (result is Result2.Success) {
            LhApplication.instance.sendWidgetUpdate()
            impl.viewState.update(null) { copy(isRefreshing = false) }
        }
        if (result is Result2.Failure) {
            val error = result.error
            impl.viewState.update(null) { copy(isRefreshing = false) }
            // A null error message becomes the text "null" in the toast title.
            impl.itemsLiveData.postEvent(
                ToastWrapper(
                    error.message.toString(),
                    error.localizedMessage.orEmpty(),
                    MessageType.Error,
                    MessageStyle.NORMAL
                )
            )
        }
    }
}
