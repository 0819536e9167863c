package app.filter

import b7.d_2
import b7.e_2
import z6.j_2
import z6.k_2

/**
 * Every property defaults to j_2(null, false), so callers pass by name only the ones they set.
 */
class ReservationExtrasInput(
    val id: j_2<Int> = j_2(null, false),
    val extraUuid: j_2<String> = j_2(null, false),
    val extraId: j_2<Int> = j_2(null, false),
    val name: j_2<String> = j_2(null, false),
    val adultPrice: j_2<Double> = j_2(null, false),
    val adultQuantity: j_2<Int> = j_2(null, false),
    val childPrice: j_2<Double> = j_2(null, false),
    val childQuantity: j_2<Int> = j_2(null, false),
) : k_2 {
    fun marshaller(): d_2 =
        object : d_2 {
            // Each property is written only when its b flag is true. Int properties go through b,
            // Double through e, the ID through d and the String through g.
            override fun a(writer: e_2) {
                if (id.b) {
                    // writer.b takes the value first and the key second, the reverse of the other
                    // writer calls. Swapped arguments fail to compile because the types differ.
                    writer.b(id.a, "id")
                }
                if (extraUuid.b) {
                    writer.d("extraUuid", CustomType.ID, extraUuid.a)
                }
                if (extraId.b) {
                    writer.b(extraId.a, "extraId")
                }
                if (name.b) {
                    writer.g("name", name.a)
                }
                if (adultPrice.b) {
                    writer.e("adultPrice", adultPrice.a)
                }
                if (adultQuantity.b) {
                    writer.b(adultQuantity.a, "adultQuantity")
                }
                if (childPrice.b) {
                    writer.e("childPrice", childPrice.a)
                }
                if (childQuantity.b) {
                    writer.b(childQuantity.a, "childQuantity")
                }
            }
        }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + extraUuid.hashCode()
        result = 31 * result + extraId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + adultPrice.hashCode()
        result = 31 * result + adultQuantity.hashCode()
        result = 31 * result + childPrice.hashCode()
        result = 31 * result + childQuantity.hashCode()
        return result
    }

    /**
     * Logs show this under the LhReservationCalculationReservationExtrasInput name, not the class
     * name.
     */
    override fun toString(): String =
        "LhReservationCalculationReservationExtrasInput(" +
            "id=$id, extraUuid=$extraUuid, extraId=$extraId, name=$name, adultPrice=$adultPrice, " +
            "adultQuantity=$adultQuantity, childPrice=$childPrice, childQuantity=$childQuantity" +
            ")"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ReservationExtrasInput) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (extraUuid != other.extraUuid) {
            return false
        }
        if (extraId != other.extraId) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (adultPrice != other.adultPrice) {
            return false
        }
        if (adultQuantity != other.adultQuantity) {
            return false
        }
        if (childPrice != other.childPrice) {
            return false
        }
        if (childQuantity != other.childQuantity) {
            return false
        }
        return true
    }
}
