/*
 * Builds the reservation details view model from injected collaborators. Each create call makes a
 * fresh ShimmerStates and a ReservationDetailsUiState around the context resources. It then reads
 * the args from the dependencies bundle and passes everything to the view model constructor.
 */
package reservationdetails

import app.property.PropertyRepository
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.reservation3.ReservationPager
import app.reservation3.ReservationRepository
import analytics.EventListener
import app.featureflag.FeatureFlagRepository
import clock.TimeRepository
import app.analytics.properties.IndexCallback
import shimmer2.ShimmerStates
import review.InAppReviewRequester
import app.viewmodel.CoroutineContextProvider

/**
 * Constructor values are forwarded by position in create, so the order there, not the parameter
 * names, decides which view model argument each one fills.
 */
class ReservationDetailsViewModelFactory(
    private val context: Context,
    private val reservationDataSource: EventListener,
    private val invoiceRepository: InAppReviewRequester,
    private val reservationRepository: CoroutineContextProvider,
    private val ratesRepository: IndexCallback,
    private val extrasRepository: PropertyRepository,
    private val guestRepository: ReservationPager,
    private val roomRepository: ReservationRepository,
    private val paymentRepository: TimeRepository,
    private val dependencies: ReservationDetailsDependencies,
    private val paymentHistoryRepository: FeatureFlagRepository,
): ViewModelProvider.Factory {

    /**
     * modelClass is never checked: the result is always a ReservationDetailsViewModel, cast
     * unchecked to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val resources = context.resources
        val shimmerLayoutManager = ShimmerStates()
        // Reads context.resources again rather than using the local resources value.
        val uiState = ReservationDetailsUiState(context.resources, shimmerLayoutManager)
        val args = dependencies.reservationDetailsArgs
        return ReservationDetailsViewModel(
            reservationRepository,
            reservationDataSource,
            roomRepository,
            ratesRepository,
            paymentRepository,
            guestRepository,
            extrasRepository,
            paymentHistoryRepository,
            uiState,
            resources,
            args,
            invoiceRepository
        ) as T
    }
}
