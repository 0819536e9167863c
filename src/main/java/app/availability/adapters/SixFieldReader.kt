/*
 * Builds a Reservation.Percentage from one response object by reading six fields in
 * Reservation.Percentage.FIELDS order, and SixFieldWrapper applies it to list elements.
 */
package app.availability.adapters

import app.util.ResponseReaderUtils
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object SixFieldReader: Function1<ResponseReader, Reservation.Percentage> {
    override fun invoke(reader: ResponseReader): Reservation.Percentage {
        // The first string, the custom scalar, the boolean and the second string throw through !!
        // when null, and the last two values are read through ResponseReaderUtils.readDouble in
        // field order.
        return Reservation.Percentage(reader.readString(Reservation.Percentage.FIELDS[0])!!, reader.readCustomType<String>(Reservation.Percentage.FIELDS[1] as ResponseField.CustomTypeField)!!, reader.readBoolean(Reservation.Percentage.FIELDS[2])!!, reader.readString(Reservation.Percentage.FIELDS[3])!!, ResponseReaderUtils.readDouble(reader, Reservation.Percentage.FIELDS[4]), ResponseReaderUtils.readDouble(reader, Reservation.Percentage.FIELDS[5]))
    }
}
