/*
 * Pairs Android resources with a ShimmerStates instance; the factory builds a new one on each
 * create call.
 */
package reservationdetails

import android.content.res.Resources
import app.property2.PropertyDetails
import app.reservation.model.Reservation
import app.currency.Currency
import app.draft2.DraftReservation
import shimmer2.ShimmerStates

class ReservationDetailsUiState(
    val resources: Resources,
    val shimmerLayoutManager: ShimmerStates
) {

    /**
     * Immutable snapshot of the screen's data; changes go through copy, as SetRefreshingLambda
     * does with isRefreshing.
     */
    data class Content(
        val reservation: Reservation?,
        val propertyDetails: PropertyDetails?,
        val canTakePayment: Boolean,
        val isRefreshing: Boolean,
        val draftReservation: DraftReservation?,
        val currency: Currency?,
        val extrasEnabled: Boolean,
        val paymentsHistoryEnabled: Boolean
    )
}
