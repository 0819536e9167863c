/*
 * Shows one reservation's details as a pull-to-refresh list and turns the view model's LiveData
 * streams into toasts, sheets, dialogs, other screens and outside intents. The view model is
 * created in setupContent and only read from onCreate onward, so setupContent must have assigned
 * it before onCreate binds the layout. The reservation arguments are read again from the launching
 * intent on every access. The guest details sheet calls back into this activity, and every one of
 * those callbacks closes that sheet by its tag. A resend request with a blank or missing address
 * opens the add-recipient sheet instead of a confirm dialog.
 */
package com.torvino.reservation.details

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.closures.state.AddRecipientBottomSheet
import app.base.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torvino.littlehotelier.feature.notes.AddEditNotesArgs
import com.torvino.littlehotelier.feature.reservation.ReservationDetailsArgs
import com.torvino.littlehotelier.feature.reservation.ReservationDetailsArgs.ReservationDetailsSource
import com.torvino.littlehotelier.feature.reservation.RoomReservationId
import com.torvino.littlehotelier.reservation.R
import com.torvino.littlehotelier.view.item.notes.AddEditNotesItem
import com.torvino.reservation.details.recipient.AddRecipientArgs
import com.torvino.reservation.details.recipient.AddRecipientArgs.RecipientType
import dagger.internal.Preconditions
import app.databinding3.ReservationListBinding
import di.AppComponentProvider
import dialog.showConfirmDialog
import reservation.draft.GuestDetailsBottomSheet
import app.list.ItemAdapter
import app.ui.util.observeEvent
import app.ui.util.observeSignal
import logging.Logger
import reservationdetails.ReservationDetailsDependencies
import reservationdetails.ReservationDetailsViewModel
import reservationdetails.ReservationDetailsViewModel.ReservationDetailsEvent
import reservationdetails.ReservationDetailsViewModelFactory
import app.reservation.status.ReservationStatusSheet
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastHost
import app.ui.toast.ToastHelper

class ReservationDetailsActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener,
    GuestDetailsBottomSheet.Callback, AddRecipientBottomSheet.Listener, ToastHost {

    /**
     * Every toast goes through this helper: toast items from the view model, and the showToast
     * override below.
     */
    val toaster = ToastHelper()

    /**
     * Assigned only in setupContent. Any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ReservationDetailsViewModel
    lateinit var binding: ReservationListBinding
    /**
     * Gets list diffs from uiItems. Its click listener points at the view model only between
     * onResume and onPause.
     */
    val adapter = ItemAdapter()

    /**
     * The extra is not cached: each read looks it up and casts it again. If the extra is absent,
     * the cast to the non-null type throws.
     */
    val reservationArgs: ReservationDetailsArgs
        get() = intent.getSerializableExtra("EXTRA_RESERVATION_DETAILS_ARGS") as ReservationDetailsArgs

    // Resolves the dependencies from the application component and creates the view model.
    override fun setupContent() {
        val appContext = applicationContext
        // The application object must implement AppComponentProvider to expose the component.
        // Without it there is no way to build the dependencies, so the activity fails at once.
        if (appContext !is AppComponentProvider) {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
        val appComponent = appContext.appComponent
        val dependencies = ReservationDetailsDependencies(this, reservationArgs)
        // The first five lookups fill properties inherited from BaseActivity. The rest are locals
        // handed to the factory. checkNotNullFromComponent throws if the component returns null.
        this.activityLauncher = Preconditions.checkNotNullFromComponent(appComponent.activityAnimations)
        this.appNavigator = Preconditions.checkNotNullFromComponent(appComponent.appNavigator)
        this.currentScreenHookProvider = Preconditions.checkNotNullFromComponent(appComponent.activityNavigator)
        this.languageRepository = Preconditions.checkNotNullFromComponent(appComponent.languageRepository)
        this.darkModePreferencesRepository = Preconditions.checkNotNullFromComponent(appComponent.darkModePreferencesRepository)
        val coroutineContextProvider = Preconditions.checkNotNullFromComponent(appComponent.coroutineContextProvider)
        val analytics = Preconditions.checkNotNullFromComponent(appComponent.eventListener)
        val propertyRepository = Preconditions.checkNotNullFromComponent(appComponent.propertyRepository)
        val reservationRepository = Preconditions.checkNotNullFromComponent(appComponent.reservationRepository)
        val eventsRepository = Preconditions.checkNotNullFromComponent(appComponent.eventsRepository)
        val reviewRepository = Preconditions.checkNotNullFromComponent(appComponent.reviewRepository)
        val timeRepository = Preconditions.checkNotNullFromComponent(appComponent.timeRepository)
        val draftReservationRepository = Preconditions.checkNotNullFromComponent(appComponent.reservationPager)
        val featureFlagRepository = Preconditions.checkNotNullFromComponent(appComponent.featureFlagRepository)
        val context = Preconditions.checkNotNullFromComponent(appComponent.context)
        // ViewModelProvider returns an instance already stored for the same owner, so the factory
        // only builds a new view model when none exists yet, for example not after a rotation.
        val viewModel = ViewModelProvider(
            dependencies.fragmentActivity,
            ReservationDetailsViewModelFactory(
                context,
                analytics,
                reviewRepository,
                coroutineContextProvider,
                eventsRepository,
                propertyRepository,
                draftReservationRepository,
                reservationRepository,
                timeRepository,
                dependencies,
                featureFlagRepository
            )
        ).get(ReservationDetailsViewModel::class.java)
        // Throws if the provider returned null, so the lateinit field never holds null.
        Preconditions.checkNotNullFromProvides(viewModel)
        this.viewModel = viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before the toolbar is installed as the
        // action bar. An empty title keeps the toolbar free of text.
        binding = ReservationListBinding.inflate(layoutInflater)
        title = ""
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.overflowIcon = ContextCompat.getDrawable(applicationContext, R.drawable.ic_overflow_horizontal)
        // Setting the model and lifecycle owner lets the layout's binding expressions follow the
        // view model's LiveData while this activity is alive.
        binding.model = viewModel
        binding.lifecycleOwner = this
        binding.recyclerView.adapter = adapter
        // A pull-to-refresh calls onRefresh, which asks the view model to reload. The spinner
        // state then comes back through isRefreshing.
        binding.refreshLayout.setOnRefreshListener(this)
        viewModel.uiItems.observe(this) { items -> adapter.applyDiff(items) }
        viewModel.isRefreshing.observe(this) { isRefreshing ->
            binding.refreshLayout.isRefreshing = isRefreshing
        }
        viewModel.itemsLiveData.observeEvent(this) { toastItem ->
            with(toaster) { show(toastItem) }
        }
        // The status sheet receives only the reservation UUID under "RESERVATION_ID" and is shown
        // without a fragment tag.
        viewModel.reservationLiveData.observeEvent(this) {
            val bundle = Bundle()
            bundle.putString("RESERVATION_ID", reservationArgs.reservationUuId)
            val reservationStatusSheet = ReservationStatusSheet()
            reservationStatusSheet.arguments = bundle
            reservationStatusSheet.show(supportFragmentManager, null)
        }
        // Sends each navigation event to a screen, sheet or intent. Events with no branch here do
        // nothing.
        viewModel.navigationEvents.observeEvent(this) { event ->
            when (event) {
                is ReservationDetailsEvent.ContactEmailEvent -> {
                    // The email subject is the formatted string resource with the contact's full
                    // name filled in. sendEmail2 builds the same subject.
                    val emailSubject = getString(
                        R.string.reservation_details_email_subject,
                        event.fullContactName
                    )
                    sendEmail(event.email, emailSubject)
                }

                is ReservationDetailsEvent.ContactPhoneEvent -> {
                    dialNumber(event.phoneNumber)
                }

                is ReservationDetailsEvent.RoomReservationEvent -> {
                    appNavigator.openCreateReservation(this, event.roomReservationId)
                }

                is ReservationDetailsEvent.NotesEvent -> {
                    // Internal and guest notes use the same title and differ only in the notes
                    // type and the request code passed to the navigator. Any other note type is
                    // ignored.
                    when (event.type) {
                        AddEditNotesItem.NoteType.INTERNAL_NOTES -> {
                            val title =
                                resources.getString(R.string.create_reservation_forms_edit_notes_title)
                            val args = AddEditNotesArgs(
                                title,
                                event.text,
                                AddEditNotesArgs.Type.INTERNAL_NOTES,
                                RoomReservationId(reservationArgs.reservationUuId)
                            )
                            appNavigator.openAddEditNotes(
                                this,
                                args,
                                5001
                            )
                        }

                        AddEditNotesItem.NoteType.GUEST_NOTES -> {
                            val title =
                                resources.getString(R.string.create_reservation_forms_edit_notes_title)
                            val args = AddEditNotesArgs(
                                title,
                                event.text,
                                AddEditNotesArgs.Type.GUEST_NOTES,
                                RoomReservationId(reservationArgs.reservationUuId)
                            )
                            appNavigator.openAddEditNotes(this, args, 5002)
                        }

                        else -> {}
                    }
                }

                is ReservationDetailsEvent.PaymentEvent -> {
                    appNavigator.openTakePayment(this, event.paymentArgs)
                }
                is ReservationDetailsEvent.PaymentsAndRefundsEvent -> {
                    appNavigator.openPaymentsAndRefunds(this, event.paymentsAndRefundsArgs)
                }
                // Opens the guest details sheet under the tag that dismissGuestDetailsSheet later
                // looks up. All guest-sheet callbacks depend on this tag.
                ReservationDetailsEvent.CloseEvent -> {
                    GuestDetailsBottomSheet().show(
                        supportFragmentManager,
                        "TAG_BOTTOM_SHEET_SHOW_GUEST_DETAILS"
                    )
                }
            }

        }
        // A loadingState signal ends this activity.
        viewModel.loadingState.observeSignal(this) {
            finish()
        }
        // Each reservation UUID event opens the assign-unallocated screen for that reservation.
        viewModel.reservationUuidEvents.observeEvent(this) { reservationUuid ->
            appNavigator.openAssignUnallocated(this, reservationUuid)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_reservation_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the edit action is handled here, by asking the view model to open the draft
        // reservation. Other items go to the default handling.
        if (item.itemId == R.id.action_ic_edit_reservation) {
            viewModel.openDraftReservation()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 5003 with RESULT_OK is acted on. The returned "EXTRA_PAYMENT_ARGS"
        // string is passed to the view model together with this activity.
        if (requestCode == 5003) {
            if (resultCode == Activity.RESULT_OK) {
                val args = data?.getSerializableExtra("EXTRA_PAYMENT_ARGS") as String
                viewModel.handlePaymentResult(this, args)
            }
        }
    }

    override fun onBackPressed() {
        // When opened from a notification, back clears this task and opens home rather than
        // returning to whatever was below. In every other case a pending view-model event is
        // cleared before the normal back handling.
        when (reservationArgs.source) {
            ReservationDetailsSource.NOTIFICATION -> {
                finishAffinity()
                appNavigator.openHome(this)
            }

            else -> {
                viewModel.clearPendingEvent()
                super.onBackPressed()
            }
        }
    }

    /**
     * Called by the refresh layout. It just forwards to the view model.
     */
    override fun onRefresh() = viewModel.doRefresh()

    override fun onStart() {
        // Assigned before super.onStart() so the value is already set when the base class's
        // onStart runs.
        navigationIconRes = R.drawable.ic_down
        super.onStart()
    }

    /**
     * Looks up the sheet shown for CloseEvent by its tag. If no fragment has that tag, the lookup
     * yields null and the non-null cast throws.
     */
    fun dismissGuestDetailsSheet() {
        val guestDetailsBottomSheet =
            supportFragmentManager.findFragmentByTag("TAG_BOTTOM_SHEET_SHOW_GUEST_DETAILS") as BottomSheetDialogFragment
        guestDetailsBottomSheet.dismiss()
    }

    /**
     * Sends the email the same way the ContactEmailEvent branch does, then closes the guest sheet.
     */
    override fun sendEmail2(email: String, fullContactName: String) {
        val emailSubject = getString(R.string.reservation_details_email_subject, fullContactName)
        sendEmail(email, emailSubject)
        dismissGuestDetailsSheet()
    }

    override fun onPhoneCall(phoneNumber: String) {
        dialNumber(phoneNumber)
        dismissGuestDetailsSheet()
    }

    /**
     * Opens an sms: URI for the number. Any exception from startActivity, such as no app to handle
     * it, is logged, and the sheet is closed either way.
     */
    override fun sendSms(phoneNumber: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("sms:$phoneNumber")))
        } catch (e: Exception) {
            Logger.error("Something went wrong while composing sms for $phoneNumber. Error: $e")
        }
        dismissGuestDetailsSheet()
    }

    /**
     * Closes the sheet first. If the clipboard service is null, the copy is skipped, but the
     * confirmation toast still shows the text.
     */
    override fun copyToClipboard(text: String) {
        dismissGuestDetailsSheet()
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        clipboardManager?.setPrimaryClip(ClipData.newPlainText("Copied text", text))
        showToast(
            resources.getString(com.torvino.littlehotelier.R.string.copied_to_clipboard),
            text
        )
    }

    /**
     * A null or blank address opens the add-recipient sheet for confirmation emails. Otherwise a
     * dialog shows the address, and its send button asks the view model to send the confirmation
     * email.
     */
    override fun resendConfirmationEmail(email: String?) {
        dismissGuestDetailsSheet()
        when {
            email.isNullOrBlank() -> {
                showAddRecipientSheet(RecipientType.CONFIRMATION)
            }
            else -> {
                showConfirmDialog(
                    resources.getString(R.string.reservation_details_guest_details_resend_confirmation_email),
                    email,
                    resources.getString(R.string.reservation_details_guest_details_resend_confirmation_email_send),
                    { viewModel.sendConfirmationEmail() },
                    resources.getString(R.string.reservation_details_guest_details_resend_confirmation_email_cancel)
                )
            }
        }
    }

    /**
     * Follows the same pattern as resendConfirmationEmail, but for the reservation summary. It
     * reuses the confirmation dialog's send and cancel labels.
     */
    override fun resendReservationSummary(email: String?) {
        dismissGuestDetailsSheet()
        when {
            email.isNullOrBlank() -> {
                showAddRecipientSheet(RecipientType.RESERVATION_SUMMARY)
            }
            else -> {
                showConfirmDialog(
                    resources.getString(R.string.reservation_details_guest_details_resend_reservation_summary),
                    email,
                    resources.getString(R.string.reservation_details_guest_details_resend_confirmation_email_send),
                    { viewModel.sendSummaryEmail() },
                    resources.getString(R.string.reservation_details_guest_details_resend_confirmation_email_cancel)
                )
            }
        }
    }

    /**
     * Follows the same pattern for the invoice. The recipient type INVOICE links a later
     * onRecipientSent back to the invoice success toast.
     */
    override fun resendInvoice(email: String?) {
        dismissGuestDetailsSheet()
        when {
            email.isNullOrBlank() -> {
                showAddRecipientSheet(RecipientType.INVOICE)
            }
            else -> {
                showConfirmDialog(
                    resources.getString(R.string.reservation_details_guest_details_resend_email_invoice),
                    email,
                    resources.getString(R.string.reservation_details_guest_details_resend_confirmation_email_send),
                    { viewModel.sendInvoiceEmail() },
                    resources.getString(R.string.reservation_details_guest_details_resend_confirmation_email_cancel)
                )
            }
        }
    }

    /**
     * Called once the add-recipient sheet has sent. It shows the success message that matches the
     * recipient type the sheet was opened with.
     */
    override fun onRecipientSent(type: RecipientType) {
        when (type) {
            RecipientType.CONFIRMATION -> {
                showToast(resources.getString(R.string.send_confirmation_email_success))
            }

            RecipientType.RESERVATION_SUMMARY -> {
                showToast(resources.getString(R.string.send_reservation_summary_email_success))
            }

            RecipientType.INVOICE -> {
                showToast(resources.getString(R.string.send_invoice_email_success))
            }
        }
    }

    /**
     * The sheet gets the reservation UUID and recipient type as one serializable argument. Its tag
     * lets the fragment manager tell it apart from the guest details sheet.
     */
    fun showAddRecipientSheet(type: RecipientType) {
        val args = AddRecipientArgs(reservationArgs.reservationUuId, type)
        val bundle = Bundle()
        bundle.putSerializable("EXTRA_ADD_RECIPIENT_ARGS", args)
        val addRecipientBottomSheet = AddRecipientBottomSheet()
        addRecipientBottomSheet.arguments = bundle
        addRecipientBottomSheet.show(
            supportFragmentManager,
            "TAG_BOTTOM_SHEET_ADD_RECIPIENT"
        )
    }

    /**
     * Both the message and the localized message pass through toString(), so a null message
     * appears as the text "null".
     */
    override fun showError(throwable: Throwable) {
        showToast(throwable.message.toString(), throwable.localizedMessage.toString(), MessageType.Error)
    }

    override fun Activity.showToast(
        title: String,
        content: String,
        toastEnum: MessageType,
        toastTypeEnum: MessageStyle,
        animate: Boolean
    ) {
        // Inside with(toaster), the call resolves to the toaster's own Activity.showToast with
        // this activity as receiver, instead of calling this override again.
        with(toaster) {
            this@showToast.showToast(title, content, toastEnum, toastTypeEnum, animate)
        }
    }

    override fun onResume() {
        super.onResume()
        // Item clicks reach the view model only while the activity is in the foreground. onPause
        // removes the listener again.
        adapter.onItemClickListener = viewModel
    }

    override fun onPause() {
        super.onPause()
        adapter.onItemClickListener = null
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

}
