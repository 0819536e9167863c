package app.system

import android.app.Activity
import android.content.Intent
import android.provider.Settings

/**
 * Opens the device's notification settings page for this app.
 */
fun openNotificationSettings(activity: Activity) {
    activity.startActivity(
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
    )
}
