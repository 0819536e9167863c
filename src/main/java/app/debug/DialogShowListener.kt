package app.debug

import android.content.DialogInterface
import android.view.View
import app.ui.helpers.applyBottomSheetCorners
import com.google.android.material.R

/**
 * Rounds the debug sheet's top corners once its dialog is shown.
 */
class DialogShowListener(private val fragment: DebugBottomSheetFragment) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        fragment.dialog?.findViewById<View>(R.id.design_bottom_sheet)?.applyBottomSheetCorners()
    }
}
