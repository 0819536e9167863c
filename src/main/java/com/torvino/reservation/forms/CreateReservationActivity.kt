/*
 * Hosts a form screen for creating or editing a reservation, shown as a list of form items driven
 * by ReservationFormViewModel. setupContent pulls dependencies from the application's component
 * and builds the view model. onCreate then binds it to the layout and observes it for list state,
 * scroll targets, navigation effects, dialogs and toasts. User clicks reach the view model through
 * the adapter only while the activity is resumed. Results from the screens it opens come back
 * through onActivityResult, which starts view model work on the view model's coroutine scope.
 */
package com.torvino.reservation.forms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.databinding3.ScrollFormBinding
import app.list.ItemAdapter
import app.list.ItemModel
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastHost
import app.payment.ToastWrapper
import app.reservation.create.ForwardingObserver
import app.reservation.create.ObserverWrapper
import app.reservation.create.ReservationDraftLoader
import app.reservation.create.RoomPickerArgs
import app.reservation.create.ReservationFormViewModel
import app.reservation.create.submitContinuation
import app.reservation.create.UpdateRoomRatesFlow
import app.reservation.create.ViewModelFactory
import app.util.date.DateRange
import dagger.internal.Preconditions
import com.torvino.littlehotelier.feature.notes.AddEditNotesArgs
import com.torvino.littlehotelier.feature.reservation.ReservationDetailsArgs
import com.torvino.littlehotelier.feature.reservation.RoomReservationId
import com.torvino.littlehotelier.reservation.R
import app.keyboard.KeyboardUtils
import di.AppComponentProvider
import app.ui.toast.ToastHelper
import app.ui.util.observeEvent
import kotlinx.coroutines.launch

class CreateReservationActivity : BaseActivity(), ToastHost {

    /**
     * Assigned only in setupContent; it must be set before onCreate binds it, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ReservationFormViewModel
    /**
     * Shared by the toastEvents observer and showToast, so both paths display toasts through the
     * same helper.
     */
    private val toastHelper = ToastHelper()
    lateinit var binding: ScrollFormBinding
    /**
     * Holds the form rows; it is filled from uiState and searched by itemTag when a scroll target
     * arrives.
     */
    private val adapter = ItemAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A reservationUuid that is null or blank, including the default id used when the intent
        // has none, selects the create title; any other value selects the edit title.
        val reservationUuid = getRoomReservationId().reservationUuid
        val screenName = if (reservationUuid.isNullOrBlank()) {
            resources.getString(R.string.fragment_create_room_reservation_title)
        } else {
            resources.getString(R.string.fragment_edit_room_reservation_title)
        }

        title = screenName

        binding = ScrollFormBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        binding.rvForm.adapter = adapter

        // uiState is cast unchecked to List<ItemModel>, so any other element type fails only when
        // the adapter uses it, not at this cast.
        viewModel.uiState.observe(
            this,
            ObserverWrapper { screenState ->
                @Suppress("UNCHECKED_CAST")
                adapter.applyDiff(screenState as List<ItemModel>)
            },
        )

        viewModel.detailsState.observe(
            this,
            ForwardingObserver(0) { detailsTag ->
                val detailsIndex = adapter.items.indexOfFirst { it.itemTag == detailsTag }
                // Scroll to the item above the tagged one, or to the tagged one when it is first
                if (detailsIndex > 0) {
                    binding.scrollView.smoothScrollTo(0, binding.rvForm.getChildAt(detailsIndex - 1).y.toInt())
                } else if (detailsIndex == 0) {
                    binding.scrollView.smoothScrollTo(0, binding.rvForm.getChildAt(detailsIndex).y.toInt())
                }

                // After any scroll, the adapter is reset from the current uiState value, and it is
                // left unchanged when that value is null.
                viewModel.uiState.value?.let { adapter.setItems(it) }
            },
        )

        viewModel.messages.observeEvent(this) { finish() }

        viewModel.effects.observeEvent(this) {
            when (it) {
                is ReservationFormViewModel.ReservationFormEvent.ReservationCreated -> {
                    // Each effect maps to one navigation target. Notes, add-room and edit-room
                    // screens are opened with request codes 5001, 5002 and 5003.
                    appNavigator.openReservationDetails(
                        this,
                        ReservationDetailsArgs(
                            it.reservationUuid,
                            ReservationDetailsArgs.ReservationDetailsSource.RESERVATIONS,
                        ),
                    )
                }
                is ReservationFormViewModel.ReservationFormEvent.NotesChanged ->
                    appNavigator.openAddEditNotes(
                        this,
                        AddEditNotesArgs(
                            title = resources.getString(R.string.create_reservation_forms_edit_notes_title),
                            notes = it.notes,
                            type = AddEditNotesArgs.Type.INTERNAL_NOTES,
                            roomReservationId = getRoomReservationId(),
                        ),
                        5001,
                    )
                is ReservationFormViewModel.ReservationFormEvent.AddRoom ->
                    appNavigator.openCreateRoomReservationForResult(this, it.roomReservationId, 5002)
                is ReservationFormViewModel.ReservationFormEvent.EditRoom ->
                    appNavigator.openCreateRoomReservationForResult(this, it.roomReservationId, 5003)
                is ReservationFormViewModel.ReservationFormEvent.OpenDatePicker ->
                    appNavigator.openDatePickerForResult(this, it.args)
                ReservationFormViewModel.ReservationFormEvent.OpenAddExtra -> appNavigator.openAddExtras(this)
                is ReservationFormViewModel.ReservationFormEvent.OpenCardPicker ->
                    appNavigator.openAlviBex(this, null, it.hasExistingCard)
                ReservationFormViewModel.ReservationFormEvent.Dismiss -> finish()
            }
        }

