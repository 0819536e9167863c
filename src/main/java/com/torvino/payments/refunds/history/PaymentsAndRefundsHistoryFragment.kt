/*
 * Shows one reservation's payments and refunds as a list. onAttach builds a
 * PaymentsAndRefundsHistoryPresenter through a ViewModelProvider scoped to the host activity and
 * keyed by reservation UUID, then requires the context to implement the nested listener interface.
 * onViewCreated attaches the adapter, sets up the toolbar, applies each uiStateFlow value to the
 * adapter as a diff and forwards payment-selected events to the listener. Item clicks reach the
 * presenter only between onResume and onPause, because the adapter's click listener is set and
 * cleared there.
 */
package com.torvino.payments.refunds.history

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgsLazy
import app.base.BaseFragment
import com.torvino.littlehotelier.payments.R
import com.torvino.payments.databinding.FragmentPaymentsAndRefundsHistoryBinding
import di.AppComponentProvider
import dagger.internal.Preconditions as ProvisionChecks
import app.list.ItemAdapter
import payments.history.FragmentArgsHolder
import payments.history.PaymentsAndRefundsHistoryPresenter
import payments.history.PaymentsAndRefundsHistoryFragmentArgs
import payments.history.PaymentsHistoryViewModelFactory
import app.ui.util.observeEvent
import app.ui.util.viewBinding

class PaymentsAndRefundsHistoryFragment : BaseFragment(R.layout.fragment_payments_and_refunds_history) {
    /**
     * Navigation arguments are read lazily. If the fragment has no arguments bundle, the first
     * access (in onAttach) throws IllegalStateException.
     */
    private val args by NavArgsLazy(PaymentsAndRefundsHistoryFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    private val binding by viewBinding(FragmentPaymentsAndRefundsHistoryBinding::bind)
    /**
     * The adapter is created with the fragment, not with the view, so the same instance is set on
     * each new view in onViewCreated.
     */
    private val adapter = ItemAdapter()
    /**
     * Assigned in onAttach. Any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PaymentsAndRefundsHistoryPresenter
    private var listener: PaymentsAndRefundsHistoryListener? = null

    /**
     * The context passed to onAttach must implement this interface. It is called with the UUID of
     * the payment the user chose.
     */
    interface PaymentsAndRefundsHistoryListener {
        fun openPaymentDetails(paymentUuid: String)
    }

    override fun onAttach(context: Context) {
        val appContext = hostActivity.applicationContext
        if (appContext !is AppComponentProvider) {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
        val appComponent = appContext.appComponent
        // The holder's activity scopes the ViewModelProvider, and its args supply the
        // reservationUuid used as the key.
        val fragmentArgsHolder = FragmentArgsHolder(hostActivity, args.paymentsAndRefundsArgs)
        val coroutineContextProvider = appComponent.coroutineContextProvider
        ProvisionChecks.checkNotNullFromComponent(coroutineContextProvider)
        val reservationRepository = appComponent.reservationRepository
        ProvisionChecks.checkNotNullFromComponent(reservationRepository)
        val propertyRepository = appComponent.propertyRepository
        ProvisionChecks.checkNotNullFromComponent(propertyRepository)
        val timeRepository = appComponent.timeRepository
        ProvisionChecks.checkNotNullFromComponent(timeRepository)
        val analyticsClient = appComponent.eventListener
        ProvisionChecks.checkNotNullFromComponent(analyticsClient)
        val componentContext = appComponent.context
        ProvisionChecks.checkNotNullFromComponent(componentContext)
        // One view model per reservation
        val presenter = ViewModelProvider(
            fragmentArgsHolder.fragmentActivity,
            PaymentsHistoryViewModelFactory(
                componentContext,
                analyticsClient,
                coroutineContextProvider,
                fragmentArgsHolder,
                propertyRepository,
                reservationRepository,
                timeRepository
            )
        ).get(
            fragmentArgsHolder.args.reservationUuid,
            PaymentsAndRefundsHistoryPresenter::class.java
        )
        // The store belongs to the activity and the key is the reservation UUID. So re-attaching
        // for the same reservation returns the existing presenter with its state, while another
        // reservation gets its own presenter.
        ProvisionChecks.checkNotNullFromProvides(presenter)
        viewModel = presenter
        super.onAttach(context)
        try {
            // super.onAttach has already run, so a context lacking the interface fails after
            // attach. The exception is rethrown with a message that names the interface.
            listener = context as PaymentsAndRefundsHistoryListener
        } catch (ex: ClassCastException) {
            throw ClassCastException("Please ensure your parent activity implements ${PaymentsAndRefundsHistoryListener::class.java.simpleName}")
        }
    }

    override fun onPause() {
        super.onPause()
        // With the listener cleared, clicks made while paused never reach the presenter.
        adapter.onItemClickListener = null
    }

    override fun onResume() {
        super.onResume()
        // The presenter itself serves as the adapter's item click handler.
        adapter.onItemClickListener = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fails early if the view model was not set in onAttach.
        viewModel = viewModel
        binding.recycleView.adapter = adapter
        (hostActivity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        (hostActivity as AppCompatActivity).supportActionBar?.also { supportActionBar ->
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setHomeAsUpIndicator(com.torvino.littlehotelier.R.drawable.ic_back)
        }

        // The observation is tied to the view lifecycle, so it stops when the view is destroyed. A
        // null state becomes an empty list, which clears the list.
        viewModel.uiStateFlow.observe(viewLifecycleOwner) { observerData ->
            adapter.applyDiff(observerData.orEmpty())
        }
        // The emitted value is passed on as the paymentUuid argument of openPaymentDetails. The
        // safe call skips it if no listener is set.
        viewModel.paymentSelectedEvent().observeEvent(viewLifecycleOwner) { reservationId ->
            listener?.openPaymentDetails(reservationId)
        }
    }
}
