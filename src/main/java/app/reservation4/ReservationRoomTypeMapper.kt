/*
 * Builds LhPropertyQuery.AddressInfo from a response reader. The first field is a required string
 * and the second a nested Timezone object read by ReservationReader. Eight optional strings
 * follow, then a final required string. Indexes 0 and 10 use `!!`, so a null at either throws
 * NullPointerException, while the other values may stay null.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads AddressInfo by FIELDS index, so this order must match that array.
 */
object ReservationRoomTypeMapper : Function1<ResponseReader, LhPropertyQuery.AddressInfo> {
    override fun invoke(reader: ResponseReader): LhPropertyQuery.AddressInfo {
        var r0 = reader.readString(LhPropertyQuery.AddressInfo.FIELDS[0])!!
        // A missing object yields a null Timezone, because the cast targets a nullable type.
        var r1 = reader.readObject(LhPropertyQuery.AddressInfo.FIELDS[1], ReservationReader) as LhPropertyQuery.Timezone?
        var r2 = reader.readString(LhPropertyQuery.AddressInfo.FIELDS[2])
        var r3 = reader.readString(LhPropertyQuery.AddressInfo.FIELDS[3])
        var r4 = reader.readString(LhPropertyQuery.AddressInfo.FIELDS[4])
        var r5 = reader.readString(LhPropertyQuery.AddressInfo.FIELDS[5])
        var r6 = reader.readString(LhPropertyQuery.AddressInfo.FIELDS[6])
        var r7 = reader.readString(LhPropertyQuery.AddressInfo.FIELDS[7])
        var r8 = reader.readString(LhPropertyQuery.AddressInfo.FIELDS[8])
        var r9 = reader.readString(LhPropertyQuery.AddressInfo.FIELDS[9])
        var r10 = reader.readString(LhPropertyQuery.AddressInfo.FIELDS[10])!!
        return LhPropertyQuery.AddressInfo(r0,r1,r2,r3,r4,r5,r6,r7,r8,r9,r10)
    }
}
