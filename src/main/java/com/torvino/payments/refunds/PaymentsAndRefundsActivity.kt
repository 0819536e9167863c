/*
 * Hosts the payments and refunds screens: it reads its arguments from the launching intent, wires
 * dependencies from the application component, and routes screen changes through events posted to
 * a shared view model. Fragments call the host callbacks, those callbacks post PaymentsEvent
 * values on the view model's uiState, and onCreate observes that stream with a handler that moves
 * the NavHostFragment. Refund and payment-note requests skip the event stream and open another
 * screen or a bottom sheet directly. setupContent must fill viewModel before onCreate reaches its
 * observe call.
 */
package com.torvino.payments.refunds

import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.base.BaseActivity
import app.ui.util.observeEvent
import app.ui.util.postEvent
import com.torvino.littlehotelier.feature.payment.PaymentsAndRefundsArgs
import com.torvino.littlehotelier.feature.payment.PaymentsAndRefundsDetailsArgs
import com.torvino.littlehotelier.feature.payment.RefundPaymentArgs
import com.torvino.littlehotelier.payments.R
import com.torvino.payments.refunds.history.PaymentsAndRefundsHistoryFragment
import com.torvino.payments.refunds.landing.PaymentsAndRefundsLandingFragment
import com.torvino.payments.refunds.details.PaymentsAndRefundsDetailsFragment
import dagger.internal.Preconditions
import di.AppComponentProvider
import app.paymentnotes.PaymentNotesArgs
import app.paymentnotes.PaymentNotesBottomSheet
import payment.PaymentFlowHolder
import payment.PaymentViewModel
import payment.PaymentViewModel.PaymentsEvent
import payment.PaymentViewModelFactory
import ui.binding.BaseFrameBinding

class PaymentsAndRefundsActivity : BaseActivity(),
    PaymentsAndRefundsLandingFragment.Host,
    PaymentsAndRefundsHistoryFragment.PaymentsAndRefundsHistoryListener,
    PaymentsAndRefundsDetailsFragment.RefundDetailsNavigator {

    /**
     * Assigned in setupContent and read by every callback, so any use before setupContent runs
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PaymentViewModel

    fun readArgsFromIntent(): PaymentsAndRefundsArgs {
        // A missing extra and an extra of another type both end in IllegalArgumentException, since
        // the safe cast yields null and the elvis then throws.
        return intent.getSerializableExtra("EXTRA_PAYMENTS_AND_REFUNDS_ARGS") as? PaymentsAndRefundsArgs
            ?: throw IllegalArgumentException("payments and refunds args is required")
    }

    /**
     * Reads and deserializes the intent extra again on each call rather than caching it.
     */
    override fun getArgs(): PaymentsAndRefundsArgs = readArgsFromIntent()

    override fun onPaymentSelected(args: PaymentNotesArgs) {
        val bundle = Bundle().apply {
            putSerializable("EXTRA_PAYMENTS_AND_REFUNDS_NOTES_ARGS", args)
        }
        val bottomSheet = PaymentNotesBottomSheet().apply {
            arguments = bundle
        }
        // Each call creates and shows a new sheet instance under this tag in the activity's
        // fragment manager.
        bottomSheet.show(supportFragmentManager, "TAG_BOTTOM_SHEET_PAYMENTS_AND_REFUNDS_NOTES")
    }

    override fun showEmptyState() {
        // Posting NoEvent still navigates: the navigation handler maps it to the no-payments-found
        // destination.
        viewModel.uiState.postEvent(PaymentsEvent.NoEvent)
    }

    override fun onRefundSelected(args: RefundPaymentArgs) {
        appNavigator.openRefundPayment(this, args)
    }

    override fun setupContent() {
        val appComponentProvider = applicationContext
        // The application object must implement AppComponentProvider; otherwise setup fails at
        // once with IllegalStateException.
        if (appComponentProvider !is AppComponentProvider) {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
        val appComponent = appComponentProvider.appComponent
        val paymentFlowHolder = PaymentFlowHolder(this, readArgsFromIntent())
        // Each dependency taken from the component is checked for null, so a missing binding fails
        // here instead of on first use.
        activityLauncher = Preconditions.checkNotNullFromComponent(appComponent.getActivityAnimations())
        appNavigator = Preconditions.checkNotNullFromComponent(appComponent.getAppNavigator())
        currentScreenHookProvider = Preconditions.checkNotNullFromComponent(appComponent.getActivityNavigator())
        languageRepository = Preconditions.checkNotNullFromComponent(appComponent.getLanguageRepository())
        darkModePreferencesRepository =
            Preconditions.checkNotNullFromComponent(appComponent.getDarkModePreferencesRepository())
        val coroutineContextProvider =
            Preconditions.checkNotNullFromComponent(appComponent.getCoroutineContextProvider())
        // The view model is scoped to paymentFlowHolder.fragmentActivity through
        // ViewModelProvider, so later requests against that same owner get this instance back
        // instead of a new one.
        viewModel = Preconditions.checkNotNullFromProvides(
            ViewModelProvider(
                paymentFlowHolder.fragmentActivity,
                PaymentViewModelFactory(
                    coroutineContextProvider,
                    paymentFlowHolder
                )
            ).get(PaymentViewModel::class.java)
        )
    }

    override fun showHistory() {
        viewModel.uiState.postEvent(PaymentsEvent.ShowPaymentsEvent(viewModel.args))
    }

    override fun openPaymentDetails(paymentUuid: String) {
        // Pairs the reservation held in the view model's args with the chosen payment, so the
        // details screen always refers to that reservation.
        val detailsArgs = PaymentsAndRefundsDetailsArgs(viewModel.args.reservationUuid, paymentUuid)
        viewModel.uiState.postEvent(PaymentsEvent.ShowDetailsEvent(detailsArgs))
    }

    override fun onBackPressed() {
        val host = supportFragmentManager.findFragmentById(
            R.id.nav_payments_and_refunds_host_fragment
        ) as NavHostFragment? ?: error("wrong host!")
        with(host.navController) {
            // popBackStack returns false when the nav graph has nothing left to pop; only then
            // does the activity's default back handling run.
            if (!popBackStack()) {
                super.onBackPressed()
            }
        }
    }

    //region ----------------------- LifeCycle ------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.inflate<BaseFrameBinding>(
            layoutInflater,
            R.layout.activity_payments_and_refunds,
            null,
            false
        ).apply {
            // Setting the lifecycle owner lets LiveData bound in the layout update along with this
            // activity's lifecycle.
            lifecycleOwner = this@PaymentsAndRefundsActivity
        }.also {
            setContentView(it.root)
        }

        // The lookup must come after setContentView because the host fragment lives in the
        // inflated layout; if it is absent, error throws IllegalStateException.
        val host = supportFragmentManager.findFragmentById(R.id.nav_payments_and_refunds_host_fragment) as NavHostFragment?
            ?: error("wrong host!")

        // The handler receives events only while this activity's lifecycle allows it; viewModel
        // must already be set by setupContent at this point.
        viewModel.uiState.observeEvent(this, PaymentsAndRefundsNavigationHandler(host))
    }
    //endregion

    //region --------------------- Toolbar ----------------------------------
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow goes through onBackPressed, so it pops the nav stack first,
            // just like the back key.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
    //endregion
}
