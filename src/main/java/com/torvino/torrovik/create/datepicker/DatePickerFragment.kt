/*
 * A date picker screen for closing a room: on attach it builds a TelvaNorViewModel from the
 * application's component and navigation args, then hands it to the base class as viewModel. Once
 * the view exists, its LiveData drives the calendar labels, toolbar title, menu visibility,
 * progress bar and error toast. The single toolbar action either syncs settings in edit mode or
 * submits a draft, and it is ignored while loading. Navigation events from the view model are
 * passed to the host activity through Navigator. The menu reference is kept after creation so
 * later canConfirm and loading updates can show or hide its items; until it exists those updates
 * are skipped.
 */
package com.torvino.torrovik.create.datepicker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavArgsLazy
import app.base.BaseActivity
import app.datepicker.DatePickerFragment2
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastHost
import app.payment.ToastWrapper
import app.payment.createToastView
import app.settings.sync.DatePickerFragmentArgs
import app.settings.sync.TelvaNorViewModel
import app.ui.datepicker.CalendarItemsBuilder
import app.ui.helpers.animateAlpha
import app.ui.helpers.setViewVisible
import app.ui.toast.ToastHelper
import app.ui.util.observeEvent
import app.ui.util.viewBinding
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs
import com.torvino.littlehotelier.torrovik.R
import app.databinding.CalendarBindingBase as FragmentTelvaNorDatePickerBinding
import di.AppComponentProvider

