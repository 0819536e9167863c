/*
 * Runs the create-or-edit room reservation flow. A navigation host switches between the date,
 * room-type and rate pickers. A bottom sheet that the user cannot drag holds the available-room
 * list and is moved between states only from code. The picker fragments call back into this
 * activity, which either launches view-model work on the view model's scope or emits a
 * ScreenAction that the navigation observer turns into one navigation call. onCreate reads the
 * lateinit viewModel, which only setupContent assigns, so setupContent must have run by then.
 */
package com.torvino.reservation.create

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.commit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import app.base.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torvino.littlehotelier.feature.reservation.RoomReservationId
import com.torvino.littlehotelier.reservation.R
import com.torvino.repository.property.model.PropertyRoomType
import com.torvino.reservation.create.landing.CreateRoomLandingFragment
import com.torvino.reservation.ratespicker.ReservationRatesPickerFragment
import com.torvino.reservation.roomspicker.FullScreenRoomTypePickerFragment
import app.reservation.update.HalfExpandSheetRunnable
import app.reservation.update.HideSheetRunnable
import app.reservation.update.ReservationArgs
import app.reservation.update.RoomReservationViewModel as ReservationViewModel
import app.reservation.update.RoomReservationViewModel.ScreenAction
import app.reservation.update.ReservationViewModelFactory
import app.databinding3.BottomSheetBinding as ActivityCreateRoomReservationBinding
import app.datepicker2.DateToRateDirections
import app.datepicker.DatePickerFragment2 as DatePickerFragment
import di.AppComponentProvider
import app.dialogs.ReservationAction as DialogType
import app.ui.util.postEvent as emit
import app.ui.util.observeEvent
import app.ui.util.observeSignal
import app.ui.util.post
import app.ui.helpers.applyBottomSheetCorners
import app.ui.helpers.setViewVisible
import dagger.internal.Preconditions
import app.keyboard.KeyboardUtils
import kotlinx.coroutines.launch
import app.reservation.roompicker.RoomToRateArgs
import app.reservation.roompicker.RoomTypePickerContentFragment
import reservation.navigation.StartToRatePickerDirection
import java.util.Date

