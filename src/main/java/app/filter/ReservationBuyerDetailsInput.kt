/*
 * Carries optional buyer details, namely a party type, VAT number, fiscal code, PEC email and
 * recipient code, as a GraphQL input object. Callers either pass five Input wrappers or use the
 * no-argument constructor, which leaves every field absent. The marshaller consults each wrapper's
 * defined flag, while equals, hashCode and toString compare, combine and print the five wrappers
 * in the same order, so two instances are equal only when every wrapper compares equal.
 */
package app.filter

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType

class ReservationBuyerDetailsInput(
    val buyerType: Input<PartyType>,
    val vatNumber: Input<String>,
    val fiscalCode: Input<String>,
    val pecEmail: Input<String>,
    val recipientCode: Input<String>,
) : InputType {
    /**
     * Sets every property to Input.absent(), for callers that supply no buyer details.
     */
    constructor() : this(
        buyerType = Input.absent(),
        vatNumber = Input.absent(),
        fiscalCode = Input.absent(),
        pecEmail = Input.absent(),
        recipientCode = Input.absent(),
    )

    override fun marshaller(): InputFieldMarshaller =
        object : InputFieldMarshaller {
            // Every property here is optional. A property is written only when its defined flag is true,
            // so an instance whose flags are all false writes no keys at all.
            override fun marshal(writer: InputFieldWriter) {
                if (buyerType.defined) {
                    // The PartyType enum is sent by its rawValue; a defined but null buyer type
                    // passes null to writeString instead of skipping the key.
                    writer.writeString("buyerType", buyerType.value?.rawValue)
                }
                if (vatNumber.defined) {
                    writer.writeString("vatNumber", vatNumber.value)
                }
                if (fiscalCode.defined) {
                    writer.writeString("fiscalCode", fiscalCode.value)
                }
                if (pecEmail.defined) {
                    writer.writeString("pecEmail", pecEmail.value)
                }
                if (recipientCode.defined) {
                    writer.writeString("recipientCode", recipientCode.value)
                }
            }
        }

    /**
     * Combines the five wrappers' hashes with the multiply-by-31 step, in the order equals
     * compares them, so equal instances hash alike; two instances from the no-argument constructor
     * give the same hash.
     */
    override fun hashCode(): Int {
        var result = buyerType.hashCode()
        result = 31 * result + vatNumber.hashCode()
        result = 31 * result + fiscalCode.hashCode()
        result = 31 * result + pecEmail.hashCode()
        result = 31 * result + recipientCode.hashCode()
        return result
    }

    override fun toString(): String =
        "LhReservationBuyerDetailsInput(" +
            "buyerType=$buyerType, vatNumber=$vatNumber, fiscalCode=$fiscalCode, pecEmail=$pecEmail, " +
            "recipientCode=$recipientCode" +
            ")"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ReservationBuyerDetailsInput) {
            return false
        }
        if (buyerType != other.buyerType) {
            return false
        }
        if (vatNumber != other.vatNumber) {
            return false
        }
        if (fiscalCode != other.fiscalCode) {
            return false
        }
        if (pecEmail != other.pecEmail) {
            return false
        }
        if (recipientCode != other.recipientCode) {
            return false
        }
        return true
    }
}
