/*
 * Adapts the NotificationSettings2 mapper to a function type by passing the response reader
 * straight to its nested mapper.
 */
package app.reservation4

import app.availability.adapters.NotificationSettings2
import com.apollographql.apollo.api.internal.ResponseReader

public object FragmentMapper : (ResponseReader) -> NotificationSettings2 {
  public override fun invoke(reader: ResponseReader): NotificationSettings2 =
      NotificationSettings2.NotificationSettingsMapper.fromReader(reader)
}
