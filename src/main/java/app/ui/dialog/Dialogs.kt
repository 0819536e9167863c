package app.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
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

/**
 * Opens the system's notification settings of this app; the result comes back under 4000.
 */
fun openAppSettings(activity: Activity) {
    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
    activity.startActivityForResult(intent, 4000)
}
