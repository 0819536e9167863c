/*
 * Hides the keyboard on the send action and, unless already loading, launches submission.
 */
package app.closures.state

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.ui.keyboard.KeyboardUtils
import kotlinx.coroutines.launch

class SendEditorActionListener constructor(
    private val fragment: AddRecipientBottomSheet,
    private val viewModel: AddRecipientViewModel
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
        KeyboardUtils.hideKeyboard(fragment.requireActivity(), fragment.binding.inputEmail)
            if (!viewModel.stateHolder.value.isLoading) {
                viewModel.coroutineScope.launch(block = submitCoroutine(viewModel))
            }
            // Consumes the send action even while loading; other actions return false for default
            // handling.
            return true
        }
        return false
    }
}
