/*
 * Creates the payments history view model, ignoring the requested class and always returning a
 * PaymentsAndRefundsHistoryPresenter built from the injected dependencies.
 */
package payments.history

import analytics.EventListener
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.property.PropertyRepository
import app.reservation3.ReservationRepository
import app.viewmodel.CoroutineContextProvider
import clock.TimeRepository

class PaymentsHistoryViewModelFactory(
    private val context: Context,
    private val moduleService: EventListener,
    private val repository: CoroutineContextProvider,
    private val fragmentArgs: FragmentArgsHolder,
    private val helper: PropertyRepository,
    private val logger: ReservationRepository,
    private val formatter: TimeRepository,
) :
    ViewModelProvider.Factory {
    /**
     * Because of the unchecked cast, asking for any other ViewModel class fails at the caller with
     * ClassCastException. A new timeline mapper is built on each call from the context's
     * resources.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PaymentsAndRefundsHistoryPresenter(
        repository,
        moduleService,
        logger,
        helper,
        PaymentsTimelineMapper(context.resources),
        formatter,
        fragmentArgs.args,
    ) as T
}
