/*
 * Supplies a ViewModelProvider with the payments-and-refunds details view model, holding its
 * dependencies until create runs.
 */
package app.payments.refunddetails

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.EventListener
import app.property.PropertyRepository
import app.reservation3.ReservationRepository
import app.viewmodel.CoroutineContextProvider

class PaymentsAndRefundsDetailsViewModelFactory(
    private val context: Context,
    private val tracker: EventListener,
    private val repository: CoroutineContextProvider,
    private val detailsArgs: PaymentsAndRefundsDetailsRequest,
    private val session: PropertyRepository,
    private val scheduler: ReservationRepository
): ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted. Each call builds a new PaymentsAndRefundsDetailsViewModel
        // from the request's args and a ResourceProvider over the context's resources, and the
        // cast to T is unchecked.
        return PaymentsAndRefundsDetailsViewModel(repository, tracker, scheduler, session,
            ResourceProvider(context.resources), detailsArgs.args) as T
    }
}
