package app.notifications.data

import app.reservation4.LhUpdateNotificationSettingsMutation

/**
 * Extracts the updated notification settings from the mutation response data.
 */
internal val ExtractMutationSettingsLambda: (LhUpdateNotificationSettingsMutation.Data) -> LhUpdateNotificationSettingsMutation.NotificationSettings? = {
    it.lhUpdateNotificationSettings.notificationSettings
}
