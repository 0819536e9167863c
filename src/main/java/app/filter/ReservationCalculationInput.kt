/*
 * Bundles an optional reservation ID, two dates, a required list of room-type inputs and an
 * optional list of extras into a GraphQL input object. The marshaller writes the dates as DATE
 * custom scalars and delegates each list element to that element's own marshaller, so nested
 * objects are written in list order. equals and hashCode cover all five properties, comparing the
 * lists element by element through their own equality.
 */
package app.filter

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType

class ReservationCalculationInput(
    val uuid: Input<String>,
    checkInDate: String,
    checkOutDate: String,
    val reservationRoomTypes: List<ReservationCalculationRoomTypeInput>,
    val reservationExtras: Input<List<ReservationExtrasInput>>,
) : InputType {
    // Date scalars are held untyped
    val checkInDate: Any = checkInDate
    val checkOutDate: Any = checkOutDate

    override fun marshaller(): InputFieldMarshaller =
        object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                if (uuid.defined) {
                    writer.writeCustom("uuid", ScalarType.ID, uuid.value)
                }
                writer.writeCustom("checkInDate", ScalarType.DATE, checkInDate)
                writer.writeCustom("checkOutDate", ScalarType.DATE, checkOutDate)
                // The room-type list is required, so writeList is always called; for an empty list
                // the lambda simply writes no items.
                writer.writeList("reservationRoomTypes") { listItemWriter: InputFieldWriter.ListItemWriter ->
                    reservationRoomTypes.forEach { item ->
                        listItemWriter.writeObject(item.marshaller())
                    }
                }
                if (reservationExtras.defined) {
                    val list = reservationExtras.value
                    // Three outcomes: absent skips the key, a defined null calls writeList with a
                    // null writer, and a defined list writes one object per extra. For example, a
                    // defined list of two extras calls writeObject twice, in list order.
                    val listWriter =
                        if (list != null) {
                            object : InputFieldWriter.ListWriter {
                                override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                                    list.forEach { item ->
                                        listItemWriter.writeObject(item.marshaller())
                                    }
                                }
                            }
                        } else {
                            null
                        }
                    writer.writeList("reservationExtras", listWriter)
                }
            }
        }

    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + checkInDate.hashCode()
        result = 31 * result + checkOutDate.hashCode()
        result = 31 * result + reservationRoomTypes.hashCode()
        result = 31 * result + reservationExtras.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ReservationCalculationInput) {
            return false
        }
        if (uuid != other.uuid) {
            return false
        }
        // The dates are Strings held as Any, so this comparison falls through to String equality.
        if (checkInDate != other.checkInDate) {
            return false
        }
        if (checkOutDate != other.checkOutDate) {
            return false
        }
        if (reservationRoomTypes != other.reservationRoomTypes) {
            return false
        }
        if (reservationExtras != other.reservationExtras) {
            return false
        }
        return true
    }

    override fun toString(): String =
        "LhReservationCalculationInput(" +
            "uuid=$uuid, checkInDate=$checkInDate, checkOutDate=$checkOutDate, " +
            "reservationRoomTypes=$reservationRoomTypes, reservationExtras=$reservationExtras" +
            ")"
}
