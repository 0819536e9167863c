/*
 * Builds a non-cancelable progress dialog around an inflated progress layout, hosted in a
 * DialogFragment so the FragmentManager controls when it is shown and dismissed. onCreateDialog
 * inflates the binding, sets the progress view's visibility and size, installs a key listener, and
 * gives the window a transparent, centered background.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.torvino.littlehotelier.R
import app.databinding2.ProgressBinding

class ProgressDialog : DialogFragment() {
    
    /**
     * Set only in onCreateDialog(); reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ProgressBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = requireActivity().layoutInflater
        // inflate the layout into its generated binding without a parent
        binding =
            DataBindingUtil.inflate<ProgressBinding>(layoutInflater, R.layout.fragment_progress_dialog, null, false)
        // NONE is this class's own constant, not a View constant.
        binding.progressView.visibility = NONE

        val view = binding.root

        val dialog = AlertDialog.Builder(requireActivity())
            .setCancelable(false)
            .setView(view)
            .create()

        // Together with setCancelable(false), this stops outside taps from closing the dialog,
        // leaving dismiss() as the way to close it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(ProgressKeyListener())

        val layout = binding.progressView
        // These params make the progress view fill its FrameLayout parent at full width and
        // height.
        layout.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        // window can be null, and ?.run then skips all styling; the transparent background leaves
        // only the layout's own drawing visible.
        dialog.window?.run {
            setBackgroundDrawable(
                ColorDrawable(ContextCompat.getColor(requireContext(), R.color.transparent))
            )
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            setGravity(Gravity.CENTER)
        }

        return dialog
    }

    companion object {
        /**
         * Used only as the visibility value for progressView in onCreateDialog.
         */
        const val NONE = 0
    }
}
