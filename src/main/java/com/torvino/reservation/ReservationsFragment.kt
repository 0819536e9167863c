/*
 * Shows the reservation list screen: onAttach builds an activity-scoped ReservationListViewModel
 * from the app component, onViewCreated wires two list adapters and a swipe refresh to it, and its
 * LiveData and events become list updates, toasts and navigation. Date picking is a round trip:
 * the date selector posts the calendar's first day to dateSelection, whose observer opens the
 * picker under SINGLE_DATE_REQUEST_CODE, and onActivityResult dispatches the picked date back as
 * the new first day. Item clicks reach the view model only between onResume and onPause.
 */
package com.torvino.reservation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics.Event
import analytics.ScreenView
import app.base.BaseActivity
import app.base.BaseFragment
import app.list.ItemAdapter
import app.navigation.AppNavigator
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastHost
import app.ui.helpers.setDebouncedClickListener
import app.ui.util.observeEvent
import app.ui.util.post
import app.ui.util.postEvent
import app.ui.util.viewBinding
import app.util.date.DateFormat2
import app.util.date.format
import app.util.date.toCalendar
import com.torvino.littlehotelier.feature.reservation.ReservationDetailsArgs
import com.torvino.littlehotelier.feature.reservation.ElbeVoArgs
import com.torvino.littlehotelier.reservation.R
import dagger.internal.Preconditions
import di.AppComponentProvider
import java.util.Date
import logging.Logger
import reservationlist.CalendarViewModelFactory
import reservationlist.NotifyDateSelectedAction
import reservationlist.ReservationListViewModel
import reservationlist.SetFirstDayAction
import app.ui.toast.ToastHelper

