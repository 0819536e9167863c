package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

// Reads one list element as a room object.
internal val RefundReaderAdapter: (ResponseReader.ListItemReader) -> RoomTypeAvailabilitiesQuery.Room2 = {
    reader ->
  reader.readObject(RefundReader)
}
