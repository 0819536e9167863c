/*
 * Builds a Reservation.Taxes from one string and two lists, decoded by CustomBooleanFieldWrapper
 * and SixFieldWrapper.
 */
package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader

object ItemListReader : Function1<ResponseReader, Reservation.Taxes> {
    override fun invoke(reader: ResponseReader): Reservation.Taxes {
        return Reservation.Taxes(
            reader.readString(
                Reservation.Taxes.FIELDS[0])!!,
            reader.readList(
                Reservation.Taxes.FIELDS[1],
                CustomBooleanFieldWrapper
            )!!.map {
                // The first list is required and each element is forced non-null, so a missing
                // list or a null item throws.
                it!!
            },
            reader.readList(
                Reservation.Taxes.FIELDS[2],
                SixFieldWrapper
            )?.map {
                // The second list may be absent and then stays null, but a list that is present
                // with a null element still throws.
                it!!
            }
        )
    }
}
