/*
 * Builds one UserProperty from UserProperty.fields by indexes 0 to 2; all three strings are
 * required, so a null value throws.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

internal val UserPropertyReader: (ResponseReader) -> UserPropertiesQuery.UserProperty = {
    reader ->
  UserPropertiesQuery.UserProperty.fields
  UserPropertiesQuery.UserProperty(

      typename = reader.readString(UserPropertiesQuery.UserProperty.fields[0],)!!,

      spid = reader.readString(UserPropertiesQuery.UserProperty.fields[1],)!!,

      name = reader.readString(UserPropertiesQuery.UserProperty.fields[2],)!!,
  )
}
