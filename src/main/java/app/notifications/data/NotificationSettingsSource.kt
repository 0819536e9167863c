/*
 * Declares the notification remote calls as suspend functions, each reporting its outcome as a
 * Result2.
 */
package app.notifications.data

import app.reservation4.LhNotificationSettingsQuery
import app.reservation4.LhUpdateNotificationSettingsMutation
import app.result.Result2
import com.torvino.repository.settings.model.NotificationSettings

/**
 * The notification settings remote: the device's push token and a property's notification
 * settings.
 */
interface NotificationSettingsSource {
    suspend fun updateDeviceToken(request: UpdateDeviceTokenRequest): Result2<Unit>

    /**
     * Answers with the mutation's own response type, not the NotificationSettings model that was
     * sent.
     */
    suspend fun mutateNotificationSettings(
        spid: String,
        settings: NotificationSettings,
    ): Result2<LhUpdateNotificationSettingsMutation.NotificationSettings>

    /**
     * Keyed by spid alone.
     */
    suspend fun fetchNotificationSettings(spid: String): Result2<LhNotificationSettingsQuery.LhNotificationSettings>
}