class ReservationsFragment :
    BaseFragment(R.layout.fragment_reservations),
    SwipeRefreshLayout.OnRefreshListener,
    ToastHost {

    /**
     * Assigned in onAttach, so it is set before any view or click code uses it.
     */
    lateinit var appNavigator: AppNavigator

    /**
     * Each delegate is given one of the two factory objects, which call the generated bind on a
     * View.
     */
    private val binding by viewBinding(ReservationBindingFactory)
    private val placeholderBinding by viewBinding(PlaceholderBindingFactory)

    /**
     * Obtained with the host activity as owner, so fragments of the same activity share one
     * instance and it outlives this fragment's view.
     */
    lateinit var viewModel: ReservationListViewModel
    /**
     * Feeds rvReservations; secondaryAdapter below feeds rvFilter.
     */
    private val primaryAdapter = ItemAdapter()
    private val secondaryAdapter = ItemAdapter()

    private val toaster = ToastHelper()

    /**
     * The spinner is switched off only by the isProcessing observer, not here.
     */
    override fun onRefresh() {
        viewModel.loadingState.post()
    }

    /**
     * Results with any other request code, or with a result code other than RESULT_OK, are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            NAV_REVIEW_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The extra read under this key is passed on as a String together with the
                    // activity.
                    val reviewArgs = data?.getSerializableExtra("EXTRA_PAYMENT_ARGS") as String
                    viewModel.reviewRepository.requestReview(requireActivity(), reviewArgs)
                }
            }
            SINGLE_DATE_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Returns from the picker opened by the dateSelection observer with the same
                    // request code.
                    val selectedDate = data?.getSerializableExtra("EXTRA_SINGLE_DATE") as Date

                    val listViewModel = viewModel
                    val calendar = selectedDate.toCalendar()
                    // Logs the picked date in D_MMM_YYYY form.
                    Logger.d("updateCalendarHeaderDate " + calendar.format(DateFormat2.D_MMM_YYYY))
                    // One dispatch call: the chosen date becomes the first day, and the completion
                    // callback has nothing to notify.
                    listViewModel.uiState.dispatch(NotifyDateSelectedAction(null), SetFirstDayAction(calendar))
                }
            }
        }
    }

    /**
     * Every dependency is resolved and both lateinit fields are assigned before super.onAttach
     * runs, so later callbacks can rely on them.
     */
    override fun onAttach(context: Context) {
        val application = requireActivity().applicationContext

        // Throws IllegalStateException with this message when the application does not implement
        // AppComponentProvider.
        check(application is AppComponentProvider) { "Provide the application context which implement AppComponentProvider" }

        val appComponent = application.appComponent
        val fragmentActivity = requireActivity()
        val coroutineContextProvider = appComponent.coroutineContextProvider
        // Each of these Dagger checks throws a NullPointerException at once if the component hands
        // back null.
        Preconditions.checkNotNullFromComponent(coroutineContextProvider)
        val analytics = appComponent.eventListener
        Preconditions.checkNotNullFromComponent(analytics)
        val propertyRepository = appComponent.propertyRepository
        Preconditions.checkNotNullFromComponent(propertyRepository)
        val reservationRepository = appComponent.reservationRepository
        Preconditions.checkNotNullFromComponent(reservationRepository)
        val reviewRepository = appComponent.reviewRepository
        Preconditions.checkNotNullFromComponent(reviewRepository)
        val timeRepository = appComponent.timeRepository
        Preconditions.checkNotNullFromComponent(timeRepository)
        val appContext = appComponent.context
        Preconditions.checkNotNullFromComponent(appContext)

        // The factory is used only when the activity has no such view model yet; later attaches
        // get the existing instance.
        val listViewModel = ViewModelProvider(
            fragmentActivity,
            CalendarViewModelFactory(
                appContext,
                analytics,
                reviewRepository,
                coroutineContextProvider,
                propertyRepository,
                reservationRepository,
                timeRepository,
            ),
        ).get(ReservationListViewModel::class.java)
        Preconditions.checkNotNullFromProvides(listViewModel)
        viewModel = listViewModel

        val navigator = appComponent.appNavigator
        Preconditions.checkNotNullFromComponent(navigator)
        appNavigator = navigator

        super.onAttach(context)
    }

    /**
     * Clearing the listeners means taps made while paused reach nothing.
     */
    override fun onPause() {
        super.onPause()
        primaryAdapter.onItemClickListener = null
        secondaryAdapter.onItemClickListener = null
    }

    override fun onResume() {
        super.onResume()
        // Set again on each resume, since onPause removed it.
        primaryAdapter.onItemClickListener = viewModel
        secondaryAdapter.onItemClickListener = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Fails early when the view model has not been attached yet
            this@ReservationsFragment.viewModel
            updateViews()
            // Lets data-bound expressions in the layout follow this fragment's view lifecycle
            // rather than the fragment's.
            setLifecycleOwner(viewLifecycleOwner)

            rvFilter.adapter = secondaryAdapter
            swipeRefresh.setOnRefreshListener(this@ReservationsFragment)
            rvReservations.adapter = primaryAdapter
        }

        placeholderBinding.run {
            title.text = resources.getString(R.string.reservation_list_empty_placeholder_title)
            description.text =
                resources.getString(R.string.reservation_list_empty_placeholder_description)
        }

        with(viewModel) {
            // Example: an empty list shows the placeholder group (VISIBLE), a list of three items
            // hides it (GONE).
            reservationItems.observe(viewLifecycleOwner) { reservations ->
                primaryAdapter.applyDiff(reservations)
                placeholderBinding.group.visibility = if (reservations.isEmpty()) View.VISIBLE else View.GONE
            }
            filterItems.observe(viewLifecycleOwner) { filters -> secondaryAdapter.applyDiff(filters) }
            // A selected reservation opens details marked as coming from the reservations screen;
            // a payment start opens the payment flow from this fragment.
            navigationEvents.observeEvent(viewLifecycleOwner) { navigationEvent ->
                when (navigationEvent) {
                    is ReservationListViewModel.ReservationListEvent.ReservationSelectedEvent -> appNavigator.openReservationDetails(
                        requireActivity(),
                        ReservationDetailsArgs(
                            reservationUuId = navigationEvent.reservation.uuid,
                            source = ReservationDetailsArgs.ReservationDetailsSource.RESERVATIONS,
                        ),
                    )

                    is ReservationListViewModel.ReservationListEvent.PaymentStartEvent ->
                        appNavigator.openTakePaymentFromFragment(this@ReservationsFragment, navigationEvent.paymentArgs)
                }
            }
            // The only place that turns the refresh spinner on or off.
            isProcessing.observe(viewLifecycleOwner) { refreshing ->
                binding.swipeRefresh.isRefreshing = refreshing
            }
            // Shows the view model's formatted date label in tvMonth.
            formattedDate.observe(viewLifecycleOwner) { label ->
                binding.tvMonth.text = label
            }
            // Messages are shown as toasts on the host activity through the shared toaster.
            messages.observeEvent(viewLifecycleOwner) { message ->
                with(toaster) { requireActivity().show(message) }
            }
            // A posted guest name opens the assign-unallocated screen for that guest.
            selectedGuestName.observeEvent(viewLifecycleOwner) { guestName ->
                appNavigator.openAssignUnallocated(requireActivity(), guestName)
            }
            // Opens the single-date picker with the current date, tagged as coming from the
            // calendar; its result comes back to onActivityResult under SINGLE_DATE_REQUEST_CODE.
            dateSelection.observeEvent(viewLifecycleOwner) { date ->
                appNavigator.showElbeVoForResult(
                    this@ReservationsFragment,
                    ElbeVoArgs(
                        currentSelectedDate = date.time,
                        source = ElbeVoArgs.ElbeVoSource.CALENDAR,
                    ),
                    SINGLE_DATE_REQUEST_CODE,
                )
            }
        }

        // Logs the create-reservation view with its source before opening the screen.
        binding.btnAdd.setDebouncedClickListener {
            with(viewModel) {
                eventListener.onToolbar(ScreenView("mob_create_reservation").apply {
                    addParam("reservations", "source")
                })
            }

            // The cast throws ClassCastException if the host activity is not a BaseActivity.
            appNavigator.openCreateReservation(requireActivity() as BaseActivity, null)
        }

        binding.dateSelector.setDebouncedClickListener {
            with(viewModel) {
                eventListener.onWhatsNew(Event("mob_date_picker_single").apply {
                    addParam("reservations", "source")
                })

                // Starts the date round trip with the calendar's current first day, which the
                // dateSelection observer above turns into a picker launch.
                dateSelection.postEvent(uiState.value.calendarData.firstDayOfCalendar)
            }
        }
    }

    /**
     * Fulfils ToastHost by passing every argument unchanged to the shared ToastHelper.
     */
    override fun Activity.showToast(
        title: String,
        content: String,
        toastEnum: MessageType,
        toastTypeEnum: MessageStyle,
        shouldTop: Boolean,
    ) {
        with(toaster) { this@showToast.showToast(title, content, toastEnum, toastTypeEnum, shouldTop) }
    }

    companion object {
        /**
         * The two codes must stay distinct, since onActivityResult tells the two results apart
         * only by them.
         */
        private const val SINGLE_DATE_REQUEST_CODE = 5001
        private const val NAV_REVIEW_REQUEST_CODE = 5002
    }
}
