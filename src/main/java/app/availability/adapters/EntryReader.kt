package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader
import app.filter.PriceType

object EntryReader : Function1<ResponseReader, Reservation.Extra2> {
    override fun invoke(reader: ResponseReader): Reservation.Extra2 {
        // The counts and prices up to FIELDS[10] are nullable. The flags at FIELDS[11] to [13] and
        // the double at FIELDS[14] are required and throw when null. A missing price type stays
        // null rather than becoming UNKNOWN__.
        return Reservation.Extra2(
            reader.readString(Reservation.Extra2.FIELDS[0])!!,
            reader.readInt(Reservation.Extra2.FIELDS[1]),
            reader.readInt(Reservation.Extra2.FIELDS[2]),
            reader.readString(Reservation.Extra2.FIELDS[3]),
            // raw values without a matching constant become UNKNOWN__
            reader.readString(Reservation.Extra2.FIELDS[4])?.let { v -> PriceType.values().find { it.rawValue == v } ?: PriceType.UNKNOWN__ },  
            reader.readDouble(Reservation.Extra2.FIELDS[5]),
            reader.readInt(Reservation.Extra2.FIELDS[6]),
            reader.readDouble(Reservation.Extra2.FIELDS[7]),
            reader.readDouble(Reservation.Extra2.FIELDS[8]),
            reader.readInt(Reservation.Extra2.FIELDS[9]),
            reader.readDouble(Reservation.Extra2.FIELDS[10]),
            reader.readBoolean(Reservation.Extra2.FIELDS[11])!!, 
            reader.readBoolean(Reservation.Extra2.FIELDS[12])!!,
            reader.readBoolean(Reservation.Extra2.FIELDS[13])!!,
            reader.readDouble(Reservation.Extra2.FIELDS[14])!!,
            reader.readString(Reservation.Extra2.FIELDS[15])
        )
    }
}
