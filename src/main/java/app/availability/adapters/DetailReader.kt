/*
 * Builds a Reservation.BuyerDetails from six string fields read in FIELDS order, turning the
 * second field into a PartyType.
 */
package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader
import app.filter.PartyType

object DetailReader : Function1<ResponseReader, Reservation.BuyerDetails> {
    override fun invoke(reader: ResponseReader): Reservation.BuyerDetails {
        // Only the first field must be present. The PartyType conversion runs only when its string
        // is non-null, so a missing value stays null and fromRawValue is never called with null.
        return Reservation.BuyerDetails(
            reader.readString(Reservation.BuyerDetails.FIELDS[0])!!,
            reader.readString(Reservation.BuyerDetails.FIELDS[1])?.let { PartyType.fromRawValue(it) },
            reader.readString(Reservation.BuyerDetails.FIELDS[2]),
            reader.readString(Reservation.BuyerDetails.FIELDS[3]),
            reader.readString(Reservation.BuyerDetails.FIELDS[4]),
            reader.readString(Reservation.BuyerDetails.FIELDS[5])
        )
    }
}
