package app.notifications.data

import app.reservation4.LhNotificationSettingsQuery

/**
 * Lambda extracting the [lhNotificationSettings] field from the query response data.
 */
internal val ExtractQueryResultLambda: (LhNotificationSettingsQuery.Data) -> LhNotificationSettingsQuery.LhNotificationSettings? = { it.lhNotificationSettings }
