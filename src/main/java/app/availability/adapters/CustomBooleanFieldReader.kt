/*
 * Builds a Reservation.Fixed from one response object by reading five fields in
 * Reservation.Fixed.FIELDS order, and CustomBooleanFieldWrapper applies it to each list element.
 */
package app.availability.adapters

import app.util.ResponseReaderUtils
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object CustomBooleanFieldReader: Function1<ResponseReader, Reservation.Fixed> {
    override fun invoke(reader: ResponseReader): Reservation.Fixed {
        // The first four values use !!, so a missing one throws NullPointerException, while the
        // fifth is read through ResponseReaderUtils.readDouble.
        return Reservation.Fixed(reader.readString(Reservation.Fixed.FIELDS[0])!!, reader.readCustomType<String>(Reservation.Fixed.FIELDS[1] as ResponseField.CustomTypeField)!!, reader.readBoolean(Reservation.Fixed.FIELDS[2])!!, reader.readString(Reservation.Fixed.FIELDS[3])!!, ResponseReaderUtils.readDouble(reader, Reservation.Fixed.FIELDS[4]))
    }
}
