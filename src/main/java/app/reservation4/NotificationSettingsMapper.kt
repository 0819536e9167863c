/*
 * Builds NotificationSettings from a response reader by reading its __typename, then its fragment
 * through the forFragment field, with FragmentMapper producing the NotificationSettings2.
 */
package app.reservation4

import app.availability.adapters.NotificationSettings2
import com.apollographql.apollo.api.internal.ResponseReader

public object NotificationSettingsMapper :
    (ResponseReader) -> LhUpdateNotificationSettingsMutation.NotificationSettings {
  public override fun invoke(reader: ResponseReader):
      LhUpdateNotificationSettingsMutation.NotificationSettings {
    val fields = LhUpdateNotificationSettingsMutation.NotificationSettings.FIELDS
    // Both values are required, so a null typename or a null fragment result throws at the !!.
    return LhUpdateNotificationSettingsMutation.NotificationSettings(
        __typename = reader.readString(fields[0])!!,
        fragments =
            LhUpdateNotificationSettingsMutation.NotificationSettings.Fragments(notificationSettings
                = reader.readFragment<NotificationSettings2>(
                    LhUpdateNotificationSettingsMutation.NotificationSettings.Fragments.FIELDS[0]){
                FragmentMapper.invoke(it) } !!) )
  }
}
