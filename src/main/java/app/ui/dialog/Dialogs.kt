package app.ui.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Shows a two-button alert; either button closes it after running its action.
 */
fun showDialog(
    context: Context,
    title: String?,
    message: String,
    positiveButton: String,
    positiveAction: () -> Unit,
    negativeButton: String,
    negativeAction: () -> Unit
) {
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveButton) { _, _ -> positiveAction() }
        .setNegativeButton(negativeButton) { _, _ -> negativeAction() }
        .show()
}
