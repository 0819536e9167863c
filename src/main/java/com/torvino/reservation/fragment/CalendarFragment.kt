/*
 * Shows reservations on a scrollable timeline of rooms by day, and routes user actions to a view
 * model shared with the host activity. onAttach pulls dependencies from the application's
 * component. onViewCreated then sets the timeline's fonts and listeners and observes the view
 * model's live data; each observer rewrites part of the timeline's data or the screen's controls.
 * Taps, drags and scrolls flow back as view-state updates, analytics events or coroutines launched
 * in the view model's scope. Date picking and reservation updates leave through the navigator, and
 * date results return through onActivityResult.
 */
package com.torvino.reservation.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.reservation.action.ActionPickerSheet
import analytics.Event
import app.base.BaseFragment
import app.calendar.CalendarTodayClickListener
import app.calendar.CalendarViewModel
import app.calendar.CalendarViewModelFactory
import app.calendar.ClearState
import app.calendar.OnDateSelected
import app.calendar.ResetState
import app.calendar.ScrollToDate
import app.calendar.SetCalendarDate
import app.calendar.SetDaysCount
import app.calendar.TimelineLabelFormatter
import com.torvino.littlehotelier.feature.reservation.BookingGuest
import com.torvino.littlehotelier.feature.reservation.OnCalendarEventAddListener
import com.torvino.littlehotelier.feature.reservation.CalendarEventDragListener
import com.torvino.littlehotelier.feature.reservation.OnCalendarEventTouchedListener
import com.torvino.littlehotelier.feature.reservation.Reservation
import com.torvino.littlehotelier.feature.reservation.ElbeVoArgs
import com.torvino.littlehotelier.reservation.R
import com.torvino.repository.property.model.PropertyRoom
import com.torvino.repository.property.model.PropertyRoomType
import app.databinding3.TimelineBinding
import app.util.date.isSameDay
import app.util.date.startOfDay
import app.util.date.toCalendar
import di.AppComponentProvider
import androidx.core.content.res.ResourcesCompat
import app.ui.util.observeEvent
import app.ui.util.postEvent
import app.ui.util.viewBinding
import kotlinx.coroutines.launch
import app.navigation.AppNavigator
import app.timeline2.CalendarEventUpdateListener
import booking.Reservation as RoomChange
import timeline.TimelineScrollListener
import app.reservation.model.Reservation.Status
import app.ui.helpers.animateAlpha
import app.ui.helpers.setDebouncedClickListener
import app.ui.helpers.setViewVisible
import java.util.Calendar
import java.util.Date

/**
 * Acts as the timeline's update and scroll listener, so drag-drops and changes of visible day
 * reach the view model through this fragment.
 */
