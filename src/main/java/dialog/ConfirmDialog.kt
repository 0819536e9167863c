package dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Asks the user to confirm an action: [onConfirm] runs only when the positive button is pressed;
 * the negative button just closes the dialog.
 */
fun Activity.showConfirmDialog(
    title: String,
    message: String,
    positiveText: String,
    onConfirm: () -> Unit,
    negativeText: String
) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveText) { _, _ -> onConfirm() }
        .setNegativeButton(negativeText, null)
        .show()
}
