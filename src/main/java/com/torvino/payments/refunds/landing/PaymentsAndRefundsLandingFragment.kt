/*
 * Gets the payments-and-refunds history view model from the application's component and forwards
 * that model's screen states to the activity it is attached to. onAttach runs first: it needs the
 * Host's args to build the navigator and factory, and it stores both the model and the host.
 * onViewCreated then observes the model's state for the lifetime of the fragment's view, calling
 * showHistory or showEmptyState on the host. Attaching to an activity that does not implement
 * Host, or that returns no args, throws.
 */
package com.torvino.payments.refunds.landing

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import com.torvino.littlehotelier.feature.payment.PaymentsAndRefundsArgs
import com.torvino.littlehotelier.payments.R
import di.AppComponentProvider
import dagger.internal.Preconditions as NullChecks
import app.ui.util.observeEvent
import payments.history2.PaymentsAndRefundsHistoryViewModel
import payments.history2.PaymentsAndRefundsHistoryViewModel.ScreenState
import payments.history2.PaymentsHistoryNavigator
import payments.history2.PaymentsHistoryViewModelFactory

internal class PaymentsAndRefundsLandingFragment: BaseFragment(R.layout.fragment_payments_and_refunds_landing) {

    /**
     * Stays null until the end of onAttach, so the host calls below use safe calls.
     */
    private var host: Host? = null
    /**
     * Assigned in onAttach, which always runs before onViewCreated reads it.
     */
    private lateinit var viewModel: PaymentsAndRefundsHistoryViewModel

    interface Host {
        fun getArgs(): PaymentsAndRefundsArgs?
        fun showHistory()
        fun showEmptyState()
    }

    override fun onAttach(context: Context) {
        val applicationContext = hostActivity.applicationContext
        // An application class without the component provider fails here with
        // IllegalStateException, before any other setup.
        if (applicationContext !is AppComponentProvider) {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
        val appComponent = applicationContext.appComponent
        val fragmentActivity = hostActivity
        // A context that is not a Host, or a Host that returns null args, ends attachment here
        // with IllegalArgumentException.
        val args = (context as? Host)?.getArgs()
            ?: throw IllegalArgumentException("Payments and Refunds Args not found")
        val navigator = PaymentsHistoryNavigator(fragmentActivity, args)
        val coroutineContextProvider = appComponent.coroutineContextProvider
        NullChecks.checkNotNullFromComponent(coroutineContextProvider)
        val reservationRepository = appComponent.reservationRepository
        NullChecks.checkNotNullFromComponent(reservationRepository)
        // The provider is scoped to the activity and keyed by reservationUuid. Fragments showing
        // the same reservation in that activity share one model, while a different reservation
        // gets its own.
        val historyViewModel = ViewModelProvider(
            navigator.fragmentActivity,
            PaymentsHistoryViewModelFactory(
                coroutineContextProvider,
                navigator,
                reservationRepository
            )
        ).get(navigator.args.reservationUuid, PaymentsAndRefundsHistoryViewModel::class.java)
        NullChecks.checkNotNullFromProvides(historyViewModel)
        viewModel = historyViewModel
        // The superclass is attached only after the view model is ready.
        super.onAttach(context)
        try {
            host = context as Host
        } catch (e: ClassCastException) {
            throw ClassCastException("Please ensure your parent activity implements ${Host::class.java.simpleName}")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.state.observeEvent(viewLifecycleOwner) {
            // Any other ScreenState is ignored here.
            when (it) {
                ScreenState.PAYMENTS_AND_REFUNDS_HISTORY -> host?.showHistory()
                ScreenState.EMPTY_STATE -> host?.showEmptyState()
                else -> Unit
            }
        }
    }
}
