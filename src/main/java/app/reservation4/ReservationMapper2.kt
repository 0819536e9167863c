/*
 * Builds the notification settings result by reading __typename and then a required fragment,
 * which PropertyReservationMapper parses into NotificationSettings2. Each read uses the first
 * entry of its FIELDS array.
 */
package app.reservation4

import app.availability.adapters.NotificationSettings2
import com.apollographql.apollo.api.internal.ResponseReader

internal object ReservationMapper2 :
    Function1<ResponseReader, LhNotificationSettingsQuery.NotificationSettings> {
  override fun invoke(reader: ResponseReader): LhNotificationSettingsQuery.NotificationSettings {
    val responseFields = LhNotificationSettingsQuery.NotificationSettings.FIELDS[0]
    val __typename = reader.readString(responseFields)!!
    val responseFields1 = LhNotificationSettingsQuery.NotificationSettings.Fragments.FIELDS[0]
    // The non-null assertion throws if the fragment read returns null.
    val f0 = (reader.readFragment<NotificationSettings2>(responseFields1) {
      PropertyReservationMapper.invoke(it)
    })!!
    return LhNotificationSettingsQuery.NotificationSettings(__typename,
        LhNotificationSettingsQuery.NotificationSettings.Fragments(notificationSettings = f0))
  }
}
