/*
 * Reads __typename, primaryContact, guest and arrivalTime at positions 0 to 3 of
 * ReservationListMapperFields.Reservation.FIELDS, passing nested values to the contact, guest and
 * entry mappers. Each value is forced with !!, so a missing one throws a NullPointerException;
 * list elements get no per-element check.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
// Reads a ReservationListMapperFields.Reservation object from a response.
object ReservationListMapper : (ResponseReader) -> ReservationListMapperFields.Reservation
{

  override fun invoke(reader: ResponseReader): ReservationListMapperFields.Reservation
  {
      val FIELDS = ReservationListMapperFields.Reservation.FIELDS
      val __typename = reader.readString(FIELDS[0])!!
      val primaryContact = reader.readObject(FIELDS[1], ReservationListContactMapper)!!
      val guest = reader.readObject(FIELDS[2], ReservationListGuestMapper)!!
      val arrivalTime = reader.readList(FIELDS[3], ReservationListEntryMapper)!!
      return ReservationListMapperFields.Reservation(__typename, primaryContact, guest, arrivalTime)
  }
}
