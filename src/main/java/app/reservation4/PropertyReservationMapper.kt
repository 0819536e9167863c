/*
 * Wraps the NotificationSettingsMapper.fromReader call as a Function1, so ReservationMapper2 can
 * pass it as its fragment-reading lambda.
 */
package app.reservation4

import app.availability.adapters.NotificationSettings2
import com.apollographql.apollo.api.internal.ResponseReader

internal object PropertyReservationMapper :
    Function1<ResponseReader, NotificationSettings2> {
  override fun invoke(reader: ResponseReader): NotificationSettings2 =
      NotificationSettings2.NotificationSettingsMapper.fromReader(reader)
}
