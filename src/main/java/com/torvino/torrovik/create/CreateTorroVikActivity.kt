/*
 * Runs the closure creation flow inside a NavHostFragment, with TelvaNorViewModel holding the
 * shared draft state. setupContent pulls dependencies from the application component, stores
 * several of them in inherited fields and builds the view model. viewModel is lateinit, so
 * setupContent must have run before onCreate reaches its observer, or the access throws. Navigator
 * callbacks from hosted fragments either post an event to viewState or call a view model method
 * directly. The draft is saved in onDestroy.
 */
package com.torvino.torrovik.create

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.base.BaseActivity
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.feature.notes.AddEditNotesArgs
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs
import com.torvino.torrovik.create.datepicker.DatePickerFragment
import com.torvino.torrovik.create.details.TelvaNorDetailsFragment
import com.torvino.torrovik.create.landing.TorroVikLandingFragment
import com.torvino.torrovik.create.rooms.RoomsFragment
import app.databinding.FrameTagBinding as ActivityCreateTorroVikBinding
import app.datepicker.DatePickerFragment2
import app.settings.sync.DatePickerToRoomDetails
import app.telvanor.RoomDetailsToDatePicker as RoomDetailsToDatePickerAction
import di.AppComponentProvider
import app.ui.util.observeEvent
import app.ui.util.sendEvent
import dagger.internal.Preconditions
import java.util.Date
import app.calvedor.StartToRoomDetails as StartToRoomDetailsAction
import app.calvedor.StartToRoomSelection as StartToRoomSelectionAction
import telvanor.TelvaNorNavigator
import telvanor.TelvaNorViewModel
import telvanor.TelvaNorViewModel.TelvaNorEvent
import telvanor.TelvaNorViewModelFactory
import app.torrovik.create.RoomSelectionToDatePicker as RoomSelectionToDatePickerAction

/**
 * Hosts the closure-creation flow; fragment callbacks become TelvaNorEvents on viewState, and
 * the observer in onCreate turns each event into one navigation action.
 */
