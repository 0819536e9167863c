package app.reservation4

import com.apollographql.apollo.api.ResponseField.CustomTypeField
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * __typename, spid and the nested settings object are all required. Nested parsing is handed to
 * ReservationMapper2, and a null object throws.
 */
object LhNotificationSettingsMapper : (ResponseReader) -> LhNotificationSettingsQuery.LhNotificationSettings {
  override fun invoke(reader: ResponseReader) =
      LhNotificationSettingsQuery.LhNotificationSettings(
          __typename = reader.readString(LhNotificationSettingsQuery.LhNotificationSettings.FIELDS[0])!!,
          spid = reader.readCustomType<String>(LhNotificationSettingsQuery.LhNotificationSettings.FIELDS[1] as CustomTypeField)!!,
          notificationSettings = reader.readObject<LhNotificationSettingsQuery.NotificationSettings>(
              LhNotificationSettingsQuery.LhNotificationSettings.FIELDS[2]) {
            ReservationMapper2.invoke(it)
      }!!
      )
}
