package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

// Reads one roomTypes list item as an object through RoomAvailabilityReader.
fun RoomTypeMapper(reader: ResponseReader.ListItemReader): LhPropertyQuery.RoomType =
    reader.readObject(RoomAvailabilityReader)
