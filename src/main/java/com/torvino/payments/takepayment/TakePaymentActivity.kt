/*
 * Hosts PaymentFragment and reacts to its payment callbacks for the two payment modes, PROCESS and
 * RECORD. showPaymentProgress blocks all touch input and shows the matching progress dialog.
 * Success shows a toast with the amount, hides the dialog, returns RESULT_OK and finishes. Failure
 * hides the dialog, restores touch and shows an error toast. setupContent copies the base
 * activity's dependencies from the application component, and dispatchTouchEvent enforces the
 * touch block.
 */
package com.torvino.payments.takepayment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.core.os.bundleOf
import app.base.BaseActivity
import com.torvino.littlehotelier.feature.payment.PaymentArgs
import com.torvino.littlehotelier.payments.R
import com.torvino.littlehotelier.payments.databinding.ActivityTakePaymentBinding
import di.AppComponentProvider
import app.dialogs.ReservationAction
import dagger.internal.Preconditions as NullChecks
import app.ui.toast.ToastHelper
import payment2.PaymentFragment
import payment3.PaymentMode
import paymentsummary.PaymentModeSelector.PaymentModeListener
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastHost

public class TakePaymentActivity : BaseActivity(), PaymentModeListener, ToastHost {
    /**
     * Set to false when payment starts. Only the failure path sets it back to true, because the
     * success path finishes the activity instead.
     */
    private var touchEnabled = true
    /**
     * Receives every showToast call through the override at the bottom.
     */
    private val toastDelegate = ToastHelper()

    override fun showPaymentProgress(paymentMode: PaymentMode) {
        touchEnabled = false
        // Both modes map to a dialog action, so the when needs no else branch.
        val paymentDialog = when (paymentMode) {
            PaymentMode.PROCESS -> ReservationAction.PROCESS_PAYMENT
            PaymentMode.RECORD -> ReservationAction.RECORD_PAYMENT
        }
        subscriptions.setDialogVisible(true, supportFragmentManager, paymentDialog)
    }

    override fun showPaymentSuccess(paymentMode: PaymentMode, displayAmount: String) {
        val toastTitle = when (paymentMode) {
            PaymentMode.PROCESS -> resources.getString(R.string.process_payment_successful_title)
            PaymentMode.RECORD -> resources.getString(R.string.record_payment_successful_title)
        }
        // The formatted amount is used as the toast content.
        showToast(toastTitle, displayAmount)

        val paymentDialog = when (paymentMode) {
            PaymentMode.PROCESS -> ReservationAction.PROCESS_PAYMENT
            PaymentMode.RECORD -> ReservationAction.RECORD_PAYMENT
        }
        subscriptions.setDialogVisible(false, supportFragmentManager, paymentDialog)

        val paymentModeDescriptor = when (paymentMode) {
            PaymentMode.PROCESS -> "process_payment"
            PaymentMode.RECORD -> "record_payment"
        }
        // The result uses the same extra key as the incoming PaymentArgs, but here it carries a
        // plain string. For example, a RECORD payment returns "record_payment".
        setResult(RESULT_OK, Intent().putExtra("EXTRA_PAYMENT_ARGS", paymentModeDescriptor))
        // Finishing here leaves touchEnabled false, which is harmless because the screen is
        // closing.
        finish()
    }

    override fun showPaymentFailure(paymentMode: PaymentMode) {
        val paymentDialog = when (paymentMode) {
            PaymentMode.PROCESS -> ReservationAction.PROCESS_PAYMENT
            PaymentMode.RECORD -> ReservationAction.RECORD_PAYMENT
        }
        subscriptions.setDialogVisible(false, supportFragmentManager, paymentDialog)
        // Touch is restored so the user can act on the screen again after the failure.
        touchEnabled = true

        val toastSubtitle = when (paymentMode) {
            PaymentMode.PROCESS -> resources.getString(R.string.process_payment_failed_content)
            PaymentMode.RECORD -> resources.getString(R.string.record_payment_failed_content)
        }
        // Both modes share this title, and only the subtitle differs.
        val toastTitle = resources.getString(R.string.process_record_payment_failed_title)
        showToast(toastTitle, toastSubtitle, MessageType.Error)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTakePaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        title = getString(R.string.title_take_payment)

        // On recreation the fragment manager restores the fragment itself. Adding it again would
        // create a second copy, so args are read and checked only on first creation.
        if (savedInstanceState == null) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            // If the extra is missing or is not a PaymentArgs, creation stops with
            // IllegalArgumentException.
            val paymentArgs = intent.getSerializableExtra("EXTRA_PAYMENT_ARGS") as? PaymentArgs
                ?: throw IllegalArgumentException("payment args is required")
            // The fragment receives the args under the same key in its own arguments bundle.
            fragmentTransaction.add(
                R.id.fragment_container_view,
                PaymentFragment::class.java,
                bundleOf("EXTRA_PAYMENT_ARGS" to paymentArgs)
            )
            fragmentTransaction.commit()
        }
    }

    /**
     * Each dependency is read from the application component, null-checked, then assigned to the
     * matching property. A null value stops setup at that point, leaving the remaining properties
     * unassigned.
     */
    override fun setupContent() {
        val appContext = applicationContext
        if (appContext !is AppComponentProvider) {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
        val appComponent = appContext.appComponent
        val activityLauncher = appComponent.activityAnimations
        NullChecks.checkNotNullFromComponent(activityLauncher)
        this.activityLauncher = activityLauncher
        val appNavigator = appComponent.appNavigator
        NullChecks.checkNotNullFromComponent(appNavigator)
        this.appNavigator = appNavigator
        val currentScreenHookProvider = appComponent.activityNavigator
        NullChecks.checkNotNullFromComponent(currentScreenHookProvider)
        this.currentScreenHookProvider = currentScreenHookProvider
        val languageRepository = appComponent.languageRepository
        NullChecks.checkNotNullFromComponent(languageRepository)
        this.languageRepository = languageRepository
        val darkModePreferencesRepository = appComponent.darkModePreferencesRepository
        NullChecks.checkNotNullFromComponent(darkModePreferencesRepository)
        this.darkModePreferencesRepository = darkModePreferencesRepository
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // While touch is blocked, every event is reported as consumed and never dispatched, so no
        // view reacts during payment.
        return if (!touchEnabled) {
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    override fun Activity.showToast(
        title: String,
        content: String,
        toastEnum: MessageType,
        toastTypeEnum: MessageStyle,
        persistent: Boolean
    ) {
        // The toast is shown with all five parameters passed through unchanged.
        with(toastDelegate) { showToast(title, content, toastEnum, toastTypeEnum, persistent) }
    }
}
