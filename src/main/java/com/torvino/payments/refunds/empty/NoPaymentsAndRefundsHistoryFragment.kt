/*
 * Shows the screen for a reservation with no payment or refund history. In onAttach it reads the
 * coroutine context provider and event listener from the application's app component and checks
 * that each one is non-null before the base class attaches. In onViewCreated it makes the layout's
 * toolbar the host activity's action bar and shows a back arrow as the up indicator.
 */
package com.torvino.payments.refunds.empty

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.base.BaseFragment
import com.torvino.littlehotelier.payments.R
import com.torvino.payments.databinding.FragmentNoPaymentsAndRefundsHistoryBinding
import di.AppComponentProvider
import dagger.internal.Preconditions as ProvisionChecks
import nopayments.NoPaymentsModule
import nopayments.NoPaymentsViewModelFactory
import app.ui.util.viewBinding

class NoPaymentsAndRefundsHistoryFragment :
    BaseFragment(R.layout.fragment_no_payments_and_refunds_history) {
    /**
     * Bound through the viewBinding helper against the layout passed to the base class
     * constructor.
     */
    private val binding by viewBinding(FragmentNoPaymentsAndRefundsHistoryBinding::bind)

    override fun onAttach(context: Context) {
        val appContext = hostActivity.applicationContext
        // The application object must implement AppComponentProvider. If it does not, attaching
        // fails with IllegalStateException before super.onAttach runs.
        if (appContext !is AppComponentProvider) {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
        val appComponent = appContext.appComponent
        // Neither the module nor the factory built below is kept.
        NoPaymentsModule()
        val coroutineContextProvider = appComponent.coroutineContextProvider
        // checkNotNullFromComponent throws if the component hands back null, so a missing binding
        // fails at attach time rather than later.
        ProvisionChecks.checkNotNullFromComponent(coroutineContextProvider)
        val analyticsClient = appComponent.eventListener
        ProvisionChecks.checkNotNullFromComponent(analyticsClient)
        NoPaymentsViewModelFactory(
            coroutineContextProvider = coroutineContextProvider,
            analyticsClient = analyticsClient
        )
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = binding.toolbar
        (hostActivity as AppCompatActivity).setSupportActionBar(toolbar)
        (hostActivity as AppCompatActivity).supportActionBar?.also { supportActionBar ->
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            // The icon comes from the app module's R, not from the payments R imported above.
            supportActionBar.setHomeAsUpIndicator(com.torvino.littlehotelier.R.drawable.ic_back)
        }
    }
}
