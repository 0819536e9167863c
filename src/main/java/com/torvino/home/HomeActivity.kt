/*
 * Hosts the home screen: a bottom navigation bar bound to a NavController, plus a hideable bottom
 * sheet for drafting a reservation or room closure from the calendar. Calendar callbacks (slot
 * click, drag, event taps) go either to HomeViewModel or to appNavigator. The uiState observer in
 * onCreate redraws the sheet's contents in full. The sheet is shown whenever uiState carries a
 * non-empty propertyUuid and hidden otherwise, so the draft buttons only call the view model and
 * never change the sheet directly. setupContent must have set viewmodel and the navigator fields
 * before onCreate runs, since every listener reads them.
 */
package com.torvino.home

import app.reservation.action.ActionPickerSheet
import analytics.Event
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import app.base.BaseActivity
import com.torvino.littlehotelier.feature.reservation.BookingGuest
import com.torvino.littlehotelier.feature.reservation.CalendarEventDragListener
import com.torvino.littlehotelier.feature.reservation.OnCalendarEventAddListener
import com.torvino.littlehotelier.feature.reservation.OnCalendarEventTouchedListener
import com.torvino.littlehotelier.feature.reservation.Reservation
import closures.UpdateTelvaNor
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.gson.internal.`$Gson$Preconditions`
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs
import com.torvino.littlehotelier.feature.reservation.ReservationDetailsArgs
import com.torvino.littlehotelier.feature.reservation.UnallocatedReservationsArgs
import com.torvino.littlehotelier.home.R
import com.torvino.littlehotelier.home.databinding.ActivityHomeBinding
import app.util.date.DateFormat2
import app.util.date.format
import app.util.date.min
import di.AppComponentProvider
import app.permission.sync.HomeViewModel
import app.permission.sync.HomeViewModelFactory
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import app.ui.util.observeEvent
import app.ui.util.observeSignal
import logging.Logger
import app.quickcreate2.QuoteMode
import app.ui.helpers.applyBottomSheetCorners
import app.ui.helpers.setDebouncedClickListener
import app.ui.helpers.setViewVisible
import app.ui.helpers.setVisible

/**
 * Acts as the listener for calendar drag, add and touch callbacks and for the action picker sheet.
 * Each override either starts view-model work in viewmodel.scope or opens another screen.
 */
