/*
 * Edits one notes text, such as internal or guest notes, payment or refund notes, rectification
 * notes or a room closure reason, picked by the AddEditNotesArgs in the "NOTES" intent extra.
 * setupContent builds the NotesViewModel from the application's component, and onCreate fills the
 * editor, caps its length and subscribes to the view model's streams. Each keystroke pushes the
 * full text into the view model's state holder, and the save menu item logs an analytics event and
 * launches that type's save action in the view model's scope. Results come back as events that
 * either post a SaveNotesTask or finish with a result, while loading blocks touches and hides the
 * menu.
 */
package com.torvino.reservation.notes

import analytics.Event
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import androidx.core.view.forEach
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.databinding3.NotesBinding
import app.draft.ClearDraftPaymentAction
import app.draft.ClearDraftRefundAction
import app.draft.ClosureSubmitAction
import app.draft.saveNotesDraft
import app.draft.savePaymentDraft
import app.draft.saveReservationNotesDraft
import app.draft.NotesChangedUpdater
import app.draft.NotesFragmentArgs
import app.draft.NotesViewModel
import app.draft.NotesViewModelFactory
import app.draft.SaveNotesTask
import app.draft.ShowSoftInputTask
import app.draft.SubmitDraftRefundAction
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastHost
import app.ui.helpers.setViewVisible
import app.ui.keyboard.KeyboardUtils
import app.ui.toast.ToastHelper
import app.ui.util.observeEvent
import di.AppComponentProvider
import com.torvino.littlehotelier.feature.notes.AddEditNotesArgs
import com.torvino.littlehotelier.reservation.R
import kotlinx.coroutines.launch

/**
 * Implements ToastHost by handing each toast to its own ToastHelper.
 */
class AddEditNotesActivity : BaseActivity(), ToastHost {
    private val toastHelper = ToastHelper()
    private lateinit var binding: NotesBinding
    /**
     * Stays null until onCreateOptionsMenu runs, so observers that fire earlier skip their menu
     * changes through menu?.let.
     */
    private var menu: Menu? = null
    /**
     * Cleared while the view model is loading, so that dispatchTouchEvent swallows every touch.
     */
    private var inputEnabled = true

    /**
     * Only onTextChanged acts, and it wraps the whole current text in a NotesChangedUpdater for
     * the view model's state holder.
     */
    private val notesTextWatcher = object : TextWatcher {
        override fun onTextChanged(charSequence: CharSequence, p1: Int, p2: Int, p3: Int) {
            viewModel.stateHolder.update(null, NotesChangedUpdater(charSequence.toString(), viewModel))
        }

        override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            // Do nothing
        }

