package app.filter

import app.input.Encodable
import app.input.Input
import app.serialization.InputFieldWriter
import app.serialization.Marshaller

data class LhUpdateNotificationSettingsInput(val appId: Input<String>, val spid: String, val notificationSettings: NotificationSettingsInput) : Encodable {
  fun toWriter(): Marshaller {
    return object : Marshaller {
      override fun write(writer: InputFieldWriter) {
        // appId is omitted when undefined, but spid and notificationSettings are always written.
        if(appId.defined) {
          writer.writeCustom("appId", ScalarType.ID, appId.value)
        }
        writer.writeCustom("spid", ScalarType.ID, spid)
        writer.writeObject("notificationSettings", notificationSettings.writer())
      }
    }
  }
}