class HomeActivity : BaseActivity(),
    CalendarEventDragListener,
    OnCalendarEventAddListener,
    OnCalendarEventTouchedListener,
    ActionPickerSheet.ActionListener {

    lateinit var viewmodel: HomeViewModel
    lateinit var binding: ActivityHomeBinding

    /**
     * Controls the quick-create sheet. Drag handling, back press and the uiState observer all test
     * its HIDDEN state to decide whether a draft is on screen.
     */
    lateinit var sheetBehavior: BottomSheetBehavior<*>
    lateinit var navView: BottomNavigationView

    lateinit var navController: NavController

    /**
     * Order must match the tabs added in onCreate: tab position 0 maps to CREATE_RESERVATION and 1
     * to CLOSE_ROOM, and the same mapping is used both when a tab is picked and when the observer
     * selects a tab.
     */
    var quickCreateTypes = listOf(QuoteMode.CREATE_RESERVATION, QuoteMode.CLOSE_ROOM)

    companion object {

        const val INITIAL_INDEX = 0
    }

    /**
     * Logs the slot, records the quick-create analytics event, then starts the draft through
     * onQuickCreate in the view model's scope. The sheet opens later, when uiState reports the
     * draft.
     */
    override fun onCalendarSlotClicked(room: BookingGuest, time: Calendar) {
        val timeFormatted = time.format(DateFormat2.D_MMM_YYYY)
        Logger.log("Add event room $room and time $timeFormatted")

        val viewModel = viewmodel
        viewModel.analytics.onWhatsNew(Event("mob_calendar_quick_create"))
        viewModel.scope.launch {
            viewModel.onQuickCreate(time, room)
        }
    }

    /**
     * While the sheet is visible, any drag state only collapses it and the drag banner is left
     * alone. With the sheet hidden, Dragging shows the banner (only if a room name is set) with
     * the start and end dates joined by " - ". Dropped makes the banner INVISIBLE, so it keeps its
     * space in the layout.
     */
    override fun onDragStateChanged(state: CalendarEventDragListener.State) {
        if (sheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            collapseBottomSheet()
        } else if (state is CalendarEventDragListener.State.Dragging) {
            with(binding) {
                notificationView.containerNotification.setViewVisible(state.roomName.isNotEmpty()
                )
                notificationView.tvDragNotificationDateSelected.text = state.startDate.format(
                    DateFormat2.MMM_DD_YYYY
                ) + " - " + state.endDate.format(
                    DateFormat2.MMM_DD_YYYY
                )
                notificationView.tvDragNotificationRoomSelected.text = state.roomName
            }
        } else if (state is CalendarEventDragListener.State.Dropped) {
            binding.notificationView.containerNotification.visibility = View.INVISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The sheet starts hideable and hidden. The tabs, buttons and sheet callback are wired
        // here once, before any uiState arrives.
        binding = ActivityHomeBinding.inflate(layoutInflater).apply {
            sheetBehavior = BottomSheetBehavior.from(bottomSheet).apply {
                isHideable = true
                // Hidden from the start; it opens only when a draft is picked.
                state = BottomSheetBehavior.STATE_HIDDEN
                setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // The title is only shown while the sheet is collapsed
                        binding.tvBottomSheetTitle.setViewVisible(
                            newState == BottomSheetBehavior.STATE_COLLAPSED
                        )
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }
                })
            }
            bottomSheet.applyBottomSheetCorners()

            // Continue runs in the view model's scope. Add, remove and close call the view model
            // directly and rely on uiState to redraw the sheet.
            btnContinue.setDebouncedClickListener {
                val viewModel = viewmodel
                viewModel.scope.launch {
                    viewModel.continueQuickCreate()
                }
            }
            btnAddNight.setOnClickListener { viewmodel.addNight() }
            btnRemoveNight.setOnClickListener { viewmodel.removeNight() }
            btnClose.setOnClickListener { viewmodel.deleteDraft() }

            val reservationTab = tabLayout.newTab()
            reservationTab.setText(resources.getString(R.string.quick_create_reservation_tab_label))
            tabLayout.addTab(reservationTab)
            val closeRoomTab = tabLayout.newTab()
            closeRoomTab.setText(resources.getString(R.string.quick_create_close_room_tab_label))
            tabLayout.addTab(closeRoomTab)
            // Only a change of tab reaches onTabSelected. When the observer selects the tab
            // already shown, onTabReselected fires instead and no type change is sent, so the
            // observer and this listener do not feed each other.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab != null) {
                        val viewModel = viewmodel
                        val quickCreateType = quickCreateTypes[tab.position]
                        viewModel.scope.launch {
                            viewModel.changeQuickCreateType(quickCreateType)
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        }

        val viewModel = viewmodel
        // Redraws the sheet on every uiState. An empty propertyUuid means there is no draft, and
        // the sheet is hidden.
        viewModel.uiState.observe(this) { state ->
            if (state.propertyUuid.isNotEmpty()) {
                val params = state.quickCreate
                val currentDate = params.today
                val dateFrom = params.startDate
                val dateTo = params.endDate
                val room = params.rooms.firstOrNull()
                // Whole nights between the dates, truncated: the 10th to the 13th gives 3, and a
                // gap of 2.5 days gives 2. The value is null when either date is missing.
                val nights: Int? = if (dateFrom != null && dateTo != null) {
                    val difference = `$Gson$Preconditions`.checkNotNull(dateTo).time - `$Gson$Preconditions`.checkNotNull(dateFrom).time
                    TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS).toInt()
                } else {
                    null
                }
                val type = state.quickCreate.type
                // indexOf gives -1 for a type outside quickCreateTypes. getTabAt then returns
                // null, so no tab changes.
                val tabIndex = quickCreateTypes.indexOf(type)
                binding.tabLayout.getTabAt(tabIndex)?.select()

                // The plural quantity falls back to 1 while the dates are incomplete, and the
                // count text shows "-" in that case.
                binding.txtNights.text = resources.getQuantityString(
                    R.plurals.reservation_count_nights,
                    nights ?: 1,
                    nights
                )
                binding.txtNightsCount.text = nights?.toString() ?: "-"
                binding.txtSelectedStartDate.text =
                    dateFrom?.let { it.format(DateFormat2.D_MMM_YYYY) } ?: ""
                binding.txtSelectedEndDate.text =
                    dateTo?.let { it.format(DateFormat2.D_MMM_YYYY) } ?: ""

                // hasReachedMaximumNight holds a night count, not a flag; any non-null value means
                // the maximum was reached.
                val hasMaxNightsLimit = state.hasReachedMaximumNight != null
                binding.containerNightsWarning.setVisible(
                    View.GONE,
                    hasMaxNightsLimit || state.hasReachedClosedRoom
                )
                // This is the number shown in the warning. When a closed room is reached it is the
                // current stay length; otherwise it is the reported maximum. For example,
                // hasReachedMaximumNight = 30 with no closed room gives 30. Either branch falls
                // back to 1.
                val maxNights = if (state.hasReachedClosedRoom) {
                    nights ?: 1
                } else {
                    state.hasReachedMaximumNight ?: 1
                }
                // Only the two known types restyle the Continue button and the warning. Any other
                // type leaves the previous text and icon in place.
                when (type) {
                    QuoteMode.CREATE_RESERVATION -> {
                        binding.tvBtnContinue.text =
                            resources.getString(R.string.bottom_sheet_reservation_next)
                        binding.ivBtnContinue.setImageDrawable(
                            resources.getDrawable(R.drawable.ic_quick_create_reservation_button)
                        )
                        binding.txtNightsWarning.text = resources.getQuantityString(
                            R.plurals.calendar_create_reservation_max_night_reached,
                            maxNights,
                            maxNights
                        )
                    }

                    QuoteMode.CLOSE_ROOM -> {
                        binding.tvBtnContinue.text =
                            resources.getString(R.string.bottom_sheet_close_room_next)
                        binding.ivBtnContinue.setImageDrawable(
                            resources.getDrawable(R.drawable.ic_quick_create_room_closure_button)
                        )
                        binding.txtNightsWarning.text = resources.getQuantityString(
                            R.plurals.calendar_room_closure_max_night_reached,
                            maxNights,
                            maxNights
                        )
                    }

                    else -> {
                    }
                }

                if (currentDate != null && dateFrom != null) {
                    // Past-date notice is shown when min picks dateFrom over the
                    // current date. It is left untouched when either date is null.
                    val isPastDate = min(dateFrom, currentDate) == dateFrom && dateFrom != currentDate
                    binding.notificationViewPastDates.setViewVisible(isPastDate)
                }

                // Adding a night is blocked once either limit is hit. Removing needs at least 2
                // nights, so the stay never drops below 1, and it is disabled when the night count
                // is unknown.
                binding.btnAddNight.isEnabled = !hasMaxNightsLimit && !state.hasReachedClosedRoom
                binding.btnRemoveNight.isEnabled = (nights ?: 1) > 1
                binding.txtRoom.text = room?.roomName ?: ""
                binding.tvBottomSheetTitle.text = room?.roomName ?: ""

                // The sheet is revealed only when it is hidden, so later updates leave a collapsed
                // sheet collapsed. It expands, and skipCollapsed is cleared 200 ms later so the
                // sheet can then be collapsed.
                if (sheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                    binding.bottomSheet.postDelayed({ sheetBehavior.skipCollapsed = false }, 200L)
                    sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            } else {
                // skipCollapsed is set before hiding, so the next reveal starts with the collapsed
                // state skipped until the delayed reset above.
                if (sheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
                    sheetBehavior.skipCollapsed = true
                    sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }
        }
        // Each one-shot event opens a screen through appNavigator: a reservation id opens the room
        // reservation screen, the dialog signal opens the force-update screen, and a telvaNor
        // value goes to openTorroVik.
        viewModel.reservationIdEvent.observeEvent(this) {
            appNavigator.openCreateRoomReservation(this, it)
        }
        viewModel.dialogEvent.observeSignal(this) {
            appNavigator.openForceUpdate(this)
        }
        viewModel.telvaNorEvent.observeEvent(this) {
            appNavigator.openTorroVik(this, it)
        }
        // Every item is made visible and the start destination is reset before the checks, so a
        // repeated event never keeps items hidden by an earlier one. This observer uses navView
        // and navController, which are assigned only after setContentView below, so it needs the
        // event to arrive after onCreate has set them.
        viewModel.permissionEvent.observeEvent(this) { permission ->
            val timelineItem = navView.menu.findItem(R.id.navigation_timeline)
            val reservationsItem = navView.menu.findItem(R.id.navigation_reservations)
            val torroVikItem = navView.menu.findItem(R.id.navigation_room_closures)
            val moreItem = navView.menu.findItem(R.id.navigation_more)
            val graph = navController.navInflater.inflate(R.xml.nav_graph_home)
            timelineItem.isVisible = true
            reservationsItem.isVisible = true
            torroVikItem.isVisible = true
            moreItem.isVisible = true
            navView.visibility = View.VISIBLE
            graph.setStartDestination(R.id.navigation_timeline)
            // Tabs and start destination depend on the calendar and reservations permissions
            if (permission.enableCalendar && permission.enableReservations) {
                graph.setStartDestination(R.id.navigation_timeline)
            } else if (!permission.enableCalendar && permission.enableReservations) {
                timelineItem.isVisible = false
                torroVikItem.isVisible = false
                graph.setStartDestination(R.id.navigation_reservations)
            } else if (permission.enableCalendar && !permission.enableReservations) {
                reservationsItem.isVisible = false
                graph.setStartDestination(R.id.navigation_timeline)
            } else {
                // With neither permission, the bar is hidden and the graph starts at the More
                // destination.
                navView.visibility = View.GONE
                graph.setStartDestination(R.id.navigation_more)
            }
            // Assigning the graph replaces the back stack with the chosen start destination.
            // setupWithNavController then links menu taps to the new graph.
            navController.graph = graph
            navView.setupWithNavController(navController)
        }

        setContentView(binding.root)

        navView = binding.navView
        navController = findNavController(R.id.nav_host_fragment_activity_home)

        // Runs last, after the views and nav controller exist and all observers are registered.
        viewmodel.onCreateSetup()
    }

    /**
     * Each resume starts a sync in the view model's scope.
     */
    override fun onResume() {
        super.onResume()
        val viewModel = viewmodel
        viewModel.scope.launch {
            viewModel.onResumeSync()
        }
    }

    /**
     * Throws IllegalStateException if the Application does not implement AppComponentProvider. It
     * copies the navigator and repositories into inherited fields, then builds HomeViewModel from
     * app component dependencies. ViewModelProvider returns the same instance across configuration
     * changes and uses the factory only when none exists yet.
     */
    override fun setupContent() {
        val context = applicationContext
        if (context !is AppComponentProvider) {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
        val appComponent = context.appComponent
        activityLauncher = appComponent.activityAnimations
        appNavigator = appComponent.appNavigator
        currentScreenHookProvider = appComponent.activityNavigator
        languageRepository = appComponent.languageRepository
        darkModePreferencesRepository = appComponent.darkModePreferencesRepository

        viewmodel = ViewModelProvider(
            this,
            HomeViewModelFactory(
                appComponent.eventListener,
                appComponent.coroutineContextProvider,
                appComponent.eventsRepository,
                appComponent.telvaNorRepository,
                appComponent.propertyRepository,
                appComponent.stateRepository,
                appComponent.reservationPager,
                appComponent.reservationRepository,
                appComponent.draftTelvaNorRepository,
                appComponent.timeRepository,
                appComponent.syncRepository,
                appComponent.updateApp,
                appComponent.updateDeviceToken
            )
        ).get(HomeViewModel::class.java)
    }

    /**
     * Moves the sheet from EXPANDED to COLLAPSED. In any other state, hidden included, it does
     * nothing.
     */
    fun collapseBottomSheet() {
        val behavior = sheetBehavior
        if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.state = when (behavior.state) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    BottomSheetBehavior.STATE_COLLAPSED
                }

                else -> {
                    behavior.state
                }
            }
        }
    }

    /**
     * With a draft on screen, back discards it through deleteDraft and does not leave the
     * activity. The sheet itself is not hidden here.
     */
    override fun onBackPressed() {
        if (sheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            viewmodel.deleteDraft()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Widens the visible range by one day on each side by changing the passed Calendar objects
     * themselves. For example, a visible 10th to 16th is sent as the 9th to the 17th.
     */
    override fun openUnallocatedReservations(
        firstVisibleDay: Calendar,
        lastVisibleDay: Calendar,
        unallocatedRoomTypeId: String
    ) {
        appNavigator.openUnallocatedReservations(
            this,
            UnallocatedReservationsArgs(
                firstVisibleDay.apply { add(Calendar.DATE, -1) },
                lastVisibleDay.apply { add(Calendar.DATE, 1) },
                unallocatedRoomTypeId
            )
        )
    }

    /**
     * Both detail overrides discard any open draft before leaving the screen. This one calls
     * openTorroVik with the item's uuid, room uuid and date range.
     */
    override fun openReservationDetails(telvaNor: UpdateTelvaNor) {
        viewmodel.deleteDraft()
        appNavigator.openTorroVik(
            this,
            TelvaNorArgs(
                telvaNor.uuid,
                telvaNor.roomUuid,
                telvaNor.startDate,
                telvaNor.endDate
            )
        )
    }

    /**
     * Opens reservation details tagged with the CALENDAR source.
     */
    override fun openReservationDetails(roomReservationRoomInfo: Reservation) {
        viewmodel.deleteDraft()
        appNavigator.openReservationDetails(
            this,
            ReservationDetailsArgs(
                roomReservationRoomInfo.uuid,
                ReservationDetailsArgs.ReservationDetailsSource.CALENDAR
            )
        )
    }

    /**
     * Action picker choices open their screens with null args. A collapse request reuses
     * collapseBottomSheet, so it only acts on an expanded sheet.
     */
    override fun onTelvaNorSelected() {
        appNavigator.openTorroVik(this, null)
    }

    override fun onSheetCollapseRequested() {
        collapseBottomSheet()
    }

    override fun onReservationSelected() {
        appNavigator.openCreateRoomReservation(this, null)
    }
}
