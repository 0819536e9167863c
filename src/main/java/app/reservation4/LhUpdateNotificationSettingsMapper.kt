/*
 * Builds the mutation's LhUpdateNotificationSettings result from a response reader. It reads the
 * typename, then spid as an ID custom scalar, then the nested notificationSettings object through
 * NotificationSettingsMapper.
 */
package app.reservation4

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

public object LhUpdateNotificationSettingsMapper :
    (ResponseReader) -> LhUpdateNotificationSettingsMutation.LhUpdateNotificationSettings {
  public override fun invoke(reader: ResponseReader):
      LhUpdateNotificationSettingsMutation.LhUpdateNotificationSettings {
    val fields = LhUpdateNotificationSettingsMutation.LhUpdateNotificationSettings.FIELDS
    // All three values are required, so a null from the reader throws at its !!. fields[1] must be
    // declared as a custom-type field or the cast fails.
    return LhUpdateNotificationSettingsMutation.LhUpdateNotificationSettings(
        __typename = reader.readString(fields[0])!!,
        spid = reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!,
        notificationSettings =
            reader.readObject<LhUpdateNotificationSettingsMutation.NotificationSettings>(fields[2]) {
            NotificationSettingsMapper.invoke(it)
          }!!)
  }
}
