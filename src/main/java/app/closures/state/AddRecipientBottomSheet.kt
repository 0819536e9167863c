/*
 * Shows a bottom-sheet form for entering an email recipient and sending it. The view model is
 * built in onAttach from the application's AppComponentProvider and the serialized fragment
 * arguments. Text edits are pushed into the view model's stateHolder, and submission starts from
 * the debounced button or the keyboard send action. The view model's LiveData control whether the
 * button is enabled and how loading looks, and its one-shot events dismiss the sheet and report to
 * the host through Listener. onAttach must run before onViewCreated, and onCreateView before
 * SendEditorActionListener reads binding.
 */
package app.closures.state

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding3.EmailFormBinding
import logging.Logger
import app.ui.helpers.setDebouncedClickListener
import app.ui.helpers.setViewVisible
import app.ui.util.observeEvent
import dagger.internal.Preconditions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torvino.littlehotelier.R
import com.torvino.reservation.details.recipient.AddRecipientArgs
import di.AppComponentProvider
import kotlinx.coroutines.launch

class AddRecipientBottomSheet : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView; SendEditorActionListener also reads inputEmail through it, so it
     * is only usable while the view exists.
     */
    lateinit var binding: EmailFormBinding
    /**
     * Set in onAttach from the host context; attachment fails instead of leaving it null.
     */
    var listener: Listener? = null
    lateinit var viewModel: AddRecipientViewModel

    override fun onAttach(context: Context) {
        // The application object itself must implement AppComponentProvider, otherwise attaching
        // throws IllegalStateException.
        val appComponentProvider = requireActivity().applicationContext as? AppComponentProvider
            ?: throw IllegalStateException("Provide the application context which implement AppComponentProvider")

        val appComponent = appComponentProvider.appComponent
        // Whoever creates this fragment must put an AddRecipientArgs under this key; a missing or
        // differently typed value throws IllegalArgumentException.
        val addRecipientArgs = (arguments?.getSerializable("EXTRA_ADD_RECIPIENT_ARGS") as? AddRecipientArgs)
            ?: throw IllegalArgumentException("Add recipient args is missing")
        val context3 = appComponent.coroutineContextProvider
        Preconditions.checkNotNull(context3)
        val context2 = appComponent.reservationRepository
        Preconditions.checkNotNull(context2)
        // A new view model is constructed on every attach with these dependencies.
        viewModel = AddRecipientViewModel(context3, context2, addRecipientArgs)

        try {
            // The host activity must implement Listener; a failed cast is logged and rethrown,
            // aborting attachment.
            listener = context as Listener
        } catch (e: ClassCastException) {
            Logger.e("Please ensure your parent activity implements " + e.message + Listener::class.java.simpleName)
            throw e
        }

        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so it is called here rather
        // than in later callbacks.
        setStyle(STYLE_NORMAL, R.style.LhAdjustResizeBottomSheet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val emailFormBinding = EmailFormBinding.inflate(
            layoutInflater,
            container,
            false
        )
        binding = emailFormBinding
        return binding.getRoot()
    }

    override fun onStart() {
        super.onStart()
        val dialog1: BottomSheetDialog = dialog as BottomSheetDialog
        val behavior: BottomSheetBehavior<*> = dialog1.getBehavior()
        // Forces the sheet fully open every time it starts, so the form is not shown
        // half-collapsed.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.refreshUi()
        binding.setLifecycleOwner(getViewLifecycleOwner())
        val bottomSheetDialog: BottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheetBehavior1: BottomSheetBehavior<*> = bottomSheetDialog.getBehavior()
        // Dragging down cannot hide the sheet; it closes through dismiss() on an event or by
        // cancelling.
        bottomSheetBehavior1.setHideable(false)

        // Starts disabled until canSubmit first emits true.
        binding.btnSendEmail.isEnabled = false

        with(viewModel) {
            canSubmit.observe(viewLifecycleOwner, FunctionObserver(0) {
                binding.btnSendEmail.isEnabled = it
            })

            isLoading.observe(viewLifecycleOwner, LambdaObserver {
                // While loading, back press and outside taps cannot cancel the sheet and the email
                // field is locked; when loading ends, both come back.
                val z = !it
                isCancelable = z
                binding.progressBarSend.setViewVisible(it)
                binding.inputEmail.isEnabled = !it
            })

            events.observeEvent(viewLifecycleOwner) {
                    // Every event dismisses first; only Failed and TypeSelected also notify the
                    // listener, and other events just close the sheet.
                    dismiss()
                    if (it is AddRecipientViewModel.Event.Failed) {
                        listener?.showError(it.throwable)
                    } else if (it is AddRecipientViewModel.Event.TypeSelected) {
                        listener?.onRecipientSent(it.type)
                    }
            }
        }

        binding.inputEmail.addTextChangedListener(EmailTextWatcher(viewModel))
        binding.inputEmail.setOnEditorActionListener(SendEditorActionListener(this, viewModel))
        val btnSend = binding.btnSendEmail

        btnSend.setDebouncedClickListener {
            // Skips the launch while a submission is already loading, in addition to the click
            // debounce.
            if (!viewModel.stateHolder.value.isLoading) {
                viewModel.coroutineScope.launch(block = submitCoroutine(viewModel))
            }
        }
    }

    interface Listener {

        fun onRecipientSent(type: AddRecipientArgs.RecipientType)

        fun showError(throwable: Throwable)
    }

    private class EmailTextWatcher constructor(private val viewModel: AddRecipientViewModel) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Sends the whole current text, not just the changed range, on each keystroke.
            viewModel.stateHolder.update(null, SelectedRoomLambda(s.toString()))
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }
}
