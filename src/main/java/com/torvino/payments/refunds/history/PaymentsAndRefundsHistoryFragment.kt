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
import inject.ProvisionChecks
import app.list.ItemAdapter
import payments.history.FragmentArgsHolder
import payments.history.PaymentsAndRefundsHistoryPresenter
import payments.history.PaymentsHistoryFragmentArgs
import payments.history.PaymentsHistoryViewModelFactory
import util.observeEvent
import util.viewBinding

/**
 * Lists a reservation's payments and refunds. Item clicks go to the view model, and selected
 * payments are passed to the host's Listener.
 */
class PaymentsAndRefundsHistoryFragment : BaseFragment(R.layout.fragment_payments_and_refunds_history) {
    private val args by NavArgsLazy(PaymentsHistoryFragmentArgs::class) {
        // Navigation arguments are required; reading args without them throws.
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    private val binding by viewBinding(FragmentPaymentsAndRefundsHistoryBinding::bind)
    private val adapter = ItemAdapter(0)
    lateinit var viewModel: PaymentsAndRefundsHistoryPresenter
    private var listener: Listener? = null

    interface Listener {
        fun onPaymentSelected(reservationUuid: String)
    }

    override fun onAttach(context: Context) {
        val appContext = activity().applicationContext
        if (appContext !is AppComponentProvider) {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
        val appComponent = appContext.appComponent
        // args is read here, so arguments must be set before attach. The view model below is
        // scoped to this holder's activity and keyed by reservationUuid. The same reservation gets
        // the same instance back when the fragment is recreated, and each reservation gets its
        // own.
        val fragmentArgsHolder = FragmentArgsHolder(activity(), args.reservation)
        val coroutineContextProvider = appComponent.coroutineContextProvider
        ProvisionChecks.checkFromComponent(coroutineContextProvider)
        val reservationRepository = appComponent.reservationRepository
        ProvisionChecks.checkFromComponent(reservationRepository)
        val propertyRepository = appComponent.propertyRepository
        ProvisionChecks.checkFromComponent(propertyRepository)
        val timeRepository = appComponent.timeRepository
        ProvisionChecks.checkFromComponent(timeRepository)
        val analyticsClient = appComponent.analytics
        ProvisionChecks.checkFromComponent(analyticsClient)
        val componentContext = appComponent.context
        ProvisionChecks.checkFromComponent(componentContext)
        // One view model per reservation
        val presenter = ViewModelProvider(
            fragmentArgsHolder.fragmentActivity,
            PaymentsHistoryViewModelFactory(
                appContext = componentContext,
                analyticsClient = analyticsClient,
                coroutineContextProvider = coroutineContextProvider,
                fragmentArgsHolder = fragmentArgsHolder,
                propertyRepository = propertyRepository,
                reservationRepository = reservationRepository,
                timeRepository = timeRepository
            )
        ).get(
            fragmentArgsHolder.args.reservationUuid,
            PaymentsAndRefundsHistoryPresenter::class.java
        )
        ProvisionChecks.checkFromProvides(presenter)
        viewModel = presenter
        super.onAttach(context)
        // The host must implement Listener. The cast is checked after super.onAttach, and a
        // mismatch is rethrown with a message naming the interface.
        try {
            listener = context as Listener
        } catch (ex: ClassCastException) {
            throw ClassCastException("Please ensure your parent activity implements ${Listener::class.java.simpleName}")
        }
    }

    override fun onPause() {
        super.onPause()
        // Clicks reach the view model only while resumed. The click listener is cleared here and
        // set again in onResume.
        adapter.onItemClickListener = null
    }

    override fun onResume() {
        super.onResume()
        adapter.onItemClickListener = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fails early if the view model was not set in onAttach.
        viewModel = viewModel
        binding.recycleView.adapter = adapter
        (activity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
        (activity() as AppCompatActivity).supportActionBar?.also { supportActionBar ->
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setHomeAsUpIndicator(com.torvino.littlehotelier.R.drawable.ic_back)
        }

        viewModel.uiStateFlow.observe(activity()) { observerData ->
            adapter.applyDiff(observerData)
        }
        viewModel.paymentSelectedEvent.observeEvent(viewLifecycleOwner) { reservationId ->
            listener?.onPaymentSelected(reservationId)
        }
    }
}
