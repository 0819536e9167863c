/*
 * Describes one extra as a GraphQL input object with eight optional fields: two integer IDs, a
 * UUID, a name, and a price and a quantity each for adults and for children.
 * ReservationCalculationInput writes instances as list items, calling this marshaller once per
 * element. For example, an instance with only extraId defined as 5 writes the single key extraId
 * through writeInt and nothing else. equals and hashCode walk the eight wrappers in declaration
 * order.
 */
package app.filter

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType

/**
 * Every property defaults to Input.absent(), so callers pass by name only the ones they set.
 */
class ReservationExtrasInput(
    val id: Input<Int> = Input.absent(),
    val extraUuid: Input<String> = Input.absent(),
    val extraId: Input<Int> = Input.absent(),
    val name: Input<String> = Input.absent(),
    val adultPrice: Input<Double> = Input.absent(),
    val adultQuantity: Input<Int> = Input.absent(),
    val childPrice: Input<Double> = Input.absent(),
    val childQuantity: Input<Int> = Input.absent(),
) : InputType {
    override fun marshaller(): InputFieldMarshaller =
        object : InputFieldMarshaller {
            // Each property is written only when its defined flag is true. Int properties go through writeInt,
            // Double through writeDouble, the ID through writeCustom and the String through writeString.
            override fun marshal(writer: InputFieldWriter) {
                if (id.defined) {
                    writer.writeInt("id", id.value)
                }
                if (extraUuid.defined) {
                    writer.writeCustom("extraUuid", ScalarType.ID, extraUuid.value)
                }
                if (extraId.defined) {
                    writer.writeInt("extraId", extraId.value)
                }
                if (name.defined) {
                    writer.writeString("name", name.value)
                }
                if (adultPrice.defined) {
                    writer.writeDouble("adultPrice", adultPrice.value)
                }
                if (adultQuantity.defined) {
                    writer.writeInt("adultQuantity", adultQuantity.value)
                }
                if (childPrice.defined) {
                    writer.writeDouble("childPrice", childPrice.value)
                }
                if (childQuantity.defined) {
                    writer.writeInt("childQuantity", childQuantity.value)
                }
            }
        }

    /**
     * Combines the eight wrappers' hashes with the multiply-by-31 step, in the same order equals
     * checks them, so instances equal field by field hash alike; an instance built with all
     * defaults hashes the same as any other built that way.
     */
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

    override fun toString(): String =
        "LhReservationCalculationReservationExtrasInput(" +
            "id=$id, extraUuid=$extraUuid, extraId=$extraId, name=$name, adultPrice=$adultPrice, " +
            "adultQuantity=$adultQuantity, childPrice=$childPrice, childQuantity=$childQuantity" +
            ")"

    /**
     * Compares the wrappers field by field and returns false at the first mismatch; the Double
     * prices are compared through the wrappers' own equals, not with the compareTo test used for
     * the refund amount.
     */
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
