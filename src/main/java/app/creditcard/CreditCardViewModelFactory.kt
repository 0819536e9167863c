/*
 * Builds a new CreditCardViewModel on every create call, without consulting modelClass. The
 * supplied Context's resources are wrapped twice: in ResourceStrings, for the displayed text, and
 * in ResourceProvider. Both create overloads therefore end up with the same kind of view model,
 * built from the same dependencies.
 */
package app.creditcard

import androidx.lifecycle.viewmodel.CreationExtras
import analytics.EventListener
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.payment.card.ResourceProvider
import app.reservation3.ReservationPager
import app.viewmodel.CoroutineContextProvider
import clock.TimeRepository

class CreditCardViewModelFactory(
    private val coroutineContextProvider: CoroutineContextProvider,
    private val analytics: EventListener,
    private val draftReservationRepository: ReservationPager,
    private val context: Context,
    private val timeRepository: TimeRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return CreditCardViewModel(
            coroutineContextProvider,
            analytics,
            draftReservationRepository,
            ResourceStrings(context.resources),
            creditCardValidation = ResourceProvider(context.resources),
            timeRepository = timeRepository
        ) as T
    }

    /**
     * The extras overload hands off to the default implementation, which calls the one above.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        @Suppress("UNCHECKED_CAST")
        return super.create(modelClass, extras) as T
    }

}
