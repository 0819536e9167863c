/*
 * Shows the payment and refund rows for one payment in a list, and sends taps on those rows to the
 * host activity. onAttach needs the application to implement AppComponentProvider: it takes the
 * dependencies from there, builds the view model factory, and fetches a view model held by the
 * host activity's store under the payment's uuid. It then requires the attached context to
 * implement RefundDetailsNavigator. onViewCreated attaches the adapter and toolbar, feeds each
 * state into the adapter by diff, and maps view effects to navigator calls. The view model is the
 * adapter's click listener only between onResume and onPause.
 */
package com.torvino.payments.refunds.details

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import com.torvino.littlehotelier.feature.payment.RefundPaymentArgs
import com.torvino.littlehotelier.payments.R
import com.torvino.payments.databinding.FragmentPaymentsAndRefundsDetailsBinding
import di.AppComponentProvider
import app.list.ItemAdapter
import app.paymentnotes.PaymentNotesArgs
import app.payments.refunddetails.PaymentsAndRefundsDetailsFragmentArgs
import app.payments.refunddetails.PaymentsAndRefundsDetailsRequest
import app.payments.refunddetails.PaymentsAndRefundsDetailsViewModel
import app.payments.refunddetails.PaymentsAndRefundsDetailsViewModelFactory
import app.ui.util.observeEvent
import app.ui.util.viewBinding

class PaymentsAndRefundsDetailsFragment :
  BaseFragment(R.layout.fragment_payments_and_refunds_details) {

  private lateinit var viewModel: PaymentsAndRefundsDetailsViewModel
  private val fragmentArgs by navArgs<PaymentsAndRefundsDetailsFragmentArgs>()
  private val binding by viewBinding(FragmentPaymentsAndRefundsDetailsBinding::bind)
  private var navigator: RefundDetailsNavigator? = null
  private val adapter = ItemAdapter()

  override fun onAttach(context: Context) {
    val application = hostActivity.applicationContext
    if (application is AppComponentProvider) {
      val appComponent = application.appComponent
      // The request pairs the host activity, which owns the view model store, with the navigation
      // args that carry the payment to show.
      val viewModelRequest = PaymentsAndRefundsDetailsRequest(hostActivity, fragmentArgs.paymentsAndRefundsDetailsArgs)
      val coroutineContextProvider = appComponent.coroutineContextProvider
      val analyticsClient = appComponent.eventListener
      val reservationRepository = appComponent.reservationRepository
      val propertyRepository = appComponent.propertyRepository
      val appContext = appComponent.getContext()
      // Because the view model is fetched with paymentUuid as its key, different payments get
      // separate instances in the same activity store, and a recreated fragment for the same
      // payment gets the existing instance back.
      viewModel = ViewModelProvider(
          viewModelRequest.fragmentActivity,
          PaymentsAndRefundsDetailsViewModelFactory(
              appContext,
              analyticsClient,
              coroutineContextProvider,
              viewModelRequest,
              propertyRepository,
              reservationRepository
          )
      ).get(viewModelRequest.args.paymentUuid, PaymentsAndRefundsDetailsViewModel::class.java)
    } else {
      // This is thrown before super.onAttach, so the fragment never attaches without a view model.
      throw IllegalStateException("Provide the application context which implement AppComponentProvider")
    }
    super.onAttach(context)
    try {
      // The context passed to onAttach must implement RefundDetailsNavigator; a failed cast is
      // rethrown with a message naming that interface.
      navigator = context as RefundDetailsNavigator
    } catch (e: java.lang.ClassCastException) {
      throw ClassCastException("Please ensure your parent activity implements ${RefundDetailsNavigator::class.java.simpleName}")
    }
  }

  override fun onPause() {
    super.onPause()
    // Clearing the listener while paused stops row taps from reaching the view model when the
    // fragment is not in the foreground.
    adapter.onItemClickListener = null
  }

  override fun onResume() {
    super.onResume()
    // The listener is set again here, so an item's onClickListenerProvider returns the view model
    // only while the fragment is resumed.
    adapter.onItemClickListener = viewModel
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Reading the property fails early when onAttach did not set it
    viewModel = viewModel
    binding.recycleView.adapter = adapter
    (hostActivity as AppCompatActivity).setSupportActionBar(binding.toolbar)
    (hostActivity as AppCompatActivity).supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(true)
      setHomeAsUpIndicator(com.torvino.littlehotelier.R.drawable.ic_back)
    }
    // Each new list of items from the view model is diffed into the adapter, not replaced
    // wholesale.
    viewModel.stateLiveData.observe(viewLifecycleOwner) { adapter.applyDiff(it) }
    // Each effect opens a different screen through the host: a notes effect goes to
    // onPaymentSelected and a refund effect goes to onRefundSelected.
    viewModel.effects.observeEvent(viewLifecycleOwner) {
      when (it) {
        is PaymentsAndRefundsDetailsViewModel.ViewEffect.ShowNotesEffect -> {
          navigator?.onPaymentSelected(it.args)
        }
        is PaymentsAndRefundsDetailsViewModel.ViewEffect.RefundNavigationEffect -> {
          navigator?.onRefundSelected(it.args)
        }
      }
    }
  }

  /**
   * The host activity must implement this interface, or onAttach throws.
   */
  interface RefundDetailsNavigator {
    fun onRefundSelected(args: RefundPaymentArgs)
    fun onPaymentSelected(args: PaymentNotesArgs)
  }
}