class CalendarFragment : BaseFragment(R.layout.fragment_calendar),
    CalendarEventUpdateListener,
    TimelineScrollListener {
    /**
     * Assigned in onAttach before the view exists; the binding and every observer in onViewCreated
     * read it.
     */
    lateinit var viewModel: CalendarViewModel
    val binding by viewBinding(TimelineBinding::bind)
    lateinit var appNavigator: AppNavigator

    /**
     * The view model is keyed to the host activity, so other fragments of that activity that ask
     * the same provider get the same instance and state. An application that does not implement
     * AppComponentProvider makes attaching fail with IllegalStateException.
     */
    override fun onAttach(context: Context) {
        val app = hostActivity.applicationContext
        if (app is AppComponentProvider) {
            val component = app.appComponent

            viewModel = ViewModelProvider(
                hostActivity,
                CalendarViewModelFactory(
                    component.eventListener,
                    component.coroutineContextProvider,
                    component.telvaNorRepository,
                    component.propertyRepository,
                    component.stateRepository,
                    component.reservationRepository,
                    component.settingsRepository,
                    component.timeRepository,
                )
            )[CalendarViewModel::class.java]

            appNavigator = component.appNavigator
        } else {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            model = viewModel
            setLifecycleOwner(viewLifecycleOwner)

            timelineView.run {
                val regular = ResourcesCompat.getFont(requireContext(), R.font.googlesans_regular)
                renderer.labelPaint.typeface = regular

                renderer.textPaint.typeface = regular

                renderer.headerPaint.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.googlesansmed)

                // These casts require the host activity to implement the add, touch and drag
                // listener interfaces; otherwise the view setup throws ClassCastException.
                onCalendarEventAddListener = hostActivity as OnCalendarEventAddListener
                onCalendarEventTouchedListener = hostActivity as OnCalendarEventTouchedListener
                scrollListener = this@CalendarFragment
                onCalendarEventDragListener = hostActivity as CalendarEventDragListener
                onCalendarEventUpdateListener = this@CalendarFragment
            }

            btnGoToToday.setOnClickListener(CalendarTodayClickListener(this@CalendarFragment))

            viewModel.timelineLiveData.observe(
                viewLifecycleOwner,
                Observer { (rooms, today) ->
                    binding.timelineView.animateAlpha(true)
                    // Flattens room types into rows: one BookingGuest per room, and one id per
                    // room type name. For example, types with 3 and 2 rooms give 5 room rows plus
                    // 3 blank ones, and 2 names plus the blank id.
                    binding.timelineView.let { view ->
                        val guests: MutableList<BookingGuest> = mutableListOf()
                        val ids: MutableList<String> = mutableListOf()

                        rooms.forEach { roomType: PropertyRoomType ->
                            ids.add(roomType.name)
                            roomType.rooms.forEach { room: PropertyRoom ->
                                guests += BookingGuest(
                                    roomType.name,
                                    roomType.uuid,
                                    room.number,
                                    room.uuid
                                )
                            }
                        }
                        // empty trailing rows
                        ids.add("")
                        for (i in 1..3) {
                            guests += BookingGuest()
                        }
                        // Assigns the day, rows and ids together, using today's date cut to the
                        // start of the day.
                        view.td.run {
                            currentCalendar = today.startOfDay()
                            roomRows = guests
                            roomIds = ids
                        }

                        // Scrolls without animation back to the first day held in view state, so
                        // the position survives a data reload; nothing scrolls when no first day
                        // is set.
                        viewModel.viewState.value.calendarData.firstDay?.let { date ->
                            view.timelineNavigation.scrollToDate(date, false)
                        }
                    }
                }
            )

            viewModel.summaryLiveData.observe(
                viewLifecycleOwner,
                Observer { binding.timelineView.setAllUnallocated(it) }
            )

            // Rebuilds the reservation map keyed by id, where a later entry with a repeated id
            // wins. The quick-create reservation, when present, replaces any entry with its id.
            // The view is then invalidated so the new map is drawn.
            viewModel.ratesLiveData.observe(viewLifecycleOwner) { (updated, quickCreate) ->
                binding.timelineView.td.run {
                    val existing = HashMap<String, Reservation>()
                    updated.forEach { r -> existing[r.id] = r }
                    quickCreate?.let {
                        existing.remove(quickCreate.id)
                        existing[quickCreate.id] = quickCreate
                    }
                    reservationRooms = existing
                }
                binding.timelineView.invalidate()
            }

            viewModel.errorMessage.observeEvent(viewLifecycleOwner) { message ->
                Toast.makeText(hostActivity, message, Toast.LENGTH_LONG).show()
            }

            viewModel.isLoadingLiveData.observe(
                viewLifecycleOwner,
                Observer {
                    binding.progress.setViewVisible(it)
                }
            )

            // Fires both from the date selector below and from any other poster of selectedDate.
            // 5243 must match the request code checked in onActivityResult, or the chosen date is
            // never applied.
            viewModel.selectedDate.observeEvent(viewLifecycleOwner) { date ->
                appNavigator.showElbeVoForResult(
                    this@CalendarFragment,
                    ElbeVoArgs(
                        date.time,
                        source = ElbeVoArgs.ElbeVoSource.CALENDAR
                    ),
                    // request code of the single date picker result
                    5243
                )
            }

            viewModel.viewStateLiveData.observe(viewLifecycleOwner, Observer {
                binding.monthName.text = it
            })

            // Nothing opens when the reservation is no longer in view state or none of its rooms
            // matches the id. The target room is read from the dropped stay's bookingGuest.
            viewModel.selectedBooking.observeEvent(viewLifecycleOwner) { booking ->
                // The update screen takes the move as a change from the stored room, whose key the
                // moved stay keeps as its id, to the room it was dropped on.
                viewModel.viewState.value.reservations.firstOrNull { it.uuid == booking.uuid }
                    ?.rooms?.firstOrNull { "${booking.uuid}-${it.roomUuid}" == booking.id }
                    ?.let { room ->
                        appNavigator.openUpdateReservation(
                            this@CalendarFragment,
                            RoomChange(
                                booking.uuid, booking.id, booking.reservationRoomTypeUuid,
                                booking.checkInDate, booking.checkOutDate,
                                RoomChange.Room(room.roomTypeUuid, room.roomUuid, room.roomTypeName, room.roomNumber),
                                booking.bookingGuest.let {
                                    RoomChange.Room(it.roomTypeUuid, it.roomUuid, it.type, it.code)
                                },
                            )
                        )
                    }
            }

            // The quick-create submission is launched and not awaited, so the action picker sheet
            // shows at once, before that work finishes.
            binding.btnAdd.setDebouncedClickListener {
                viewModel.scope.launch { viewModel.submitQuickCreate(null) }
                ActionPickerSheet().show(childFragmentManager, "TAG_BOTTOM_SHEET_ACTION_PICKER")
            }

            // Logs the picker event, then reposts the current first day to selectedDate, which
            // opens the date screen through the observer above. With no first day, only the event
            // is logged.
            binding.layoutDateSelector.setDebouncedClickListener {
                val event = Event("mob_date_picker_single")
                    .addParam("calendar", "source")
                viewModel.analytics.onWhatsNew(event)
                viewModel.viewState.value.calendarData.firstDay?.let { date ->
                    viewModel.selectedDate.postEvent(date)
                }
            }

            binding.timelineView.timelineHeader.selection =
                TimelineLabelFormatter(binding.timelineView)
        }
    }

    /**
     * Scrolls to the given day with animation, but only while the timeline container is visible;
     * calls made while it is hidden or gone do nothing.
     */
    class DayScrollListener(private val fragment: CalendarFragment) : (Calendar) -> Unit {
        override fun invoke(calendar: Calendar) =
            with(fragment) {
                if (binding.timelineContainer.visibility == View.VISIBLE) {
                    binding.timelineView.timelineNavigation.scrollToDate(
                        calendar,
                        true
                    )
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // For this request code, an OK result clears the calendar state and a cancel resets
            // it; other result codes change nothing.
            2342 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> viewModel.viewState.update(null, ClearState)
                    Activity.RESULT_CANCELED -> {
                        viewModel.viewState.update(null, ResetState)
                    }
                }
            }
            // Applies the chosen date and passes a ScrollToDate bound to this fragment, so the
            // view model can move the timeline to that date.
            5243 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val date = data?.getSerializableExtra("EXTRA_SINGLE_DATE") as Date
                    viewModel.viewState.update(
                        OnDateSelected(ScrollToDate(this)),
                        SetCalendarDate(date.toCalendar())
                    )
                }
            }
        }
    }

    /**
     * Reports whether either stay date moved to another calendar day and whether the room changed,
     * then saves the move in the view model's scope. Example: a stay whose check-in and check-out
     * days both stay the same but whose room uuid differs logs date_change false and room_change
     * true.
     */
    override fun onCalendarEventDragDrop(details: Reservation, previous: Reservation) {
        with(viewModel) {
            analytics.onWhatsNew(
                Event("mob_calendar_drag_drop")
                    .addParam(details.uuid, "res_id")
                    .addParam(
                        !previous.checkInDate.isSameDay(details.checkInDate) || !previous.checkOutDate.isSameDay(details.checkOutDate),
                        "date_change"
                    )
                    .addParam(
                        previous.bookingGuest.roomUuid != details.bookingGuest.roomUuid,
                        "room_change"
                    )
            )
            // Draft status marks a stay made through quick create, which is saved by a different
            // loader than existing reservations.
            val isQuickCreateDrag =
                details.status == Status.DRAFT

            if (isQuickCreateDrag) {
                scope.launch { quickCreateLoader(details) }
            } else {
                scope.launch { calendarLoader(details) }
            }
        }
    }

    /**
     * The date update passes OnDateSelected(null), so no scroll callback is triggered. This
     * matters because the timeline itself reported this day, and scrolling again would repeat the
     * move. The day count is applied in a second, separate update.
     */
    override fun onVisibleDayChanged(firstVisibleDay: Calendar, count: Int) {
        with(viewModel) {
            viewState.update(
                OnDateSelected(null),
                SetCalendarDate(firstVisibleDay)
            )
            viewState.update(null, SetDaysCount(count))
        }
    }

}
