/*
 * Builds the refund screen from the launching intent and the application's component, then drives
 * it from view model output. setupContent supplies the view model and the inherited dependencies,
 * which onCreate needs when it subscribes to screen items and events. Events open either the
 * confirm sheet or the notes editor, and the sheet answers through the RefundListener callbacks.
 * Row clicks reach the view model only between onResume and onPause.
 */
package com.torvino.payments.refundpayment

import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.list.ItemAdapter
import app.refund.RefundPaymentContext
import app.refund.RefundPaymentViewModel
import app.refund.RefundPaymentViewModel.RefundPaymentEvent
import app.refund.RefundViewModelFactory
import app.ui.util.observeEvent
import com.torvino.littlehotelier.feature.notes.AddEditNotesArgs
import com.torvino.littlehotelier.feature.payment.RefundPaymentArgs
import com.torvino.littlehotelier.payments.R
import confirmrefund.ConfirmRefundBottomSheet
import dagger.internal.Preconditions as NullChecks
import di.AppComponentProvider

/**
 * The refund form that AppNavigator2.openRefundPayment starts: the list that RefundPaymentViewModel
 * builds from the draft refund; its review button opens ConfirmRefundBottomSheet, which sends the
 * refund. A sent refund ends the screen with RESULT_OK.
 */
class RefundPaymentActivity : BaseActivity(), ConfirmRefundBottomSheet.RefundListener {

    private val adapter = ItemAdapter()
    /**
     * Set only in setupContent. onCreate reads it when it subscribes, so setupContent must have
     * run by then or this lateinit read throws.
     */
    private lateinit var viewModel: RefundPaymentViewModel

    /**
     * A missing extra and an extra of another type both become null through the as? cast, and both
     * end in IllegalArgumentException.
     */
    private fun readArgs(): RefundPaymentArgs =
        intent.getSerializableExtra("EXTRA_REFUND_PAYMENT_ARGS") as? RefundPaymentArgs
            ?: throw IllegalArgumentException("refund payment args is required")

    override fun setupContent() {
        val appContext = applicationContext
        // Every dependency comes from the application object, so an application class that does
        // not implement AppComponentProvider stops the screen here.
        if (appContext !is AppComponentProvider) {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
        val appComponent = appContext.appComponent
        // These fill inherited fields. checkNotNullFromComponent throws a NullPointerException if
        // the component returns null for any of them.
        activityLauncher = NullChecks.checkNotNullFromComponent(appComponent.activityAnimations)
        appNavigator = NullChecks.checkNotNullFromComponent(appComponent.appNavigator)
        currentScreenHookProvider = NullChecks.checkNotNullFromComponent(appComponent.activityNavigator)
        languageRepository = NullChecks.checkNotNullFromComponent(appComponent.languageRepository)
        darkModePreferencesRepository = NullChecks.checkNotNullFromComponent(appComponent.darkModePreferencesRepository)
        // ViewModelProvider keeps one RefundPaymentViewModel per activity scope and calls the
        // factory only when none exists yet, so after a configuration change the kept view model
        // is returned. readArgs still runs each time.
        viewModel = ViewModelProvider(
            this,
            RefundViewModelFactory(
                appComponent.context,
                appComponent.eventListener,
                appComponent.coroutineContextProvider,
                RefundPaymentContext(this, readArgs()),
                appComponent.propertyRepository,
                appComponent.draftRefundRepository,
                appComponent.reservationRepository
            )
        ).get(RefundPaymentViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refund_payment)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.refund_payment_title)
        // If the layout has no recycle_view, the ?. call skips the assignment and the list gets no
        // adapter.
        findViewById<RecyclerView>(R.id.recycle_view)?.adapter = adapter

        viewModel.screenItems.observe(this) { adapter.applyDiff(it) }
        // ReviewRequested opens the confirm sheet under a fixed tag. Each notes event opens the
        // notes editor with the notes and type it carries, under REQUEST_CODE_EDIT_NOTES. Any
        // other event is ignored.
        viewModel.events.observeEvent(this) { event ->
            when (event) {
                is RefundPaymentEvent.ReviewRequested ->
                    ConfirmRefundBottomSheet().show(supportFragmentManager, "TAG_BOTTOM_SHEET_CONFIRM_REFUND")
                is RefundPaymentEvent.RefundNotesUpdated -> appNavigator.openAddEditNotes(
                    this, AddEditNotesArgs(getString(R.string.refund_note_section_title), event.notes, event.type),
                    REQUEST_CODE_EDIT_NOTES
                )
                is RefundPaymentEvent.RectificationNotesUpdated -> appNavigator.openAddEditNotes(
                    this, AddEditNotesArgs(getString(R.string.refund_note_section_title), event.notes, event.type),
                    REQUEST_CODE_EDIT_NOTES
                )
                else -> Unit
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The view model handles row clicks only while the screen is resumed. onPause sets the
        // listener back to null.
        adapter.onItemClickListener = viewModel
    }

    override fun onPause() {
        super.onPause()
        adapter.onItemClickListener = null
    }

    override fun onRefundConfirmed(displayAmount: String, isRecordRefund: Boolean, isPartialRefund: Boolean) {
        // The caller gets RESULT_OK with no data.
        setResult(RESULT_OK)
        finish()
    }

    override fun onRefundFailed(error: Throwable) {
        // The error message is shown as a long toast and the screen stays open.
        Toast.makeText(this, error.message, Toast.LENGTH_LONG).show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            // The up arrow enabled in onCreate acts the same as the system back button.
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    private companion object {
        const val REQUEST_CODE_EDIT_NOTES = 4002
    }
}
