/*
 * Shows the reservation date-range picker. During attach, the fragment takes its dependencies from
 * the application's AppComponent and builds a DatePickerViewModel scoped to the host activity.
 * Once the view exists, it sets up the calendar lists and binds LiveData from that view model, and
 * from the creation activity's bottom-sheet state, to the toolbar and header views. A chosen range
 * flows from the view model's pendingRange to the toolbar labels and then to the listener.
 * Injection has to happen in onAttach, before any view observer runs, because every observer reads
 * datePickerViewModel.
 */
package com.torvino.reservation.datepicker

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.torvino.littlehotelier.feature.reservation.DatePickerArgs
import com.torvino.littlehotelier.reservation.R
import com.torvino.reservation.create.CreateRoomReservationActivity
import app.databinding3.DateRangeBinding
import app.datepicker.DatePickerFragment2
import app.util.date.DateFormat2
import app.util.date.format
import di.AppComponent
import di.AppComponentProvider
import app.ui.util.viewBinding
import analytics.Event
import app.datepicker2.DatePickerClickListener
import app.datepicker2.DatePickerNavArgs
import app.datepicker2.DatePickerViewModel
import app.datepicker2.DatePickerViewModelFactory
import app.ui.helpers.animateAlpha
import app.ui.helpers.setViewVisible

class DatePickerFragment : DatePickerFragment2(R.layout.fragment_date_picker) {

