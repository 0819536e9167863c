/*
 * Implements NotificationSettingsSource by building Apollo GraphQL operations and handing each one
 * to ApolloRequestManager together with a network tracker screen name and a transform lambda that
 * picks the result out of the response data. Three operations are exposed: registering a device
 * token, updating the notification settings for an spid, and fetching them. All three send the
 * same appId field.
 */
package app.notifications.data

import app.apollo.ApolloRequestManager
import app.reservation4.LhNotificationSettingsQuery
import app.reservation4.LhUpdateNotificationSettingsMutation
import app.reservation4.UpdateDeviceTokenMutation
import app.filter.NotificationSettingsInput
import app.filter.Platform
import app.filter.UpdateDeviceTokenInput
import app.filter.UpdateNotificationSettingsInput
import app.result.Result2
import com.apollographql.apollo.api.Input
import com.torvino.repository.settings.model.NotificationSettings

/**
 * Notification settings repository using apollo GraphQL to fetch and mutate Notification Settings.
 *
 * @property apolloRequestManager Apollo request manager.
 */
class NotificationSettingsRepository(private val apolloRequestManager: ApolloRequestManager) :
    NotificationSettingsSource {

    /**
     * This single value goes into all three requests; the query takes it as a plain argument,
     * while both mutation inputs wrap it in Input.optional.
     */
    private val appId: String =
        "YOUR_APP_ID"
    override suspend fun updateDeviceToken(request: UpdateDeviceTokenRequest): Result2<Unit> {
        // The request's propertyId is sent as spid, and the platform is always ANDROID.
        val mutation = UpdateDeviceTokenMutation(
            input = UpdateDeviceTokenInput(
                appId = Input.optional(appId),
                spid = request.propertyId,
                deviceToken = request.deviceToken,
                userDevice = Platform.ANDROID,
            ),
        )
        // IgnoreMutationLambda discards the response payload, so a successful call yields
        // Result2<Unit>.
        return apolloRequestManager.mutate2(
            mutation = mutation,
            networkTrackerScreenName = "network_update_device_token",
            transform = IgnoreMutationLambda,
        )
    }

    override suspend fun mutateNotificationSettings(
        spid: String,
        settings: NotificationSettings,
    ): Result2<LhUpdateNotificationSettingsMutation.NotificationSettings> {
        // The four settings flags are passed by position in the order created, cancelled,
        // checkedIn, checkedOut, so they must follow the parameter order of
        // NotificationSettingsInput.
        val mutation = LhUpdateNotificationSettingsMutation(
            input = UpdateNotificationSettingsInput(
                spid = spid,
                appId = Input.optional(appId),
                notificationSettings = NotificationSettingsInput(
                    settings.created,
                    settings.cancelled,
                    settings.checkedIn,
                    settings.checkedOut,
                ),
            ),
        )
        // ExtractMutationSettingsLambda returns the settings nested under
        // lhUpdateNotificationSettings in the response.
        return apolloRequestManager.mutate2(
            mutation = mutation,
            networkTrackerScreenName = "network_mutate_notification_settings",
            transform = ExtractMutationSettingsLambda,
        )
    }

    override suspend fun fetchNotificationSettings(spid: String): Result2<LhNotificationSettingsQuery.LhNotificationSettings> {
        val query = LhNotificationSettingsQuery(
            appId = appId,
            spid = spid,
        )
        // ExtractQueryResultLambda returns the top-level lhNotificationSettings field of the query
        // data.
        return apolloRequestManager.query2(
            query = query,
            networkTrackerScreenName = "network_get_notification_settings",
            transform = ExtractQueryResultLambda,
        )
    }
}
