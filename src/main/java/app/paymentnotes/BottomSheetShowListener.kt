/*
 * Once a BottomSheetDialog is shown, finds its sheet view, stretches it to the full parent height
 * and forces the sheet into the expanded state, so it opens fully instead of stopping at its peek
 * height.
 */
package app.paymentnotes

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.torvino.littlehotelier.R.id as ViewIds

/**
 * Expands the bottom sheet to full height once the dialog is shown.
 */
internal class BottomSheetShowListener(val fragment: PaymentNotesBottomSheet) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        // The cast throws ClassCastException if this listener is set on any other kind of dialog.
        val dialog = di as BottomSheetDialog
        val bottomSheet = dialog.findViewById<View>(ViewIds.design_bottom_sheet)
        bottomSheet?.let {
            val behaviour = BottomSheetBehavior.from(bottomSheet)
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.setLayoutParams(layoutParams)
            behaviour.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }
}
