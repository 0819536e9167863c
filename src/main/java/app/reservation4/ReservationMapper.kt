package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
// Reads a ReservationMapperFields.Created object from a response; list entries must not be null.
object ReservationMapper : (ResponseReader) -> ReservationMapperFields.Created
{
  override fun invoke(reader: ResponseReader): ReservationMapperFields.Created
  {
    val FIELDS = ReservationMapperFields.Created.FIELDS

    // Every field here is required. A missing value throws NullPointerException through !!.
    val __typename = reader.readString(FIELDS[0])!!
    val primaryContact = reader.readObject(FIELDS[1], CheckInMapperp)!!
    val guest = reader.readObject(FIELDS[2], TimeRangeMapper)!!
    val arrivalTime =
        reader.readList(FIELDS[3], OptionalFragmentMapper)!!.map
        {
            // Rejects a null list entry with NullPointerException instead of keeping it.
            it!!
        }
    return ReservationMapperFields.Created(__typename, primaryContact, guest, arrivalTime)
  }
}
