/*
 * Bottom sheet that shows a draft reservation's guest contact details and passes the user's
 * actions to its host. onAttach builds a DraftViewModel from the application's dependency graph
 * and casts the attach context to Callback, so both must be in place before any view exists.
 * onViewCreated binds the view model to the layout, renders each emitted state into the name,
 * email, phone and invoice views, and sends each one-off effect from the view model's events to
 * one Callback method while the view lifecycle is active.
 */
package reservation.draft

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.reservation.action.formatName
import app.ui.helpers.setEnabledState
import app.ui.helpers.setViewVisible
import app.ui.util.observeEvent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.databinding3.ReservationDetailsBinding2
import di.AppComponentProvider
import logging.Logger

class GuestDetailsBottomSheet : BottomSheetDialogFragment() {

    /**
     * The attach context cast to Callback; a failed cast rethrows, so it stays null only before
     * onAttach.
     */
    private var listener: Callback? = null
    /**
     * Assigned a new instance on every attach; reading it before onAttach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: DraftViewModel
    /**
     * Set in onCreateView and first read in onViewCreated, which runs after it.
     */
    private lateinit var binding: ReservationDetailsBinding2

    /**
     * Public Listener with interface for bottom sheet callbacks
     */
    interface Callback {
        /**
         * Receives the address and formatted contact name carried by an EmailContact effect.
         */
        fun sendEmail2(email: String, fullContactName: String)
        fun onPhoneCall(phoneNumber: String)
        fun sendSms(phoneNumber: String)
        fun copyToClipboard(text: String)
        /**
         * The email is nullable because the effect's value is passed through unchanged.
         */
        fun resendConfirmationEmail(email: String?)
        fun resendReservationSummary(email: String?)
        fun resendInvoice(email: String?)
    }

    /**
     * Both dependencies are set before super.onAttach, so a missing AppComponentProvider or
     * Callback throws before the fragment finishes attaching.
     */
    override fun onAttach(context: Context) {
        // The graph comes from the application object, not from the context argument.
        val applicationContext = requireActivity().applicationContext
        if (applicationContext !is AppComponentProvider)
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")

        val appComponentProvider = applicationContext as AppComponentProvider
        val graph = appComponentProvider.appComponent

        // The repository is the graph's reservationPager, and coroutines use the graph's context
        // provider.
        viewModel = DraftViewModel(
            coroutineContextProvider = graph.coroutineContextProvider,
            draftReservationRepository = graph.reservationPager)

        // If the host does not implement Callback, the cast fails, the error is logged, and the
        // exception is rethrown to stop the attach.
        listener = try {
            context as Callback
        } catch (e: ClassCastException) {
            val message =
                "Please ensure your parent activity implements " + e.message + Callback::class.java.simpleName
            Logger.e(message)
            throw e
        }

        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment adds the returned root to the container
        // itself.
        binding = ReservationDetailsBinding2.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the layout's data-binding expressions read the view model.
        binding.details = viewModel
        // Ties LiveData bindings to the view's lifecycle, so updates stop when the view is
        // destroyed even if the fragment remains.
        binding.lifecycleOwner = this.viewLifecycleOwner

        // Populate views
        viewModel.stateFlow.observe(viewLifecycleOwner, Observer {
            val state = it
            binding.tvPrimaryContact.text = state.formatName()
            // A null email or phone leaves the previous text unchanged; the visibility lines below
            // hide the container instead.
            state.email?.let { email -> binding.tvEmail.text = email }
            state.phoneNumber?.let { phoneNumber -> binding.tvPhoneNumber.text = phoneNumber }
            // Each field shows either its container or its "no value" label, e.g. a phone of "  "
            // is blank, so layoutPhoneContainer hides and tvNoPhoneNumber shows.
            binding.layoutPhoneContainer.setViewVisible(!state.phoneNumber.isNullOrBlank())
            binding.layoutEmailContainer.setViewVisible(!state.email.isNullOrBlank())
            binding.tvNoPhoneNumber.setViewVisible(state.phoneNumber.isNullOrBlank())
            binding.tvNoEmail.setViewVisible(state.email.isNullOrBlank())
            // The copy action's enabled state follows canGenerateInvoice, and tvInvoiceDisabled
            // shows only when it is false.
            binding.layoutCopyAction.setEnabledState(state.canGenerateInvoice)
            binding.tvInvoiceDisabled.setViewVisible(!state.canGenerateInvoice)

        })
        // Event notifications
        viewModel.events.observeEvent(viewLifecycleOwner) { event ->
            when (event) {
                is DraftViewModel.DraftEffect.PhoneDialRequest -> listener?.sendSms(event.phoneNumber)
                is DraftViewModel.DraftEffect.ShareText -> listener?.resendInvoice(event.value)
                is DraftViewModel.DraftEffect.TextMessage -> listener?.copyToClipboard(event.text)
                is DraftViewModel.DraftEffect.PhoneCallRequest -> listener?.onPhoneCall(event.phoneNumber)
                is DraftViewModel.DraftEffect.EmailContact -> listener?.sendEmail2(event.email, event.fullContactName)
                is DraftViewModel.DraftEffect.EmailOpen -> listener?.resendConfirmationEmail(event.value)
                is DraftViewModel.DraftEffect.LinkOpen -> listener?.resendReservationSummary(event.value)
            }
        }
    }

}
