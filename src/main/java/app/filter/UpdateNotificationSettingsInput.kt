/*
 * Writes the input of a notification settings update as GraphQL arguments: appId only when it is
 * defined, then spid as an ID scalar, then the nested settings.
 */
package app.filter

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class UpdateNotificationSettingsInput(val appId: Input<String>, val spid: String, val notificationSettings: NotificationSettingsInput) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        // appId is omitted when undefined, but spid and notificationSettings are always written.
        if(appId.defined) {
          writer.writeCustom("appId", ScalarType.ID, appId.value)
        }
        writer.writeCustom("spid", ScalarType.ID, spid)
        // The nested object is written by its own marshaller, so its field rules live in
        // NotificationSettingsInput.
        writer.writeObject("notificationSettings", notificationSettings.marshaller())
      }
    }
  }
}
