/*
 * Drives the reservation status sheet. On creation it logs an analytics event and starts
 * collecting the reservation from the repository; the latest non-null reservation is kept in state
 * and announced through statusEvents. changeStatus sends an update for that stored reservation,
 * reports progress through updateResults and reports the outcome through messages. Nothing can be
 * updated until the collector has stored a reservation, and all work runs in the
 * CoroutineViewModel scope.
 */
package app.reservation.status

import analytics.Event as AnalyticsEvent
import analytics.EventListener
import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import app.drawable.StatusMessageIds
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastWrapper
import app.reservation.model.Reservation
import app.reservation.model.buildGuestName
import app.reservation.model.getStatusLabelRes
import app.reservation3.ReservationRepository
import app.reservation3.UpdateReservation
import app.ui.util.postEvent
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue
import clock.TimeRepository
import com.torvino.littlehotelier.reservation.R
import kotlinx.coroutines.launch
import observer.Event
import app.result.Result2
import java.util.Date

class ReservationStatusViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    private val analyticsClient: EventListener,
    private val resources: Resources,
    private val reservationRepository: ReservationRepository,
    val timeRepository: TimeRepository,
    private val reservationId: String
) : CoroutineViewModel(coroutineContextProvider) {
    /**
     * Gets a new StatusEvent for every reservation the collector receives, dated by timeRepository
     * at that moment.
     */
    val statusEvents = MutableLiveData<StatusEvent>()
    /**
     * Pairs the requested status with an in-progress flag. The flag is true just before the
     * repository update and false once it returns Success or Failure.
     */
    val updateResults = MutableLiveData<Event<Pair<Reservation.Status, Boolean>>>()
    /**
     * One-shot toasts describing the result of a status change. No toast is posted when no message
     * resource matches the status.
     */
    val messages = MutableLiveData<Event<ToastWrapper>>()

    init {
        analyticsClient.onWhatsNew(
            AnalyticsEvent(name = "mob_reservation_change_status_drawer")
        )
        // Collection runs for the life of the scope. NonNullCollector drops null values from the
        // repository before ReservationCollector sees them.
        scope.launch {
            reservationRepository.findByHotelId(reservationId = reservationId)
                .collect(NonNullCollector(ReservationCollector(this@ReservationStatusViewModel)))
        }
    }

    /**
     * Holds the latest reservation. It stays null until the first one arrives, and until then
     * changeStatus does nothing.
     */
    val state = ObservableValue(
        Data()
    )

    /**
     * Updates the stored reservation to the given status and keeps its check-in and check-out
     * dates. For example, moving a reservation to CHECKED_IN posts (CHECKED_IN, true), then
     * (CHECKED_IN, false) after the update returns, plus a toast if a message resource matches.
     */
    fun changeStatus(status: Reservation.Status) {
        scope.launch {
            // Without a stored reservation the call returns silently and posts neither
            // updateResults nor messages.
            state.value.updatedReservation?.apply {
                // The event is built here but sent to analytics only after a successful update.
                // Inside apply, this.status is the reservation's current status, while status is
                // the parameter.
                AnalyticsEvent(name = "mob_reservation_change_status_success").also { event ->
                    event.addParam(value = this.status.toString(), key = "from")
                    event.addParam(value = status.toString(), key = "to")
                    // Marks the update as in progress before the suspending repository call.
                    updateResults.postEvent(Pair(status, true))
                    val result = reservationRepository.updateReservation(
                        reservation = UpdateReservation(
                            reservationId = uuid,
                            newStartDate = checkInDate,
                            newEndDate = checkOutDate,
                            newStatus = status
                        )
                    )
                    // On success, this clears the progress flag and sends the analytics event. If
                    // the status has a label resource, it also shows a toast formatted with the
                    // guest name.
                    if (result is Result2.Success) {
                        updateResults.postEvent(Pair(status, false))
                        analyticsClient.onWhatsNew(event)
                        status.getStatusLabelRes()?.let {
                            messages.postEvent(
                                ToastWrapper(
                                    title = resources.getString(R.string.reservation_details_success_status_title),
                                    content = resources.getString(it, buildGuestName()),
                                    toastEnum = MessageType.Success,
                                    toastTypeEnum = MessageStyle.NORMAL
                                )
                            )
                        }
                    }
                    // On failure the analytics event is not sent. The toast takes the error's
                    // localized message as its title, or an empty title when that message is null.
                    if (result is Result2.Failure) {
                        updateResults.postEvent(Pair(status, false))
                        // Only these four statuses have a failure message. Any other status posts
                        // no toast, although the progress flag is still cleared.
                        when (status) {
                            Reservation.Status.CANCELLED -> StatusMessageIds.reservation_cancelled
                            Reservation.Status.CONFIRMED -> StatusMessageIds.reservation_confirmed
                            Reservation.Status.CHECKED_IN -> StatusMessageIds.reservation_checked_in
                            Reservation.Status.CHECKED_OUT -> StatusMessageIds.reservation_checked_out
                            else -> null
                        }?.let { stringRes ->
                            messages.postEvent(
                                ToastWrapper(
                                    title = result.error.localizedMessage.orEmpty(),
                                    content = resources.getString(
                                        R.string.reservation_details_failed_status_desc,
                                        resources.getString(stringRes)
                                    ),
                                    toastEnum = MessageType.Error,
                                    toastTypeEnum = MessageStyle.NORMAL
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Immutable snapshot held by state; ReservationCollector replaces it with a copy on every
     * emission.
     */
    data class Data(
        val updatedReservation: Reservation? = null
    )

    /**
     * today is taken from timeRepository when the reservation is received, not when the event is
     * observed.
     */
    data class StatusEvent(
        val reservation: Reservation,
        val today: Date
    )
}
