package elbevo

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.EventListener
import app.ui.datepicker.CalendarItemsBuilder
import app.viewmodel.CoroutineContextProvider
import clock.TimeRepository

internal class ElbeVoViewModelFactory(
  private val context: Context,
  private val analytics: EventListener,
  private val args: FragmentArgs,
  private val coroutineContextProvider: CoroutineContextProvider,
  private val timeRepository: TimeRepository
) : ViewModelProvider.Factory {
  /**
   * The cast is unchecked because create always builds a ElbeVoViewModel, whatever
   * modelClass asks for, so it only suits that class.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    val datePickerLayoutManager = CalendarItemsBuilder(context.resources)
    return ElbeVoViewModel(
      coroutineContextProvider,
      analytics,
      timeRepository,
      datePickerLayoutManager,
      args.args
    ) as T
  }
}