class CreateTorroVikActivity : BaseActivity(),
    TorroVikLandingFragment.TorroVikLandingNavigator,
    RoomsFragment.Callbacks,
    DatePickerFragment2.DatePickerListener,
    DatePickerFragment.Navigator,
    TelvaNorDetailsFragment.TelvaNorDetailsNavigator {

    lateinit var viewModel: TelvaNorViewModel

    /**
     * These listener callbacks do nothing, so scrolling, clearing or dismissing in a picker does
     * not move the flow. Only onDateRangeConfirmed posts an event.
     */
    override fun onRangeSelected(
        fromDate: Date,
        toDate: Date,
    ) = Unit

    override fun onSelectionScrolled() = Unit

    override fun clearSelection() = Unit

    override fun onDismissRequested() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityCreateTorroVikBinding.inflate(layoutInflater).apply {
            lifecycleOwner = this@CreateTorroVikActivity
            setContentView(root)
        }

        // A missing host fragment fails fast through error with IllegalStateException. A fragment
        // of another type fails the cast instead.
        val navFragment = supportFragmentManager
            .findFragmentById(com.torvino.littlehotelier.torrovik.R.id.nav_room_closures_host_fragment) as NavHostFragment?
            ?: error("wrong host!")

        // Each event maps to exactly one navigation call, and Closed pops the current destination
        // instead of navigating. For example, onRoomsSelected posts DraftCreated with draftArgs,
        // and this observer turns it into the RoomSelectionToDatePicker action.
        viewModel.viewState.observeEvent(this) {
            when (it) {
                is TelvaNorEvent.DraftLoaded -> navFragment.navController.navigate(
                    StartToRoomDetailsAction(it.args)
                )
                is TelvaNorEvent.DraftDeleted -> navFragment.navController.navigate(
                    StartToRoomSelectionAction(it.args)
                )
                is TelvaNorEvent.DraftCreated -> navFragment.navController.navigate(
                    RoomSelectionToDatePickerAction(it.args)
                )
                is TelvaNorEvent.DraftSaved -> navFragment.navController.navigate(
                    DatePickerToRoomDetails(it.args)
                )
                is TelvaNorEvent.DraftUpdated -> navFragment.navController.navigate(
                    RoomDetailsToDatePickerAction(it.args)
                )
                is TelvaNorEvent.Closed -> navFragment.navController.popBackStack()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nothing checks isFinishing, so the draft is saved on every destroy, including
        // configuration changes.
        viewModel.saveDraft()
    }

    override fun setupContent() {
        val appContext = applicationContext
        if (appContext !is AppComponentProvider) {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
        val component = appContext.appComponent
        // Built from this activity and the intent's args. Its fragmentActivity becomes the
        // ViewModelStore owner below.
        val telvaNorNavigator = TelvaNorNavigator(
            this,
            telvaNorArgs,
        )
        val activityNavigator = component.activityNavigator
        // Each dependency is null-checked before it is stored, so a component that yields null
        // fails here rather than at first use.
        Preconditions.checkNotNullFromComponent(activityNavigator)
        this.currentScreenHookProvider = activityNavigator
        val appNavigator = component.appNavigator
        Preconditions.checkNotNullFromComponent(appNavigator)
        this.appNavigator = appNavigator
        val activityHelper = component.activityAnimations
        Preconditions.checkNotNullFromComponent(activityHelper)
        this.activityLauncher = activityHelper
        val sessionManager = component.languageRepository
        Preconditions.checkNotNullFromComponent(sessionManager)
        this.languageRepository = sessionManager
        val featureToggles = component.darkModePreferencesRepository
        Preconditions.checkNotNullFromComponent(featureToggles)
        this.darkModePreferencesRepository = featureToggles

        val coroutineContextProvider = component.coroutineContextProvider
        Preconditions.checkNotNullFromComponent(coroutineContextProvider)
        val draftRepository = component.draftTelvaNorRepository
        Preconditions.checkNotNullFromComponent(draftRepository)
        val propertyRepository = component.propertyRepository
        Preconditions.checkNotNullFromComponent(propertyRepository)
        val roomRepository = component.telvaNorRepository
        Preconditions.checkNotNullFromComponent(roomRepository)
        // Keyed to telvaNorNavigator.fragmentActivity, so the same view model instance is returned for
        // as long as that owner's ViewModelStore lives.
        val telvaNorViewModel = ViewModelProvider(
            telvaNorNavigator.fragmentActivity,
            TelvaNorViewModelFactory(
                coroutineContextProvider,
                roomRepository,
                propertyRepository,
                draftRepository,
                telvaNorNavigator,
            )
        ).get(TelvaNorViewModel::class.java)
        Preconditions.checkNotNullFromProvides(telvaNorViewModel)
        viewModel = telvaNorViewModel
    }

    /**
     * A missing extra falls back to a default TelvaNorArgs rather than null.
     */
    override val telvaNorArgs: TelvaNorArgs
        get() = intent.getSerializableExtra("EXTRA_ROOM_CLOSURE_ARGS") as TelvaNorArgs? ?: TelvaNorArgs()

    override fun navigateBack() = finish()

    override fun onClosureSelected(args: TelvaNorArgs) {
        // Posting Closed makes the observer in onCreate pop the back stack. The activity itself
        // stays open.
        viewModel.viewState.sendEvent(TelvaNorEvent.Closed(args))
    }

    override fun onRoomsSelected() {
        // Sends the view model's current draftArgs rather than any value passed in by the
        // fragment.
        viewModel.viewState.sendEvent(TelvaNorEvent.DraftCreated(viewModel.draftArgs))
    }

    override fun showRoomSelection() {
        // Only resets the draft. No navigation event is posted here.
        viewModel.resetDraft()
    }

    override fun showRoomDetails() {
        viewModel.sync()
    }

    override fun navigateToRoomSelection(args: TelvaNorArgs) {
        // Posts DraftUpdated with the given args. The observer in onCreate turns it into the
        // RoomDetailsToDatePicker action.
        viewModel.viewState.sendEvent(TelvaNorEvent.DraftUpdated(args))
    }

    /**
     * Opens the notes screen to edit the closure reason.
     */
    override fun navigateToRoomDetails(
        args: TelvaNorArgs,
        reason: String,
    ) {
        // The current reason pre-fills the notes and the closure args go along as the extra. 4012
        // is passed to openAddEditNotes as the request code.
        AddEditNotesArgs(
            title = resources.getString(R.string.create_room_closure_add_reason),
            notes = reason,
            type = AddEditNotesArgs.Type.ROOM_CLOSURE_REASON,
            extra = args,
        )
            .let { appNavigator.openAddEditNotes(this, it, 4012) }
    }

    override fun onDateRangeConfirmed(args: TelvaNorArgs) {
        // Posts DraftSaved with the confirmed args, which the observer in onCreate turns into the
        // DatePickerToRoomDetails navigation.
        viewModel.viewState.sendEvent(TelvaNorEvent.DraftSaved(args))
    }
}
