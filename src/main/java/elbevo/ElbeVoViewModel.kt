/*
 * Keeps the picker's build data in one observable state and derives two streams from it: the
 * calendar items, rebuilt by CalendarItemsBuilder on every change, and the picked date. Selections
 * arrive through onDateSelected, which logs an analytics event and writes the date into the state,
 * so one write updates both streams.
 */
package elbevo

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import analytics.Event
import analytics.EventListener
import app.list.ClickListener
import app.list.ItemModel
import app.ui.datepicker.CalendarItemsBuilder
import app.ui.datepicker.CalendarItemsBuilder.CalendarBuildData
import app.ui.datepicker.CalendarItemsBuilder.DateSelectionListener
import app.util.date.addDays
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue
import clock.TimeRepository
import com.torvino.littlehotelier.feature.datepicker.multiple.reservation.item.DatePickerCalendarItem.DatePickerType
import com.torvino.littlehotelier.feature.reservation.ElbeVoArgs
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import java.util.Date

internal class ElbeVoViewModel(
  coroutineContextProvider: CoroutineContextProvider,
  private val analytics: EventListener,
  private val timeRepository: TimeRepository,
  private val datePickerLayoutManager: CalendarItemsBuilder,
  args: ElbeVoArgs?,
) : CoroutineViewModel(coroutineContextProvider), ClickListener, DateSelectionListener {

  /**
   * Each fallback applies only when args is null. With no args, the calendar starts 365 days
   * before the current date, spans 730 days and opens with no date selected. Today always comes
   * from timeRepository.
   */
  private val state = args.run {
    ObservableValue(
      CalendarBuildData(
        startDate = this?.startDate ?: addDays(-365, timeRepository.currentDate()).time,
        today = timeRepository.currentTimeMillis(),
        maxDays = this?.maxDays ?: 730,
        singleDate = this?.currentSelectedDate,
        datePickerType = DatePickerType.SINGLE_DATE_PICKER
      )
    )
  }

  /**
   * Every state change rebuilds the whole item list, and the paired Int is the position the
   * fragment scrolls to.
   */
  val calendarItems: LiveData<Pair<List<ItemModel>, Int>> = state
    .liveData.asFlow()
    .map { datePickerLayoutManager.buildCalendarItems(it) }
    .asLiveData()

  /**
   * Only non-null selections are emitted, and a repeat of the same date is dropped. The opening
   * state is skipped, so the date the picker opens on does not count as a pick.
   */
  val selectedDate: LiveData<Date> = state
    .liveData.asFlow()
    .drop(1)
    .mapNotNull { it.singleDate }
    .distinctUntilChanged()
    .asLiveData()

  override fun onDateSelected(date: Date, isSelected: Boolean) {
    // The event is logged on every call, so picking the same day twice logs two events while
    // selectedDate emits once.
    analytics.onWhatsNew(Event("mob_date_picker_single_selection"))
    state.update { copy(singleDate = date) }
  }
}
