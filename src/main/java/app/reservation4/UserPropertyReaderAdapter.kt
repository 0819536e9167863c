package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

// Reads one list element as a user property object.
internal val UserPropertyReaderAdapter: (ResponseReader.ListItemReader) -> UserPropertiesQuery.UserProperty = {
    reader ->
  reader.readObject(UserPropertyReader)
}
