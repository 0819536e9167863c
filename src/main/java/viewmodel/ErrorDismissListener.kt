package viewmodel

import android.content.DialogInterface

/**
 * The error dialog's OK button: closes the dialog.
 */
class ErrorDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
