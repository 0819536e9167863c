/*
 * Builds the notes view model for the lifecycle library from the stored repositories and analytics
 * listener, taking only addEditNotesArgs out of NotesFragmentArgs. The constructor lists its
 * dependencies in a different order from NotesViewModel, so create matches them by position and
 * must be kept aligned when either list changes.
 */
package app.draft

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.EventListener
import app.closure.TelvaNorRepository
import app.drafts.CartStateSource
import app.payment.data.DraftPaymentRepository
import app.refund2.DraftRefundRepository
import app.reservation3.ReservationPager
import app.reservation3.ReservationRepository
import app.viewmodel.CoroutineContextProvider

class NotesViewModelFactory(
        private val analytics: EventListener,
        private val coroutineContextProvider: CoroutineContextProvider,
        private val roomRepository: TelvaNorRepository,
        private val draftPaymentRepository: DraftPaymentRepository,
        private val draftRefundRepository: DraftRefundRepository,
        private val draftReservationRepository: ReservationPager,
        private val reservationRepository: ReservationRepository,
        private val draftTelvaNorRepository: CartStateSource,
        private val notesArgs: NotesFragmentArgs
) : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted: every call returns a new NotesViewModel cast to the requested
     * T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = NotesViewModel(
            coroutineContextProvider,
            analytics,
            reservationRepository,
            roomRepository,
            draftReservationRepository,
            draftPaymentRepository,
            draftRefundRepository,
            draftTelvaNorRepository,
            notesArgs.addEditNotesArgs
    ) as T
}
