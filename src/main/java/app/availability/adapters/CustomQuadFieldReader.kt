/*
 * Builds a Reservation.RoomRate from one response object, reading four fields by their index in
 * Reservation.RoomRate.FIELDS.
 */
package app.availability.adapters

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object CustomQuadFieldReader: Function1<ResponseReader, Reservation.RoomRate> {
    override fun invoke(reader: ResponseReader): Reservation.RoomRate {
        // The first three values are required and throw through !! when null, while the fourth
        // string may stay null.
        return Reservation.RoomRate(reader.readString(Reservation.RoomRate.FIELDS[0])!!, reader.readCustomType<String>(Reservation.RoomRate.FIELDS[1] as ResponseField.CustomTypeField)!!, reader.readString(Reservation.RoomRate.FIELDS[2])!!, reader.readString(Reservation.RoomRate.FIELDS[3]))
    }
}
