/*
 * Shows the text of a payment or refund note in a bottom sheet, titled by the note type, and
 * closes when the image is tapped. The arguments arrive as a serialized PaymentNotesArgs in the
 * fragment's arguments bundle. onAttach reads them and builds the view model from the app
 * component before any view exists. onCreateDialog sets a show listener that opens the sheet fully
 * expanded. Views are bound in onCreateView and filled in onViewCreated, so the arguments must be
 * present from attach onward.
 */
package app.paymentnotes

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.internal.Preconditions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torvino.littlehotelier.payments.R
import di.AppComponentProvider
import app.ui.helpers.setDebouncedClickListener
import ui.binding.LinearImageTextBinding
import com.torvino.payments.refunds.details.item.PaymentsAndRefundsDetailsBaseListItem.TransactionType

/**
 * Displays the notes of a payment or a refund.
 */
internal class PaymentNotesBottomSheet : BottomSheetDialogFragment() {

    lateinit var binding: LinearImageTextBinding

    lateinit var viewModel: PaymentNotesViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // to listen to events of bottom sheet,
        // you need to access the Dialog instance
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener(BottomSheetShowListener(this))
        return dialog
    }

    /**
     * Reads the arguments stored under the EXTRA_PAYMENTS_AND_REFUNDS_NOTES_ARGS key. A missing
     * bundle, a missing entry or a value of another type each throws IllegalArgumentException,
     * which fails onAttach.
     */
    fun getArgs(): PaymentNotesArgs {
        return arguments?.getSerializable("EXTRA_PAYMENTS_AND_REFUNDS_NOTES_ARGS") as? PaymentNotesArgs
            ?: throw IllegalArgumentException("Payments and refunds notes args is missing")
    }

    override fun onAttach(context: Context) {
        val fragmentActivity = requireActivity()
        val appContext = fragmentActivity.applicationContext
        // Dependencies come from the Application object, so the host app's Application class must
        // implement AppComponentProvider.
        if (appContext !is AppComponentProvider) {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }

        val appComponent = appContext.getAppComponent()
        val fragmentActivityArgs = getArgs()

        val coroutineContextProvider = appComponent.getCoroutineContextProvider()
        Preconditions.checkNotNull(coroutineContextProvider)
        val eventListener = appComponent.getEventListener()
        Preconditions.checkNotNull(eventListener)
        // A new view model is built on every attach, so its screen-view event is sent again each
        // time the fragment is reattached.
        viewModel = PaymentNotesViewModel(
            coroutineContextProvider,
            eventListener,
            fragmentActivityArgs
        )

        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LinearImageTextBinding.bind(
            layoutInflater.inflate(
                R.layout.bottom_sheet_payment_and_refund_note,
                container,
                false
            )
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = viewModel

        val title = when (getArgs().noteType) {
            TransactionType.PAYMENT -> resources.getString(R.string.payments_and_refunds_payment_notes)
            TransactionType.REFUND -> resources.getString(R.string.payments_and_refunds_refund_notes)
        }
        binding.titleText.text = title
        binding.subtitleText.text = getArgs().notes

        binding.imageView.setDebouncedClickListener {
            dismiss()
        }
    }
}
