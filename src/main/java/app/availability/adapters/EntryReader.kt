/*
 * Builds a Reservation.Extra from sixteen response fields read in FIELDS order. The fields mix
 * strings, ints, doubles and booleans, and one string becomes a PriceType.
 */
package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader
import app.filter.PriceType

/**
 * PriceType is matched here by scanning values() for an equal rawValue, not through fromRawValue
 * as in the other readers. A null string stays null.
 */
object EntryReader : Function1<ResponseReader, Reservation.Extra> {
    override fun invoke(reader: ResponseReader): Reservation.Extra {
        // Fields 0 and 11 through 14 are forced non-null and throw if absent; all the other fields
        // may be null.
        return Reservation.Extra(
            reader.readString(Reservation.Extra.FIELDS[0])!!,
            reader.readInt(Reservation.Extra.FIELDS[1]),
            reader.readInt(Reservation.Extra.FIELDS[2]),
            reader.readString(Reservation.Extra.FIELDS[3]),
            // raw values without a matching constant become UNKNOWN__
            reader.readString(Reservation.Extra.FIELDS[4])?.let { v -> PriceType.values().find { it.rawValue == v } ?: PriceType.UNKNOWN__ },  
            reader.readDouble(Reservation.Extra.FIELDS[5]),
            reader.readInt(Reservation.Extra.FIELDS[6]),
            reader.readDouble(Reservation.Extra.FIELDS[7]),
            reader.readDouble(Reservation.Extra.FIELDS[8]),
            reader.readInt(Reservation.Extra.FIELDS[9]),
            reader.readDouble(Reservation.Extra.FIELDS[10]),
            reader.readBoolean(Reservation.Extra.FIELDS[11])!!, 
            reader.readBoolean(Reservation.Extra.FIELDS[12])!!,
            reader.readBoolean(Reservation.Extra.FIELDS[13])!!,
            reader.readDouble(Reservation.Extra.FIELDS[14])!!,
            reader.readString(Reservation.Extra.FIELDS[15])
        )
    }
}
