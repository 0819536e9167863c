package app.notifications.data

import app.apollo.ApolloRequestManager
import app.reservation4.LhNotificationSettingsQuery
import app.reservation4.LhUpdateNotificationSettingsMutation
import app.reservation4.UpdateDeviceTokenMutation
import app.filter.NotificationSettingsInput
import app.filter.Platform
import app.filter.UpdateDeviceTokenInput
import app.filter.UpdateNotificationSettingsInput
import z6.Input

/**
 * Notification settings repository using apollo GraphQL to fetch and mutate Notification Settings.
 *
 * @property apolloRequestManager Apollo request manager.
 */
class NotificationSettingsRepository(private val apolloRequestManager: ApolloRequestManager) :
    NotificationSettingsSource {

    /**
     * This id goes with every request below: as optional input in both mutations, and as a plain
     * argument in the query.
     */
    private val appId: String =
        "YOUR_APP_ID"
    override suspend fun updateDeviceToken(request: UpdateDeviceTokenRequest): Any? {
        // The platform is always ANDROID, whatever device sent the token.
        val mutation = UpdateDeviceTokenMutation(
            updateDeviceTokenInput = UpdateDeviceTokenInput(
                appId = Input.optional(appId),
                propertyId = request.propertyId,
                token = request.deviceToken,
                userPlatform = Platform.ANDROID,
            ),
        )
        // IgnoreMutationLambda discards the response data.
        return apolloRequestManager.mutate(
            mutation = mutation,
            requestTag = "network_update_device_token",
            extract = IgnoreMutationLambda,
        )
    }

    override suspend fun mutateNotificationSettings(
        spid: String,
        settings: NotificationSettings,
    ): Any? {
        // spid becomes propertyId. All four flags are always sent together, so callers must pass
        // the full settings, not just the changed ones.
        val mutation = LhUpdateNotificationSettingsMutation(
            updateNotificationSettingsInput = UpdateNotificationSettingsInput(
                propertyId = spid,
                appId = Input.optional(appId),
                notificationSettingsInput = NotificationSettingsInput(
                    created = settings.created,
                    cancelled = settings.cancelled,
                    checkedIn = settings.checkedIn,
                    checkedOut = settings.checkedOut,
                ),
            ),
        )
        // Each call uses its own request tag, which distinguishes these three network calls.
        return apolloRequestManager.mutate(
            mutation = mutation,
            requestTag = "network_mutate_notification_settings",
            extract = ExtractMutationSettingsLambda,
        )
    }

    override suspend fun fetchNotificationSettings(spid: String): Any? {
        val query = LhNotificationSettingsQuery(
            appId = appId,
            propertyId = spid,
        )
        return apolloRequestManager.query(
            query = query,
            requestTag = "network_get_notification_settings",
            extract = ExtractQueryResultLambda,
        )
    }
}
