/*
 * Shows a bottom sheet with two tappable layouts. Each tap logs an analytics event through the
 * view model, forwards the choice to the host activity's ActionListener, and then closes the
 * sheet. onAttach must succeed first: it builds the view model from the application's component
 * and casts the host context to ActionListener, and it throws if either is missing. onCreateView
 * inflates and binds the layout, and onViewCreated then wires the two click handlers to that
 * binding.
 */
package app.reservation.action

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.databinding3.DualLayoutBinding
import app.ui.helpers.setDebouncedClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torvino.littlehotelier.reservation.R
import di.AppComponentProvider
import logging.Logger

class ActionPickerSheet : BottomSheetDialogFragment() {

    private lateinit var viewModel: ActionPickerViewModel
    private lateinit var binding: DualLayoutBinding

    private var listener: ActionListener? = null

    override fun onAttach(context: Context) {
        val app = requireActivity().applicationContext
        if (app is AppComponentProvider) {
            val appComponent = app.appComponent
            // Keyed to the activity, so every caller in that activity that asks for
            // ActionPickerViewModel gets this same instance.
            viewModel = ViewModelProvider(requireActivity(),
                ViewModelFactory(checkNotNull(appComponent.coroutineContextProvider),
                    checkNotNull(appComponent.eventListener))
            )[ActionPickerViewModel::class.java]
        } else {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }

        try {
            // A host that does not implement ActionListener throws ClassCastException here, which
            // is logged and rethrown, so attaching fails.
            listener = context as ActionListener
        } catch (e: ClassCastException) {
            Logger.error("Please ensure your parent activity implements " +
                "${e.message}${ActionListener::class.java.simpleName}")
            throw e
        }

        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            layoutInflater.inflate(R.layout.bottom_sheet_action_picker, container, false)

        // The layout must contain the firstLayout and secondLayout views that DualLayoutBinding
        // expects.
        binding = DualLayoutBinding.bind(view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Per tap, analytics runs first, then the host listener, then dismiss. Debouncing
            // limits repeated taps while the sheet closes.
            firstLayout.setDebouncedClickListener {
                viewModel.onReservationSelected()
                listener?.onReservationSelected()
                dismiss()
            }
            secondLayout.setDebouncedClickListener {
                viewModel.onTelvaNorSelected()
                listener?.onTelvaNorSelected()
                dismiss()
            }
        }
    }

    interface ActionListener {

        fun onTelvaNorSelected()

        fun onReservationSelected()
    }
}