    /**
     * Throws IllegalStateException when the Application does not implement AppComponentProvider.
     * The view model is assigned before super.onAttach, so it is already set when the base class's
     * attach code runs.
     */
    override fun onAttach(context: Context) {
        val applicationContext = context.applicationContext
        if (applicationContext !is AppComponentProvider) {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
        injectViewModel(applicationContext.appComponent)
        super.onAttach(context)
    }

    lateinit var datePickerViewModel: DatePickerViewModel

    private fun injectViewModel(appComponent: AppComponent) {
        val fragmentActivity = requireActivity()
        // The args are optional: a missing extra and an extra of another type both yield null,
        // which is passed to DatePickerNavArgs as is.
        val args = arguments?.getSerializable("EXTRA_DATE_PICKER_ARGS") as? DatePickerArgs
        val navArgs = DatePickerNavArgs(
            fragmentActivity = fragmentActivity,
            args = args
        )

        val coroutineContextProvider = appComponent.coroutineContextProvider
        val analytics = appComponent.eventListener
        val propertyRepository = appComponent.propertyRepository
        val reservationRepository = appComponent.reservationRepository
        val timeRepository = appComponent.timeRepository
        val roomRepository = appComponent.telvaNorRepository
        val appContext = appComponent.context

        val factory = DatePickerViewModelFactory(
            appContext,
            analytics,
            coroutineContextProvider,
            roomRepository,
            propertyRepository,
            reservationRepository,
            timeRepository,
            navArgs
        )
        // Scoped to the host activity rather than the fragment, so fragments of that activity
        // share one DatePickerViewModel and it outlives this fragment's recreation. The factory is
        // used only when no instance exists yet.
        val viewModel = ViewModelProvider(navArgs.fragmentActivity, factory).get(DatePickerViewModel::class.java)
        datePickerViewModel = viewModel
        // Both fields hold the same instance. The base class works through its viewModel.
        this.viewModel = viewModel
    }

    override fun onPause() {
        super.onPause()
        // The listener is removed here and re-added in onResume, so it is attached only while the
        // fragment is resumed and is never registered twice on the same list.
        binding.rvCalendarList.removeOnScrollListener(scrollListener)
    }

    override fun onResume() {
        super.onResume()
        binding.rvCalendarList.addOnScrollListener(scrollListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Lets data-binding expressions in the layout observe LiveData for the view's lifetime
            // rather than the fragment's.
            lifecycleOwner = viewLifecycleOwner
            updateCalendar(datePickerViewModel)
            setupCalendar(rvCalendar = rvCalendarList, rvDayHeaders = rvDayHeaders)
            btnBack.setOnClickListener(DatePickerClickListener(datePickerFragment = this@DatePickerFragment))

            // Bottom sheet states: 3 expanded, 4 collapsed, 5 hidden, 6 half expanded
            CreateRoomReservationActivity.sheetState.observe(viewLifecycleOwner, { state ->
                val sizeName = when (state) {
                    4 -> "small"
                    6 -> "mid"
                    3 -> "full"
                    else -> ""
                }

                // Hidden (5) and any unlisted state map to an empty name and log nothing. For
                // example, state 6 sends the drawer-size event with "mid".
                if (sizeName.isNotEmpty()) {
                    val event = Event("mob_create_reservation_drawer_size")
                    event.addParam(sizeName, "size")
                    datePickerViewModel.analytics.onWhatsNew(event)
                }

                // Only the fully expanded state shows the selected-date group, and it leaves the
                // back icon unchanged. Hidden switches to ic_close, and every other state switches
                // to ic_close_bottomsheet.
                when (state) {
                    3 -> {
                        groupToolbarSelectedDate.setViewVisible(true)
                    }
                    5 -> {
                        btnBack.setImageDrawable(resources.getDrawable(com.torvino.littlehotelier.R.drawable.ic_close))
                        groupToolbarSelectedDate.setViewVisible(false)
                    }
                    else -> {
                        btnBack.setImageDrawable(resources.getDrawable(com.torvino.littlehotelier.R.drawable.ic_close_bottomsheet))
                        groupToolbarSelectedDate.setViewVisible(false)
                    }
                }
            })

            // An empty label means no check-in has been picked yet, so the placeholder text is
            // shown in the tertiary colour. A real date is shown in the primary colour.
            datePickerViewModel.checkInLabel.observe(viewLifecycleOwner, { checkIn ->
                if (checkIn.isEmpty()) {
                    tvSelectedStartDate.text = resources.getString(R.string.reservation_check_in)
                    tvSelectedStartDate.setTextColor(ContextCompat.getColor(requireContext(), com.torvino.littlehotelier.R.color.text_tertiary))
                } else {
                    tvSelectedStartDate.text = checkIn
                    tvSelectedStartDate.setTextColor(ContextCompat.getColor(requireContext(), com.torvino.littlehotelier.R.color.text_primary))
                }
            })
            // Mirrors the check-in handling for the check-out header, with its own placeholder
            // string.
            datePickerViewModel.checkOutLabel.observe(viewLifecycleOwner, { checkOut ->
                if (checkOut.isEmpty()) {
                    tvSelectedEndDate.text = resources.getString(R.string.reservation_check_out)
                    tvSelectedEndDate.setTextColor(ContextCompat.getColor(requireContext(), com.torvino.littlehotelier.R.color.text_tertiary))
                } else {
                    tvSelectedEndDate.text = checkOut
                    tvSelectedEndDate.setTextColor(ContextCompat.getColor(requireContext(), com.torvino.littlehotelier.R.color.text_primary))
                }
            })

            datePickerViewModel.hasCheckIn.observe(viewLifecycleOwner, { hasCheckIn ->
                groupBtnClear.animateAlpha(isVisible = hasCheckIn)
            })

            // Skips both a null event and an event whose value is null. Otherwise both dates go to
            // the toolbar in MMM_DD_YYYY form, and the listener, if one is set, receives the same
            // pair.
            datePickerViewModel.pendingRange.observe(viewLifecycleOwner) { dates ->
                val (checkInDate, checkOutDate) = dates?.value ?: return@observe
                tvToolbarSelectedStartDate.text = checkInDate.format(DateFormat2.MMM_DD_YYYY)
                tvToolbarSelectedEndDate.text = checkOutDate.format(DateFormat2.MMM_DD_YYYY)
                listener?.onRangeSelected(checkInDate, checkOutDate)
            }
            datePickerViewModel.isEnabled.observe(viewLifecycleOwner, { isEnabled ->
                progress.setViewVisible(isEnabled)
            })
        }
        // Called after the local observers are registered, with the view model already assigned in
        // onAttach.
        bindViewModel()
    }

    val binding by viewBinding(DateRangeBinding::bind)

}
