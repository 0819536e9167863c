/*
 * Shows a single-date calendar picker. onAttach builds the view model from application component
 * dependencies and the fragment's arguments, shares it with the host activity, and requires the
 * host context to implement ElbeVoListener. onViewCreated fills a weekday header list and binds
 * the calendar list to the view model's items, scrolling to a position after each update. Clicks
 * reach the view model only between onResume and onPause, and picked dates go back to the listener
 * until onDetach.
 */
package elbevo

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.databinding2.ListBinding
import app.list.ItemAdapter
import app.ui.util.viewBinding
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.feature.datepicker.multiple.DatePickerDayHeaderItem
import com.torvino.littlehotelier.feature.reservation.ElbeVoArgs
import dagger.internal.Preconditions
import di.AppComponentProvider
import logging.Logger
import java.text.DateFormatSymbols
import java.util.Date

class ElbeVoFragment : BaseFragment(R.layout.fragment_single_date_picker) {

  private val binding by viewBinding(ViewBinder)
  private lateinit var viewModel: ElbeVoViewModel
  private var listener: ElbeVoListener? = null
  private val calendarAdapter = ItemAdapter()

  override fun onAttach(context: Context) {
    val appContext = requireActivity().applicationContext
    // The dependencies come from the application object, so attaching fails at once if the
    // application does not expose an app component.
    if (appContext !is AppComponentProvider) {
      throw IllegalStateException("Provide the application context which implement AppComponentProvider")
    }

    val appComponent = (appContext as AppComponentProvider).appComponent
    // If the arguments are absent or hold another type, the safe cast gives null and the view
    // model falls back to its own defaults.
    val fragmentArgs = FragmentArgs(
      requireActivity(),
      arguments?.getSerializable("EXTRA_SINGLE_DATE_PICKER_ARGS") as? ElbeVoArgs
    )
    // Each checkNotNullFromComponent throws if the component returns null, which stops attaching
    // before the factory is built.
    val coroutineContextProvider = Preconditions.checkNotNullFromComponent(appComponent.coroutineContextProvider)
    val analytics = Preconditions.checkNotNullFromComponent(appComponent.eventListener)
    val timeRepository = Preconditions.checkNotNullFromComponent(appComponent.timeRepository)
    val componentContext = Preconditions.checkNotNullFromComponent(appComponent.context)
    val factory = ElbeVoViewModelFactory(
      componentContext,
      analytics,
      fragmentArgs,
      coroutineContextProvider,
      timeRepository
    )
    // The view model is scoped to the hosting activity
    viewModel = Preconditions.checkNotNullFromProvides(
      ViewModelProvider(fragmentArgs.fragmentActivity, factory).get(ElbeVoViewModel::class.java)
    )

    // The host context must implement ElbeVoListener; a failed cast is logged and
    // rethrown, so attaching fails.
    try {
      listener = context as ElbeVoListener
    } catch (exception: ClassCastException) {
      Logger.log("Please ensure your parent activity implements ${exception.message}${ElbeVoListener::class.java.simpleName}")
      throw exception
    }
    super.onAttach(context)
  }

  override fun onDetach() {
    super.onDetach()
    // Cleared so that a date emitted after detaching reaches no stale host, since the observer
    // calls listener through a safe call.
    listener = null
  }

  override fun onPause() {
    super.onPause()
    // Together with onResume, this means the view model gets item clicks only while the fragment
    // is resumed.
    calendarAdapter.onItemClickListener = null
  }

  override fun onResume() {
    super.onResume()
    calendarAdapter.onItemClickListener = viewModel
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.run {
      secondaryList.adapter = ItemAdapter().apply {
        // shortWeekdays is indexed by Calendar day constants starting at 1, so element 0 holds no
        // day; dropping it leaves seven locale names, Sunday first.
        applyDiff(DateFormatSymbols().shortWeekdays.drop(1).map {
          DatePickerDayHeaderItem(it)
        })
      }
      primaryList.run {
        adapter = calendarAdapter
        setHasFixedSize(true)
        isNestedScrollingEnabled = false
      }
    }

    // After diffing in the new items, the list scrolls to the adapter position given as the pair's
    // second value.
    viewModel.calendarItems.observe(viewLifecycleOwner, PairCallbackObserver { (items, day) ->
      calendarAdapter.applyDiff(items)
      binding.primaryList.scrollToPosition(day)
    })
    viewModel.selectedDate.observe(viewLifecycleOwner, DateCallbackObserver { listener?.onDateSelected(it) })
  }

  // Binds the layout, reporting the first required view that is missing
  private object ViewBinder : (View) -> ListBinding {
    override fun invoke(view: View): ListBinding {
      val constraintLayout = view as ConstraintLayout
      val dividerBottom = constraintLayout.findViewById<View?>(R.id.divider_bottom)
      val dividerTop = constraintLayout.findViewById<View?>(R.id.divider_top)
      val rvList = constraintLayout.findViewById<RecyclerView?>(R.id.rv_calendar_list)
      val rvDayRecyclerView = constraintLayout.findViewById<RecyclerView?>(R.id.rv_day_headers)
      // Views are checked in a fixed order, so if both dividers are missing the error names
      // divider_bottom.
      val missingId = if (dividerBottom == null) R.id.divider_bottom else if (dividerTop == null) R.id.divider_top else if (rvList == null) R.id.rv_calendar_list else if (rvDayRecyclerView == null) R.id.rv_day_headers else null
      if (missingId != null) throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(missingId)}")
      // The dividers are only checked for presence; the binding receives the root and the two
      // lists.
      return ListBinding(constraintLayout, rvList!!, rvDayRecyclerView!!)
    }
  }

  /**
   * Implemented by the host context; it receives each newly picked date that differs from the
   * previous pick.
   */
  interface ElbeVoListener {
    fun onDateSelected(date: Date)
  }
}
