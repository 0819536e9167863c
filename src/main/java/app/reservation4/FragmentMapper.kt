package app.reservation4

import app.fragment.NotificationSettings
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Passes the fragment's own reader wherever a function value is expected.
 */
public object FragmentMapper : (ResponseReader) -> NotificationSettings {
  public override fun invoke(reader: ResponseReader): NotificationSettings =
      NotificationSettings.invoke(reader)
}
