/*
 * Shows a vertically scrolling calendar under a row of weekday headers, and relays view model
 * events to the hosting activity through DatePickerListener. onAttach checks that the host
 * implements that listener. viewModel is set from outside, and while it is null the calendar is
 * not observed and no events are passed on. setupCalendar and bindViewModel observe with
 * viewLifecycleOwner, so they can only be called after the view exists. The calendar adapter has
 * the view model as its click listener only between onResume and onPause.
 */
package app.datepicker

import android.content.Context
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.list.ItemAdapter
import app.ui.util.observeEvent
import com.torvino.littlehotelier.feature.datepicker.CalendarLayoutManager
import com.torvino.littlehotelier.feature.datepicker.multiple.DatePickerDayHeaderItem
import logging.Logger
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date

open class DatePickerFragment2(@LayoutRes layout: Int) : BaseFragment(layout) {

    /**
     * Set in onAttach from the host context and cleared in onDetach, so callbacks that arrive
     * after detach go nowhere.
     */
    var listener: DatePickerListener? = null

    var viewModel: DatePickerViewModel? = null

    private val calendarAdapter = ItemAdapter()

    fun setupCalendar(
        rvCalendar: RecyclerView,
        rvDayHeaders: RecyclerView,
    ) {
        val dayHeaderAdapter = ItemAdapter()

        // shortWeekdays is indexed by the Calendar day constants, which start at SUNDAY = 1, so
        // the constants below select each name directly.
        val daysList = DateFormatSymbols().shortWeekdays

        // The headers always start on Sunday, whatever first day of the week the locale uses.
        val dayHeaderItems = listOf(
            DatePickerDayHeaderItem(daysList[Calendar.SUNDAY]),
            DatePickerDayHeaderItem(daysList[Calendar.MONDAY]),
            DatePickerDayHeaderItem(daysList[Calendar.TUESDAY]),
            DatePickerDayHeaderItem(daysList[Calendar.WEDNESDAY]),
            DatePickerDayHeaderItem(daysList[Calendar.THURSDAY]),
            DatePickerDayHeaderItem(daysList[Calendar.FRIDAY]),
            DatePickerDayHeaderItem(daysList[Calendar.SATURDAY]),
        )

        dayHeaderAdapter.applyDiff(dayHeaderItems)
        rvDayHeaders.adapter = dayHeaderAdapter

        val calendarLayoutManager = CalendarLayoutManager(requireActivity())
        val screenHeight = resources.displayMetrics.heightPixels
        calendarLayoutManager.orientation = LinearLayout.VERTICAL
        calendarLayoutManager.extraLayoutSpace = screenHeight

        rvCalendar.layoutManager = calendarLayoutManager
        rvCalendar.adapter = calendarAdapter
        rvCalendar.setHasFixedSize(true)
        rvCalendar.setItemViewCacheSize(13)

        viewModel?.let { model ->
            model.calendarData?.observe(viewLifecycleOwner) {
                calendarAdapter.run {
                    // On the first emission the items are set whole and the list jumps to the
                    // index in second. Later emissions are diffed, so the user's scroll position
                    // is kept.
                    if (itemCount == 0) {
                        setItems(it.first)
                        rvCalendar.scrollToPosition(it.second)
                    } else {
                        applyDiff(it.first)
                    }
                }
            }
        }
    }

    fun bindViewModel() {
        viewModel?.let { model ->
            model.events.observeEvent(viewLifecycleOwner) {
                listener?.clearSelection()
            }

            // Each pendingRange value is a pair, destructured into the from and to dates that go
            // to the host.
            model.pendingRange.observeEvent(viewLifecycleOwner) { (from, to) ->
                listener?.onRangeSelected(from, to)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host does not implement DatePickerListener, the failure is logged and the
            // ClassCastException is rethrown, so attaching fails.
            listener = context as DatePickerListener
        } catch (e: ClassCastException) {
            Logger.error(
                "Please ensure your parent activity implements ${e.message}${DatePickerListener::class.java.simpleName}",
            )
            throw e
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onPause() {
        super.onPause()
        // Clearing the click listener while paused keeps taps from reaching the view model when
        // the fragment is not in the foreground; onResume sets it again.
        calendarAdapter.onItemClickListener = null
    }

    override fun onResume() {
        super.onResume()
        calendarAdapter.onItemClickListener = viewModel
    }

    interface DatePickerListener {
        fun onRangeSelected(from: Date, to: Date)
        fun onSelectionScrolled()
        fun clearSelection()
        fun onDismissRequested()
    }

    /**
     * Tells the host only when a drag begins and the current state has both ends of the
     * reservation range set; settling and idle changes are ignored.
     */
    inner class CalendarScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                val fromDate = viewModel?.state?.value?.reservationDateRange?.from
                val toDate = viewModel?.state?.value?.reservationDateRange?.to

                if (fromDate != null && toDate != null) {
                    listener?.onSelectionScrolled()
                }
            }
        }
    }

    /**
     * setupCalendar does not add this listener, so it has to be attached to the calendar
     * RecyclerView separately.
     */
    val scrollListener: RecyclerView.OnScrollListener = CalendarScrollListener()
}