        // Each event is destructured into a visibility flag and a kind, which together decide
        // which dialog is shown or hidden.
        viewModel.validationEvents.observeEvent(this) { (enabled, kind) ->
            subscriptions.setDialogVisible(enabled, supportFragmentManager, kind)
        }

        viewModel.toastEvents.observeEvent(this) {
            with(toastHelper) { show(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // The click listener is attached only while resumed and cleared in onPause, so item clicks
        // cannot reach the view model while the screen is in the background.
        adapter.onItemClickListener = viewModel
    }

    override fun onPause() {
        super.onPause()
        adapter.onItemClickListener = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            5004 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Returns early when the result carries no extra under this key or the extra
                    // is not a DateRange, so the draft loader never runs with a missing range.
                    val dateRange = data?.getSerializableExtra("EXTRA_DATE_RANGE") as? DateRange ?: return
                    viewModel.coroutineScope.launch { ReservationDraftLoader(viewModel, dateRange)() }
                }
            }
            5002, 5003 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // An OK result from either the add-room (5002) or edit-room (5003) screen
                    // triggers the same rate refresh; cancelled results change nothing.
                    viewModel.coroutineScope.launch { UpdateRoomRatesFlow(viewModel)() }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == android.R.id.home -> onBackPressed()
        }
        // Returns true for every item, so the menu event is treated as handled whether or not it
        // was home.
        return true
    }

    /**
     * super is not called, so back alone does not close the screen. Closing is left to the
     * finish() calls in the messages and Dismiss observers.
     */
    override fun onBackPressed() {
        // The keyboard is hidden before the view model's continuation starts.
        KeyboardUtils.hideKeyboard(binding.root)
        viewModel.coroutineScope.launch { viewModel.submitContinuation() }
    }

    override fun setupContent() {
        // Fails with an IllegalStateException when the application object does not implement
        // AppComponentProvider.
        val appComponent = (this.applicationContext as? AppComponentProvider)?.appComponent
            ?: error("Provide the application context which implement AppComponentProvider")
        val module = RoomPickerArgs(this, getRoomReservationId())

        // Each dependency is checked non-null before it is stored, so a component missing a
        // binding fails here rather than at first use.
        val componentNavigationHelper = appComponent.activityAnimations
        Preconditions.checkNotNullFromComponent(componentNavigationHelper)
        activityLauncher = componentNavigationHelper

        val componentAppNavigator = appComponent.appNavigator
        Preconditions.checkNotNullFromComponent(componentAppNavigator)
        appNavigator = componentAppNavigator

        val componentActivityDelegate = appComponent.activityNavigator
        Preconditions.checkNotNullFromComponent(componentActivityDelegate)
        currentScreenHookProvider = componentActivityDelegate

        val componentSessionHandler = appComponent.languageRepository
        Preconditions.checkNotNullFromComponent(componentSessionHandler)
        languageRepository = componentSessionHandler

        val componentSettingsProvider = appComponent.darkModePreferencesRepository
        Preconditions.checkNotNullFromComponent(componentSettingsProvider)
        darkModePreferencesRepository = componentSettingsProvider

        val coroutineContextProvider = appComponent.coroutineContextProvider
        Preconditions.checkNotNullFromComponent(coroutineContextProvider)
        val analytics = appComponent.eventListener
        Preconditions.checkNotNullFromComponent(analytics)
        val draftReservationRepository = appComponent.reservationPager
        Preconditions.checkNotNullFromComponent(draftReservationRepository)
        val reservationRepository = appComponent.reservationRepository
        Preconditions.checkNotNullFromComponent(reservationRepository)
        val propertyRepository = appComponent.propertyRepository
        Preconditions.checkNotNullFromComponent(propertyRepository)
        val featureFlagRepository = appComponent.featureFlagRepository
        Preconditions.checkNotNullFromComponent(featureFlagRepository)
        val context = appComponent.context
        Preconditions.checkNotNullFromComponent(context)

        // The provider is scoped to module.fragmentActivity, which is this activity, so the view model's
        // lifetime follows this screen.
        val formViewModel = ViewModelProvider(
            module.fragmentActivity,
            ViewModelFactory(
                context,
                analytics,
                coroutineContextProvider,
                propertyRepository,
                draftReservationRepository,
                reservationRepository,
                module,
                featureFlagRepository,
            ),
        ).get(module.roomReservationId.toString(), ReservationFormViewModel::class.java)
        Preconditions.checkNotNullFromProvides(formViewModel)
        viewModel = formViewModel
    }

    /**
     * Implements ToastHost by wrapping the arguments into a ToastWrapper and showing it through
     * the same helper used for toastEvents.
     */
    override fun Activity.showToast(title: String, content: String, toastEnum: MessageType, toastTypeEnum: MessageStyle, hasElevation: Boolean) {
        with(toastHelper) { show(ToastWrapper(title, content, toastEnum, toastTypeEnum, hasElevation)) }
    }

    fun getRoomReservationId(): RoomReservationId {
        // A missing extra, or one that is not a RoomReservationId, yields a default
        // RoomReservationId(), which the title logic in onCreate treats as a new reservation.
        return intent.getSerializableExtra("ROOM_RESERVATION_ID") as? RoomReservationId ?: RoomReservationId()
    }
}