        override fun afterTextChanged(p0: Editable) {
            // Do nothing
        }
    }

    /**
     * Logs a close event named after the notes type, then lets the default back handling run.
     */
    override fun onBackPressed() {
        when (viewModel.notesArgs.type) {
            AddEditNotesArgs.Type.INTERNAL_NOTES -> viewModel.analytics.onWhatsNew(Event("mob_reservation_close_internal_notes"))
            AddEditNotesArgs.Type.GUEST_NOTES -> viewModel.analytics.onWhatsNew(Event("mob_reservation_close_guest_notes"))
            AddEditNotesArgs.Type.PROCESS_PAYMENT_NOTES -> viewModel.analytics.onWhatsNew(Event("mob_reservation_close_process_payment_notes"))
            AddEditNotesArgs.Type.RECORD_PAYMENT_NOTES -> viewModel.analytics.onWhatsNew(Event("mob_reservation_close_record_payment_notes"))
            AddEditNotesArgs.Type.PROCESS_REFUND_NOTES -> viewModel.analytics.onWhatsNew(Event("mob_reservation_close_process_refund_notes"))
            AddEditNotesArgs.Type.RECORD_REFUND_NOTES -> viewModel.analytics.onWhatsNew(Event("mob_reservation_close_record_refund_notes"))
            AddEditNotesArgs.Type.PROCESS_PAYMENT_RECTIFICATION_NOTES -> viewModel.analytics.onWhatsNew(Event("mob_reservation_close_process_payment_rectification_notes"))
            AddEditNotesArgs.Type.RECORD_PAYMENT_RECTIFICATION_NOTES -> viewModel.analytics.onWhatsNew(Event("mob_reservation_close_record_payment_rectification_notes"))
            AddEditNotesArgs.Type.PROCESS_REFUND_RECTIFICATION_NOTES -> viewModel.analytics.onWhatsNew(Event("mob_reservation_close_process_refund_rectification_notes"))
            AddEditNotesArgs.Type.RECORD_REFUND_RECTIFICATION_NOTES -> viewModel.analytics.onWhatsNew(Event("mob_reservation_close_record_refund_rectification_notes"))
            AddEditNotesArgs.Type.ROOM_CLOSURE_REASON -> viewModel.analytics.onWhatsNew(Event("mob_close_room_closure_reason"))
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NotesBinding.inflate(layoutInflater)
        setTitle("")
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // Reading viewModel here needs setupContent to have assigned it already, otherwise the
        // lateinit access throws.
        val vm: NotesViewModel = viewModel
        binding.updateViews()
        binding.setLifecycleOwner(this)
        binding.toolbarTitle.text = args.title

        // Puts the cursor after the existing text; for "Late arrival" the length is 12, so the
        // selection goes to 12.
        args.notes?.let {
            val length = it.length
            binding.editNotes.setText(it)
            binding.editNotes.setSelection(length)
        }
        // A null maxLength leaves the field without a length limit.
        val maxLength = args.type.maxLength

        if (maxLength != null) {
            binding.editNotes.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }

        // The watcher is added after setText, so the prefilled notes do not send an update to the
        // state holder.
        binding.editNotes.addTextChangedListener(notesTextWatcher)

        // The keyboard is hidden first and the SaveNotesTask is posted 200 ms later on this
        // thread's looper.
        vm.notesLiveData.observeEvent(this) {
            KeyboardUtils.hideKeyboard(applicationContext, binding.editNotes)
            Handler().postDelayed(SaveNotesTask(this, it), 200)
        }

        // Returns the emitted value to the caller under "EXTRA_ROOM_CLOSURE" with RESULT_OK and
        // closes the screen.
        vm.reservationLiveData.observeEvent(this) {
            setResult(RESULT_OK, Intent().putExtra("EXTRA_ROOM_CLOSURE", it))
            finish()
        }

        // Shows the error through toastHelper's show extension, with this activity as the
        // receiver.
        vm.errorLiveData.observeEvent(this) {
            with(toastHelper) { this@AddEditNotesActivity.show(it) }
        }

        // Enables or disables the save item, but only once the menu exists.
        vm.menuEnabled.observe(this) { enable ->
            menu?.let { setMenuItemEnabledState(it.findItem(R.id.action_save), enable) }
        }

        // Loading hides the keyboard, blocks touches, hides every menu item and shows the progress
        // view, and finishing reverses all of these except the keyboard.
        vm.isLoading.observe(this) { isLoading ->
            if (isLoading) KeyboardUtils.dismissKeyboard(binding.editNotes)
            inputEnabled = !isLoading

            menu?.let {
                it.forEach { item -> item.isVisible = !isLoading }
            }

            binding.progress.setViewVisible(isLoading)
        }

        // Asks for the soft keyboard after the same 200 ms delay used for saving.
        Handler().postDelayed(ShowSoftInputTask(this), 200)
    }

    /**
     * Keeps the menu for the observers and disables its first item, so saving stays off until
     * menuEnabled turns it on.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add_internal_notes, menu)

        this.menu = menu
        setMenuItemEnabledState(menu.getItem(0), isEnabled = false)
        return true
    }

    /**
     * The save item is disabled before anything else so that a second tap cannot start a second
     * save, and the text is read once so that logging and saving use the same input.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_save -> {
                setMenuItemEnabledState(item, false)
                val vm: NotesViewModel = viewModel
                val input = binding.editNotes.text.toString()
                when (vm.notesArgs.type) {
                    AddEditNotesArgs.Type.INTERNAL_NOTES -> vm.analytics.onWhatsNew(Event("mob_reservation_save_internal_notes"))
                    AddEditNotesArgs.Type.GUEST_NOTES -> vm.analytics.onWhatsNew(Event("mob_reservation_save_guest_notes"))
                    AddEditNotesArgs.Type.PROCESS_PAYMENT_NOTES -> vm.analytics.onWhatsNew(Event("mob_reservation_save_process_payment_notes"))
                    AddEditNotesArgs.Type.RECORD_PAYMENT_NOTES -> vm.analytics.onWhatsNew(Event("mob_reservation_save_record_payment_notes"))
                    AddEditNotesArgs.Type.PROCESS_REFUND_NOTES -> vm.analytics.onWhatsNew(Event("mob_reservation_save_process_refund_notes"))
                    AddEditNotesArgs.Type.RECORD_REFUND_NOTES -> vm.analytics.onWhatsNew(Event("mob_reservation_save_record_refund_notes"))
                    AddEditNotesArgs.Type.PROCESS_PAYMENT_RECTIFICATION_NOTES -> vm.analytics.onWhatsNew(Event("mob_reservation_save_process_payment_rectification_notes"))
                    AddEditNotesArgs.Type.RECORD_PAYMENT_RECTIFICATION_NOTES -> vm.analytics.onWhatsNew(Event("mob_reservation_save_record_payment_rectification_notes"))
                    AddEditNotesArgs.Type.PROCESS_REFUND_RECTIFICATION_NOTES -> vm.analytics.onWhatsNew(Event("mob_reservation_save_process_refund_rectification_notes"))
                    AddEditNotesArgs.Type.RECORD_REFUND_RECTIFICATION_NOTES -> vm.analytics.onWhatsNew(Event("mob_reservation_save_record_refund_rectification_notes"))
                    AddEditNotesArgs.Type.ROOM_CLOSURE_REASON -> vm.analytics.onWhatsNew(Event("mob_save_room_closure_reason"))
                }
                // Each case launches one view model action with the captured text, and every
                // process and record pair shares the same action.
                when (vm.notesArgs.type) {
                    AddEditNotesArgs.Type.INTERNAL_NOTES, AddEditNotesArgs.Type.GUEST_NOTES -> {
                        // Notes with no reservation UUID go to saveNotesDraft, and notes for a
                        // known reservation go to saveReservationNotesDraft.
                        if (vm.notesArgs.roomReservationId?.reservationUuid == null) {
                            vm.scope.launch {
                                vm.saveNotesDraft(input)
                            }
                        } else {
                            vm.scope.launch {
                                vm.saveReservationNotesDraft(input)
                            }
                        }
                    }
                    AddEditNotesArgs.Type.PROCESS_PAYMENT_NOTES, AddEditNotesArgs.Type.RECORD_PAYMENT_NOTES -> {
                        vm.scope.launch {
                            vm.ClearDraftPaymentAction(input)
                        }
                    }

                    AddEditNotesArgs.Type.PROCESS_REFUND_NOTES, AddEditNotesArgs.Type.RECORD_REFUND_NOTES -> {
                        vm.scope.launch {
                            vm.ClearDraftRefundAction(input)
                        }
                    }

                    AddEditNotesArgs.Type.PROCESS_PAYMENT_RECTIFICATION_NOTES, AddEditNotesArgs.Type.RECORD_PAYMENT_RECTIFICATION_NOTES -> {
                        vm.scope.launch {
                            vm.savePaymentDraft(input)
                        }
                    }

                    AddEditNotesArgs.Type.PROCESS_REFUND_RECTIFICATION_NOTES, AddEditNotesArgs.Type.RECORD_REFUND_RECTIFICATION_NOTES -> {
                        vm.scope.launch {
                            vm.SubmitDraftRefundAction(input)
                        }
                    }
                    AddEditNotesArgs.Type.ROOM_CLOSURE_REASON -> {
                        vm.scope.launch {
                            vm.ClosureSubmitAction(input)
                        }
                    }
                }
                true
            }
            else -> {
                // Any item other than save gets the base activity's handling.
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onStart() {
        // Set before super.onStart so that the base class can use this icon when it sets up the
        // toolbar.
        navigationIconRes = com.torvino.littlehotelier.R.drawable.ic_back_chevron
        super.onStart()
    }

    /**
     * Fails fast unless the application object implements AppComponentProvider, then copies the
     * component's services into the base activity's fields and builds the view model.
     */
    override fun setupContent() {
        val appComponentProvider = applicationContext as? AppComponentProvider
            ?: throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        val appComponent = appComponentProvider.appComponent
        // Wraps this activity and the args together, so the ViewModelProvider below is scoped to
        // this activity.
        val fragmentArgs = NotesFragmentArgs(this, args)

        activityLauncher = appComponent.activityAnimations
        appNavigator = appComponent.appNavigator
        currentScreenHookProvider = appComponent.activityNavigator
        languageRepository = appComponent.languageRepository
        darkModePreferencesRepository = appComponent.darkModePreferencesRepository

        // ViewModelProvider hands back an existing NotesViewModel for this activity if there is
        // one, so the factory and its notesArgs are used only when no instance exists yet.
        viewModel = ViewModelProvider(
            fragmentArgs.fragmentActivity,
            NotesViewModelFactory(
                analytics = appComponent.eventListener,
                coroutineContextProvider = appComponent.coroutineContextProvider,
                roomRepository = appComponent.telvaNorRepository,
                draftPaymentRepository = appComponent.draftPaymentRepository,
                draftRefundRepository = appComponent.draftRefundRepository,
                draftReservationRepository = appComponent.reservationPager,
                reservationRepository = appComponent.reservationRepository,
                draftTelvaNorRepository = appComponent.draftTelvaNorRepository,
                notesArgs = fragmentArgs
            )
        ).get(NotesViewModel::class.java)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true marks the touch as handled, so no view receives it while loading.
        return if (!inputEnabled) true else super.dispatchTouchEvent(ev)
    }

    /**
     * Reading the lateinit binding throws if this is called before onCreate.
     */
    fun getBinding() = binding

    override fun Activity.showToast(
        title: String,
        content: String,
        toastEnum: MessageType,
        toastTypeEnum: MessageStyle,
        hideActiveToast: Boolean
    ) {
        // Runs toastHelper's showToast with the same receiver and arguments.
        with(toastHelper) { this@showToast.showToast(title, content, toastEnum, toastTypeEnum, hideActiveToast) }
    }

    companion object {
        /**
         * Always 0, and it is not read anywhere in this file.
         */
        val requestCode = 0
    }

    /**
     * Read from the intent again on every access, and the cast throws if the "NOTES" extra is
     * missing or has another type.
     */
    private val args: AddEditNotesArgs
        get() = intent.getSerializableExtra("NOTES") as AddEditNotesArgs

    /**
     * Public to read, but only this activity assigns it, in setupContent.
     */
    lateinit var viewModel: NotesViewModel
        private set
}