internal class CreateRoomReservationActivity :
    BaseActivity(),
    CreateRoomLandingFragment.Listener,
    DatePickerFragment.DatePickerListener,
    FullScreenRoomTypePickerFragment.RoomTypePickedListener,
    ReservationRatesPickerFragment.Listener {

    companion object {
        @JvmField
        val sheetState = MutableLiveData(BottomSheetBehavior.STATE_HIDDEN)
    }

    /**
     * Assigned only in setupContent, keyed by the reservation id.
     */
    internal lateinit var viewModel: ReservationViewModel
    lateinit var binding: ActivityCreateRoomReservationBinding
    /**
     * The sheet is made non-draggable in onCreate, so its state changes only through the code
     * paths in this class.
     */
    internal lateinit var sheetBehavior: BottomSheetBehavior<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCreateRoomReservationBinding.inflate(layoutInflater)
        // Built from the inflated root, so the root view itself is the bottom sheet whose state
        // every other method reads and sets.
        sheetBehavior = BottomSheetBehavior.from(binding.root).apply {
            isDraggable = false
            setBottomSheetCallback(BottomSheetListener(binding))
        }
        // The sheet starts hidden, as sheetState says; the draft's state opens it.
        hideBottomSheet()
        binding.setVariable(0, viewModel)
        binding.lifecycleOwner = this

        // A missing intent extra yields a default RoomReservationId; a null or blank uuid selects
        // the create title, and anything else selects the edit title.
        val reservationUuid = readReservationIdFromIntent().reservationUuid
        title = if (reservationUuid.isNullOrBlank()) {
            resources.getString(R.string.fragment_create_room_reservation_title)
        } else {
            resources.getString(R.string.fragment_edit_room_reservation_title)
        }
        setContentView(binding.getRoot())
        // Places the available-room list in its own container, separate from the navigation host.
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            add(R.id.available_rooms_fragment, RoomTypePickerContentFragment::class.java, null)
        }
        // The field is assigned only here, after the local binding is fully set up; later
        // observers use this.binding explicitly because the local name shadows it.
        this.binding = binding
        val host =
            checkNotNull(supportFragmentManager.findFragmentById(R.id.nav_create_room_host_fragment) as NavHostFragment?) { "wrong host!" }
        viewModel.errorMessage.observeEvent(this) {
            Toast.makeText(applicationContext, it, Toast.LENGTH_LONG).show()
        }
        viewModel.isLoading.observe(this) {
            // Shows the loading dialog while isLoading is true and removes it when it is false.
            subscriptions.setDialogVisible(
                it,
                supportFragmentManager,
                DialogType.LOADING_PROGRESS
            )
        }
        // The keyboard is hidden before every navigation, so no picker opens with the keyboard
        // still up. Each ScreenAction maps to exactly one destination.
        viewModel.navigation.observeEvent(this) { screen ->
            KeyboardUtils.hideKeyboard(window.decorView)
            when (screen) {
                is ScreenAction.Dismiss -> host.navController.navigate(
                    ActionOnlyNavDirections(R.id.start_to_date_picker)
                )

                is ScreenAction.Create -> host.navController.navigate(
                    ActionOnlyNavDirections(R.id.start_to_room_type_picker)
                )

                is ScreenAction.Open -> host.navController.navigate(
                    StartToRatePickerDirection(screen.reservationId)
                )

                is ScreenAction.Edit -> host.navController.navigate(
                    DateToRateDirections(screen.reservationId)
                )

                is ScreenAction.Select -> host.navController.navigate(
                    RoomToRateArgs(
                        screen.reservationId
                    )
                )
            }
        }
        // Showing the banner half-expands a hidden sheet after a 200 ms delay. Hiding the banner
        // hides a visible sheet at once.
        viewModel.bannerVisible.observe(this) { show ->
            if (show) {
                if (sheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                    this.binding.root.postDelayed(HalfExpandSheetRunnable(this), 200)
                }
            } else {
                if (sheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
                    hideBottomSheet()
                }
            }
        }
        // Reacts only when the value is true and the sheet is visible. It then schedules the sheet
        // to hide after 200 ms and emits Edit, which the navigation observer sends to
        // DateToRateDirections.
        viewModel.hasRooms.observe(this) { availableRoomClicked ->
            if (!availableRoomClicked) {
                return@observe
            }
            if (sheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                return@observe
            }
            this.binding.root.postDelayed(HideSheetRunnable(this), 200)

            viewModel.navigation.emit(ScreenAction.Edit(viewModel.state.value.reservationId))
        }
        // Calls super directly, which skips this class's onBackPressed and its sheet handling.
        viewModel.sheetEvent.observeSignal(this) { super.onBackPressed() }
        // Reopens the flow through the navigator with the same reservation id, then finishes this
        // instance.
        viewModel.datePickerEvent.observeSignal(this) {
            appNavigator.openCreateReservation(this, readReservationIdFromIntent())
            finish()
        }
        viewModel.closeEvent.observeSignal(this) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Each back press steps the sheet down one level: expanded to half-expanded after 200 ms,
     * half-expanded to collapsed, collapsed to hidden. A press during dragging or settling is
     * swallowed. Only when the sheet is hidden does back pop the navigation stack, and if nothing
     * is left to pop, the view model is told the date picker was dismissed.
     */
    override fun onBackPressed() {
        val host =
            checkNotNull(supportFragmentManager.findFragmentById(R.id.nav_create_room_host_fragment) as NavHostFragment?) { "wrong host!" }
        // The bottom sheet consumes the back press unless it is hidden
        val sheetHandled = when (sheetBehavior.state) {
            BottomSheetBehavior.STATE_DRAGGING,
            BottomSheetBehavior.STATE_SETTLING -> true

            BottomSheetBehavior.STATE_EXPANDED -> {
                binding.root.postDelayed(HalfExpandSheetRunnable(this), 200)
                true
            }

            BottomSheetBehavior.STATE_COLLAPSED -> {
                hideBottomSheet()
                true
            }

            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                true
            }

            else -> false
        }
        if (!sheetHandled) {
            if (!host.navController.popBackStack()) {
                viewModel.onDatePickerDismissed()
            }
        }
    }

    /**
     * Unlike back, an expanded or half-expanded sheet drops straight to collapsed. A collapsed or
     * hidden sheet passes the dismissal to the view model, and a sheet in motion ignores the
     * request.
     */
    override fun onDismissRequested() {
        when (sheetBehavior.state) {
            BottomSheetBehavior.STATE_DRAGGING,
            BottomSheetBehavior.STATE_SETTLING -> return

            BottomSheetBehavior.STATE_EXPANDED,
            BottomSheetBehavior.STATE_HALF_EXPANDED -> sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

            else -> viewModel.onDatePickerDismissed()
        }
    }


    /**
     * A new reservation goes through datePickerEvent, which restarts the flow. An existing one
     * goes through closeEvent, which finishes with RESULT_OK.
     */
    fun onSubmitRequested() {
        if (viewModel.newReservation) {
            viewModel.datePickerEvent.post()
        } else {
            viewModel.closeEvent.post()
        }
    }

    /**
     * Pulls every dependency from the application's component; check throws IllegalStateException
     * if the application context does not provide one.
     */
    override fun setupContent() {
        val context = applicationContext
        check(context is AppComponentProvider) {
            "Provide the application context which implement AppComponentProvider"
        }
        val appComponent = context.appComponent

        // The last argument is true when the activity was started without expecting a result,
        // which is when callingActivity is null.
        val args = ReservationArgs(
            this,
            readReservationIdFromIntent(),
            callingActivity == null
        )
        activityLauncher = Preconditions.checkNotNullFromComponent(appComponent.activityAnimations)
        appNavigator = Preconditions.checkNotNullFromComponent(appComponent.appNavigator)
        currentScreenHookProvider = Preconditions.checkNotNullFromComponent(appComponent.activityNavigator)
        languageRepository = Preconditions.checkNotNullFromComponent(appComponent.languageRepository)
        darkModePreferencesRepository = Preconditions.checkNotNullFromComponent(appComponent.darkModePreferencesRepository)
        val coroutineContextProvider =
            Preconditions.checkNotNullFromComponent(appComponent.coroutineContextProvider)
        val analyticsClient = Preconditions.checkNotNullFromComponent(appComponent.eventListener)
        val draftReservationRepository =
            Preconditions.checkNotNullFromComponent(appComponent.reservationPager)

        val viewModelFactory = ReservationViewModelFactory(
            args,
            coroutineContextProvider,
            analyticsClient,
            draftReservationRepository
        )
        // One view model per reservation id
        viewModel = Preconditions.checkNotNullFromProvides(
            ViewModelProvider(
                args.fragmentActivity,
                viewModelFactory
            )[args.reservationId.toString(), ReservationViewModel::class.java]
        )
    }

    override fun openRoomTypePicker() {
        viewModel.navigation.emit(ScreenAction.Create(viewModel.state.value.reservationId))
    }

    override fun openForms() {
        viewModel.datePickerEvent.post()
    }

    override fun openCalendarPicker() {
        viewModel.scope.launch {
            viewModel.sendDraft()
        }
    }


    override fun openRatePicker() {
        viewModel.navigation.emit(ScreenAction.Open(viewModel.state.value.reservationId))
    }

    /**
     * The picked room type is not used; only the current reservation id travels with the Select
     * action.
     */
    override fun onRoomTypeSelected(roomType: PropertyRoomType) {
        viewModel.navigation.emit(ScreenAction.Select(viewModel.state.value.reservationId))
    }

    override fun clearSelection() {
        viewModel.scope.launch {
            viewModel.clearDraft()
        }
    }

    /**
     * Builds the draft from the picked range inside the view model's scope, so the work ends with
     * that scope.
     */
    override fun onRangeSelected(from: Date, to: Date) {
        viewModel.scope.launch {
            viewModel.createDraft(from, to)
        }
    }

    override fun onPickerCancelled() {
        viewModel.scope.launch {
            viewModel.filterSelectedRooms()
        }
    }

    /**
     * Sets isHideable first, because the behavior does not take STATE_HIDDEN while the sheet is
     * not hideable.
     */
    fun hideBottomSheet() {
        sheetBehavior.isHideable = true
        sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Picking rates ends the flow the same way a submit does.
     */
    override fun onRatesPicked() = onSubmitRequested()

    override fun onSelectionScrolled() {
        sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun getReservationId(): RoomReservationId = readReservationIdFromIntent()

    /**
     * If the extra is absent or not a RoomReservationId, each call builds a fresh default id.
     */
    fun readReservationIdFromIntent(): RoomReservationId =
        intent.getSerializableExtra("ROOM_RESERVATION_ID") as? RoomReservationId
            ?: RoomReservationId()

    /**
     * When the sheet is expanded, the divider shows and the spacer is hidden; every other state
     * shows the spacer and hides the divider.
     */
    private class BottomSheetListener(private val binding: ActivityCreateRoomReservationBinding) :
        BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            binding.spacer.setViewVisible(newState != BottomSheetBehavior.STATE_EXPANDED)
            binding.divider.setViewVisible(newState == BottomSheetBehavior.STATE_EXPANDED)
            sheetState.value = newState
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Rounds or flattens the sheet's corners according to how far it has slid.
            bottomSheet.applyBottomSheetCorners(slideOffset)
        }
    }
}
