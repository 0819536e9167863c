/*
 * A bottom sheet that confirms a refund. In onAttach it takes its dependencies from the
 * application's component and gets a ConfirmRefundViewModel scoped to the host activity. It then
 * shows the view model's items in a list. While processing is in progress it blocks the user from
 * dismissing the sheet. It reports the final result to the host through RefundListener and then
 * closes itself. The view model must be set in onAttach and the binding in onCreateView before
 * onViewCreated and onResume use them.
 */
package confirmrefund

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.list.ItemAdapter
import androidx.viewbinding.ViewBindings
import app.ui.util.observeEvent
import dagger.internal.Preconditions
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torvino.littlehotelier.payments.R
import di.AppComponentProvider
import logging.Logger as Logger2
import ui.binding.ConstraintRecyclerBinding

class ConfirmRefundBottomSheet : BottomSheetDialogFragment() {
    /**
     * Set in onAttach; reading it before the fragment is attached throws.
     */
    lateinit var viewModel: ConfirmRefundViewModel
    /**
     * Stays null when the host does not implement RefundListener, and then results are silently
     * dropped.
     */
    var listener: RefundListener? = null
    /**
     * Created once per fragment instance and reattached to each new view in onViewCreated.
     */
    val adapter = ItemAdapter()
    lateinit var binding: ConstraintRecyclerBinding

    companion object {
        const val  INDEX = 0
    }

    override fun onAttach(context: Context) {
        // Throws IllegalStateException when the application context does not implement
        // AppComponentProvider.
        val appComponent = (requireActivity().applicationContext as? AppComponentProvider
            ?: throw IllegalStateException("Provide the application context which implement AppComponentProvider"))
            .appComponent
        val fragmentActivity = requireActivity()
        val coroutineContextProvider = appComponent.coroutineContextProvider
        Preconditions.checkNotNullFromComponent(coroutineContextProvider)
        val analyticsClient = appComponent.eventListener
        Preconditions.checkNotNullFromComponent(analyticsClient)
        val draftRefundRepository = appComponent.draftRefundRepository
        Preconditions.checkNotNullFromComponent(draftRefundRepository)
        val paymentsRepository = appComponent.paymentSync
        Preconditions.checkNotNullFromComponent(paymentsRepository)
        val componentContext = appComponent.getContext()
        Preconditions.checkNotNullFromComponent(componentContext)
        // The activity is the store owner, so the view model outlives this sheet and is shared
        // with anything else in that activity that asks for the same class. The factory runs only
        // when no instance exists yet.
        val confirmRefundViewModel = ViewModelProvider(
            fragmentActivity,
            RefundViewModelFactory(
                coroutineContextProvider,
                analyticsClient,
                draftRefundRepository,
                paymentsRepository,
                componentContext
            )
        ).get(ConfirmRefundViewModel::class.java)
        Preconditions.checkNotNullFromProvides(confirmRefundViewModel)
        viewModel = confirmRefundViewModel
        super.onAttach(context)

        // Verify that the host activity implements the callback interface
        try {
            // Keep the host as listener so we can send events to it
            listener = context as RefundListener
        } catch (e: ClassCastException) {
            // The context doesn't implement the interface, log it
            Logger2.log("Please ensure your parent activity implements " + e.message + RefundListener::class.java.simpleName)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.bottom_sheet_confirm_refund, container, false)
        // Tracks which lookup is being tried, so the exception names the first missing view. For
        // example, if the list is found but the title is not, id has moved on to
        // tv_confirm_refund_title.
        var id = R.id.recycle_view
        val recycleView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycle_view)
        if (recycleView != null) {
            id = R.id.tv_confirm_refund_title
            val tvConfirmRefundTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_confirm_refund_title)
            // The title is only checked for presence; the binding keeps just the root and the
            // list.
            if (tvConfirmRefundTitle != null) {
                val root = view as ConstraintLayout
                binding = ConstraintRecyclerBinding(root, recycleView)
                return root
            }
        }
        val missingId = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + missingId)
    }

    override fun onPause() {
        super.onPause()
        // Clicks are not forwarded to the view model while the sheet is paused; onResume restores
        // the link.
        adapter.onItemClickListener = null
    }

    override fun onResume() {
        super.onResume()
        adapter.onItemClickListener = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = viewModel
        binding.recyclerView.adapter = adapter
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // re-created views do not stack observers.
        viewModel
            .items
            .observe(
                viewLifecycleOwner,
                LambdaObserver { adapter.setItems(it as List<Nothing>) })
        viewModel
            .isProcessed
            .observe(
                viewLifecycleOwner,
                TmpLambdaObserver {
                    // While the value is true, back presses and outside taps cannot close the
                    // sheet; a false value allows them again. A null value makes the cast throw.
                    isCancelable = !(it as Boolean)
                })
        viewModel.resultEvents.observeEvent(viewLifecycleOwner) {
            when (it) {
                is ConfirmRefundViewModel.UiState.Loaded -> {
                    // If the listener is null, the result is lost but the sheet still dismisses.
                    listener?.onRefundConfirmed(
                        it.displayAmount,
                        it.isRecordRefund,
                        it.isPartialRefund
                    )
                    dismiss()
                }
                is ConfirmRefundViewModel.UiState.Failed -> {
                    listener?.onRefundFailed(it.error)
                    dismiss()
                }
                else -> {}
            }
        }
    }

    /**
     * The host activity must implement this to receive outcomes; it is picked up from the context
     * in onAttach.
     */
    interface RefundListener {
        fun onRefundConfirmed(displayAmount: String, isRecordRefund: Boolean, isPartialRefund: Boolean)
        fun onRefundFailed(error: Throwable)
    }
}
