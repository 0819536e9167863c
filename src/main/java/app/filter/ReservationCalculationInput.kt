package app.filter

import b7.d_2
import b7.e_2
import z6.j_2
import z6.k_2

class ReservationCalculationInput(
    val uuid: j_2<String>,
    checkInDate: String,
    checkOutDate: String,
    val reservationRoomTypes: List<ReservationCalculationRoomTypeInput>,
    val reservationExtras: j_2<List<ReservationExtrasInput>>,
) : k_2 {
    // Date scalars are held untyped
    val checkInDate: Any = checkInDate
    /**
     * The constructor accepts only String, so equals and hashCode still compare and hash String
     * values at runtime.
     */
    val checkOutDate: Any = checkOutDate

    fun marshaller(): d_2 =
        object : d_2 {
            override fun a(writer: e_2) {
                if (uuid.b) {
                    writer.d("uuid", CustomType.ID, uuid.a)
                }
                writer.d("checkInDate", CustomType.DATE, checkInDate)
                writer.d("checkOutDate", CustomType.DATE, checkOutDate)
                // This list is always written, even when empty. Items keep their list order, and
                // each one goes through its own marshaller.
                writer.c("reservationRoomTypes") { listItemWriter: e_2.a_2 ->
                    reservationRoomTypes.forEach { item ->
                        listItemWriter.a(item.marshaller())
                    }
                }
                // There are three cases. A false flag leaves the key out. A true flag with a null
                // a passes a null list writer. Otherwise each extra is written in list order.
                if (reservationExtras.b) {
                    val list = reservationExtras.a
                    val listWriter =
                        if (list != null) {
                            object : e_2.b_2 {
                                override fun a(listItemWriter: e_2.a_2) {
                                    list.forEach { item ->
                                        listItemWriter.a(item.marshaller())
                                    }
                                }
                            }
                        } else {
                            null
                        }
                    writer.f("reservationExtras", listWriter)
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
        if (checkInDate != other.checkInDate) {
            return false
        }
        if (checkOutDate != other.checkOutDate) {
            return false
        }
        // List equality is element by element and depends on order, so the same room types in a
        // different order make two inputs unequal.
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
