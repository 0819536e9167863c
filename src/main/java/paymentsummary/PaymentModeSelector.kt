/*
 * A bottom sheet that builds its own PaymentSummaryViewModel from the application's component when
 * it is attached. It shows the view model's summary items in a RecyclerView through one
 * ItemAdapter. The view model is the adapter's click listener only while the sheet is resumed.
 * Payment events from the view model go to the host activity through PaymentModeListener, and the
 * sheet dismisses itself after every event it receives.
 */
package paymentsummary

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.list.ItemAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torvino.littlehotelier.payments.R
import dagger.internal.Preconditions
import di.AppComponentProvider
import logging.Logger
import payment3.PaymentMode
import paymentsummary.PaymentSummaryViewModel.PaymentSummaryEvent
import ui.binding.ConstraintRecyclerViewBinding
import androidx.viewbinding.ViewBindings

class PaymentModeSelector: BottomSheetDialogFragment() {

    private lateinit var binding: ConstraintRecyclerViewBinding

    internal lateinit var viewModel: PaymentSummaryViewModel

    private var listener: PaymentModeListener? = null

    private val adapter = ItemAdapter()

    override fun onAttach(context: Context) {
        val applicationContext = requireActivity().applicationContext
        // The application must implement AppComponentProvider, otherwise attaching fails with
        // IllegalStateException before super.onAttach runs.
        if (applicationContext !is AppComponentProvider) {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
        val appComponent = applicationContext.appComponent
        // Throws when the fragment has no host activity
        requireActivity()
        // Each dependency is checked with Dagger's Preconditions, which throws
        // NullPointerException if the component returned null.
        val coroutineContextProvider = Preconditions.checkNotNullFromComponent(appComponent.coroutineContextProvider)
        val analyticsClient = Preconditions.checkNotNullFromComponent(appComponent.eventListener)
        val draftPaymentRepository = Preconditions.checkNotNullFromComponent(appComponent.draftPaymentRepository)
        val paymentsRepository = Preconditions.checkNotNullFromComponent(appComponent.paymentSync)
        val componentContext = Preconditions.checkNotNullFromComponent(appComponent.context)
        // The view model is constructed directly rather than through a ViewModelProvider, so each
        // attach replaces it with a new instance.
        viewModel = PaymentSummaryViewModel(
            coroutineContextProvider,
            analyticsClient,
            draftPaymentRepository,
            paymentsRepository,
            PaymentSummaryLayoutManager(componentContext.resources)
        )
        super.onAttach(context)
        try {
            // The context here is the host activity. If the cast fails, the error is logged and
            // listener stays null, so events are dropped but the sheet still dismisses.
            listener = context as PaymentModeListener
        } catch (e: ClassCastException) {
            Logger.error("Please ensure your parent activity implements ${e.message}${PaymentModeListener::class.java.simpleName}")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.bottom_sheet_payment_summary, container, false)
        // missingId tracks which required view was last looked up, so the exception names the
        // first one not found. The title is only checked for presence and is not kept in the
        // binding.
        var missingId = R.id.recycle_view
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycle_view)
        if (recyclerView != null) {
            missingId = R.id.tv_payment_summary_title
            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_payment_summary_title) != null) {
                val viewBinding = ConstraintRecyclerViewBinding(view as ConstraintLayout, recyclerView)
                binding = viewBinding
                return binding.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onPause() {
        super.onPause()
        // Clearing the listener stops clicks from reaching the view model while the sheet is not
        // in the foreground.
        adapter.onItemClickListener = null
    }

    override fun onResume() {
        super.onResume()
        // Runs after onAttach has set viewModel, so the lateinit field is initialized here.
        adapter.onItemClickListener = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            viewModel = viewModel
        }
        binding.recyclerView.adapter = adapter
        // The list follows this fragment's view. Events keep the activity as owner: PaymentStarted
        // dismisses the sheet, and the outcome that follows must still reach the listener.
        viewModel.summaryItems.observe(viewLifecycleOwner, FunctionObserver(adapter::setItems))
        viewModel.events.observe(requireActivity(), CallbackObserver<PaymentSummaryEvent> { event ->
            when (event) {
                is PaymentSummaryEvent.PaymentStarted -> listener?.showPaymentProgress(event.paymentMode)
                is PaymentSummaryEvent.PaymentSucceeded -> listener?.showPaymentSuccess(event.paymentMode, event.displayAmount)
                is PaymentSummaryEvent.PaymentFailed -> listener?.showPaymentFailure(event.paymentMode)
                // A null event forwards nothing, but it still dismisses the sheet.
                null -> Unit
            }
            dismiss()
        })
    }

    /**
     * Implemented by the host activity, which shows progress, success or failure for the chosen
     * PaymentMode after the sheet closes.
     */
    interface PaymentModeListener {
        fun showPaymentProgress(paymentMode: PaymentMode)
        fun showPaymentSuccess(paymentMode: PaymentMode, displayAmount: String)
        fun showPaymentFailure(paymentMode: PaymentMode)
    }
}
