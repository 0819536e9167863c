/*
 * Reads one list element as an object with PaymentEntryMapper, giving a RoomTypeAvailability to
 * list readers.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
import app.reservation4.RoomTypeAvailabilitiesQuery.RoomTypeAvailability

object EntryMapper2 : Function1<ResponseReader.ListItemReader, RoomTypeAvailability> {
  override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject(PaymentEntryMapper)
}
