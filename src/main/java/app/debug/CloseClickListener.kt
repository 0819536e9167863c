package app.debug

import android.view.View

/**
 * The debug sheet's close button.
 */
class CloseClickListener(private val fragment: DebugBottomSheetFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.dismiss()
    }
}
