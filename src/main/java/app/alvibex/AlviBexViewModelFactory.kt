/*
 * Builds the AlviBexViewModel for the card picker. It holds the app-component dependencies and
 * params passed in from AlviBexFragment.onAttach, and it makes a fresh state and card source on
 * each create call.
 */
package app.alvibex

import alvibex.AlviBexViewModel
import analytics.EventListener
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.payment.data.DraftPaymentRepository
import app.reservation3.ReservationPager
import app.viewmodel.CoroutineContextProvider
import clock.TimeRepository
import paymentdetails.ResourceCardSource

class AlviBexViewModelFactory(
    private val context: Context,
    private val analytics: EventListener,
    private val argsHolder: AlviBexParams,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val draftPaymentRepository: DraftPaymentRepository,
    private val draftReservationRepository: ReservationPager,
    private val timeRepository: TimeRepository
) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked because create always builds a AlviBexViewModel, whatever
     * modelClass asks for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The state and the card source both read the context's resources, and the args come from
        // the params holder, so a factory serves only the args it was built with.
        val state = AlviBexState(context.resources, ShimmerLayoutManager())
        val cardSource = ResourceCardSource(context.resources)
        val args = argsHolder.alviBexArgs

        return AlviBexViewModel(
            coroutineContextProvider,
            analytics,
            draftReservationRepository,
            draftPaymentRepository,
            state,
            cardSource,
            timeRepository,
            args
        ) as T
    }
}