class DatePickerFragment :
    DatePickerFragment2(R.layout.fragment_room_closure_date_picker),
    ToastHost {
    private val binding by viewBinding(FragmentTelvaNorDatePickerBinding::bind)
    /**
     * Args are read lazily from the fragment arguments and throw if none were set; since onAttach
     * reads args.details, the arguments must be in place before the fragment is attached.
     */
    private val args: DatePickerFragmentArgs by NavArgsLazy(DatePickerFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    /**
     * Assigned in onAttach, so reading it before attach throws
     * UninitializedPropertyAccessException; the view setup and menu callbacks all rely on that
     * ordering.
     */
    lateinit var datePickerViewModel: TelvaNorViewModel
    private var navigator: Navigator? = null
    private var menu: Menu? = null
    private val toastPresenter = ToastHelper()

    // region Lifecycle
    override fun onAttach(context: Context) {
        val appContext = context.applicationContext
        // The application object must expose appComponent; any other Application type stops the
        // attach with an exception.
        if (appContext !is AppComponentProvider) {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
        val appComponent = appContext.appComponent
        datePickerViewModel =
            TelvaNorViewModel(
                appComponent.coroutineContextProvider,
                appComponent.eventListener,
                appComponent.timeRepository,
                CalendarItemsBuilder(appComponent.context.resources),
                appComponent.reservationRepository,
                appComponent.telvaNorRepository,
                appComponent.draftTelvaNorRepository,
                args.details
            )
        // Assigned before super.onAttach runs, so the inherited viewModel property already holds
        // this instance when the base class attaches.
        viewModel = datePickerViewModel
        try {
            // The attaching context must implement Navigator; a failed cast is rethrown with a
            // message naming the interface.
            navigator = context as Navigator
        } catch (e: ClassCastException) {
            throw ClassCastException("Please ensure your parent activity implements ${Navigator::class.java.simpleName}")
        }
        super.onAttach(context)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        menuInflater: MenuInflater
    ) {
        menuInflater.inflate(R.menu.menu_date_picker, menu)
        this.menu = menu

        // The action label reads Save when editing or when the details already carry a date range,
        // and Next otherwise; for example editMode false with no range selected gives Next.
        val menuItem = if (args.details.editMode || args.details.hasDateRangeSelected) {
            resources.getString(com.torvino.littlehotelier.R.string.button_save_text)
        } else {
            resources.getString(com.torvino.littlehotelier.R.string.button_next_text)
        }

        menu.findItem(R.id.action_button).apply {
            title = menuItem
        }
        // Items start styled at normal size and hidden; the canConfirm and loading observers make
        // them visible later.
        menu.forEach { menuItem -> styleMenuItemTitle(menuItem, enlarge = false) }
        setMenuItemsVisible(menu, isVisible = false)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {}

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // While loading is true, taps are reported as not handled; otherwise true is returned for
        // every item, including ones other than action_button.
        if (datePickerViewModel.loading.value == true) {
            return false
        }
        if (menuItem.itemId == R.id.action_button) {
            if (args.details.editMode) {
                datePickerViewModel.syncSettings()
            } else {
                datePickerViewModel.collectAndSubmitDraft()
            }
        }
        return true
    }

    override fun onOptionsMenuClosed(menu: Menu) {}
    // endregion

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Requesting the options menu here means the menu may not exist when the first
            // LiveData values arrive, which is why the menu observers check for null.
            setHasOptionsMenu(true)
            lifecycleOwner = viewLifecycleOwner
            viewModel = datePickerViewModel
            // Cleared so no default title shows; the title observer fills it in with the room type
            // name.
            binding.toolbar.title = ""
            (activity as BaseActivity?)?.setSupportActionBar(toolbar)
            (activity as AppCompatActivity).supportActionBar?.let { actionBar ->
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setHomeAsUpIndicator(com.torvino.littlehotelier.R.drawable.ic_back)
            }
        }
        // region Toast initialization
        binding.toastContainer.addView(
            createToastView(
                requireActivity(),
                ToastWrapper(
                    title = resources.getString(R.string.title_cannot_close_room),
                    content = resources.getString(R.string.caption_cannot_close_room),
                    toastEnum = MessageType.Error,
                    MessageStyle.NORMAL,
                    false
                )
            )
        )
        // endregion
        // region RecyclerViewSetup
        setupCalendar(
            rvCalendar = binding.calendarList,
            rvDayHeaders = binding.dayHeaders
        )
        // endregion

        // region LiveData
        datePickerViewModel.startDateText.observe(viewLifecycleOwner) { startDate ->
            if (startDate.isNotEmpty()) {
                // A non-empty start date is shown in the primary text colour; an empty one falls
                // back to a placeholder in the tertiary colour below.
                binding.startDateText.text = startDate
                binding.startDateText.setTextColor(
                    ContextCompat.getColor(requireContext(), com.torvino.littlehotelier.R.color.text_primary)
                )
            } else {
                binding.startDateText.text = resources.getString(R.string.title_select_date)
                binding.startDateText.setTextColor(
                    ContextCompat.getColor(requireContext(), com.torvino.littlehotelier.R.color.text_tertiary)
                )
            }
        }

        datePickerViewModel.endDateText.observe(viewLifecycleOwner) { endDate ->
            binding.endDateText.text = endDate
        }

        // The room type name is inserted into a formatted title string.
        datePickerViewModel.title.observe(viewLifecycleOwner) { roomTypeName ->
            binding.toolbar.title = resources.getString(R.string.title_close_room, roomTypeName)
        }
        datePickerViewModel.datesValid.observe(viewLifecycleOwner) { visible ->
            binding.arrowIcon.setViewVisible(visible)
        }
        // Shows or hides the menu items as confirmation becomes possible; this and the loading
        // observer both set visibility, and whichever emits last decides it.
        datePickerViewModel.canConfirm.observe(viewLifecycleOwner) { enabled ->
            menu?.let { setMenuItemsVisible(it, enabled) }
        }
        datePickerViewModel.hasCheckIn.observe(viewLifecycleOwner) { show ->
            binding.clearGroup.animateAlpha(show)
        }
        // The toast container fades in or out following canSave, independently of which toast view
        // it currently holds.
        datePickerViewModel.canSave.observe(viewLifecycleOwner) { show ->
            binding.toastContainer.animateAlpha(show)
        }
        datePickerViewModel.overlapType.observe(viewLifecycleOwner) { errorType ->
            val errorText = when (errorType) {
                TelvaNorViewModel.OverlapType.CLOSURE -> resources.getString(R.string.closed_rooms_closures_validation_message)
                TelvaNorViewModel.OverlapType.RESERVATION -> resources.getString(R.string.closed_rooms_reservations_validation_message)
                TelvaNorViewModel.OverlapType.CLOSURE_AND_RESERVATION -> resources.getString(R.string.closed_rooms_reservations_and_closures_validation_message)
            }
            // Old views are removed first so the container holds just one toast, replacing the one
            // added during view setup or by an earlier overlap.
            binding.toastContainer.removeAllViews()
            binding.toastContainer.addView(
                createToastView(
                    requireActivity(),
                    ToastWrapper(
                        title = resources.getString(R.string.title_cannot_close_room),
                        content = errorText,
                        toastEnum = MessageType.Error,
                        MessageStyle.NORMAL,
                        false
                    )
                )
            )
        }
        // endregion

        // region LiveData Events
        datePickerViewModel.navigationEvents.observeEvent(viewLifecycleOwner) { event ->
            when (event) {
                is TelvaNorViewModel.NavigationEvent.OpenClosureEvent -> navigator?.onClosureSelected(event.args)
                is TelvaNorViewModel.NavigationEvent.OpenReservationEvent -> navigator?.onDateRangeConfirmed(event.args)
            }
        }

        // Observed with the view lifecycle as owner, so messages are delivered while the view
        // exists.
        datePickerViewModel.messages.observeEvent(viewLifecycleOwner) { message ->
            with(toastPresenter) { requireActivity().show(message) }
        }
        // Loading shows the progress bar and hides the menu items; when loading ends the items are
        // shown again.
        datePickerViewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding.progressBar.setViewVisible(isLoading)
            menu?.let { setMenuItemsVisible(it, !isLoading) }
        }
        // endregion

        bindViewModel()
    }

    override fun onPause() {
        super.onPause()
        // The inherited scroll listener is detached on pause and reattached on resume, so calendar
        // scroll events are handled only while the fragment is resumed.
        binding.calendarList.removeOnScrollListener(scrollListener)
    }

    override fun onResume() {
        super.onResume()
        binding.calendarList.addOnScrollListener(scrollListener)
    }

    override fun Activity.showToast(
        title: String,
        content: String,
        toastEnum: MessageType,
        toastTypeEnum: MessageStyle,
        isClosable: Boolean
    ) {
        // Delegates to the shared ToastHelper, calling it in the scope of the receiving activity.
        with(toastPresenter) { showToast(title, content, toastEnum, toastTypeEnum, isClosable) }
    }

    /**
     * Implemented by the host activity: OpenReservationEvent calls onDateRangeConfirmed and
     * OpenClosureEvent calls onClosureSelected, each with the event's args.
     */
    interface Navigator {
        fun onDateRangeConfirmed(args: TelvaNorArgs)
        fun onClosureSelected(args: TelvaNorArgs)
    }
}
