package app.filter

import b7.d_2
import b7.e_2
import z6.j_2
import z6.k_2

class ReservationBuyerDetailsInput(
    val buyerType: j_2<PartyType>,
    val vatNumber: j_2<String>,
    val fiscalCode: j_2<String>,
    val pecEmail: j_2<String>,
    val recipientCode: j_2<String>,
) : k_2 {
    /**
     * Sets every property to j_2(null, false), for callers that supply no buyer details.
     */
    constructor() : this(
        buyerType = j_2(null, false),
        vatNumber = j_2(null, false),
        fiscalCode = j_2(null, false),
        pecEmail = j_2(null, false),
        recipientCode = j_2(null, false),
    )

    fun marshaller(): d_2 =
        object : d_2 {
            // Every property here is optional. A property is written only when its b flag is true,
            // so an instance whose flags are all false writes no keys at all.
            override fun a(writer: e_2) {
                if (buyerType.b) {
                    // When a is null the key is still written, with a null value.
                    writer.g("buyerType", buyerType.a?.rawValue)
                }
                if (vatNumber.b) {
                    writer.g("vatNumber", vatNumber.a)
                }
                if (fiscalCode.b) {
                    writer.g("fiscalCode", fiscalCode.a)
                }
                if (pecEmail.b) {
                    writer.g("pecEmail", pecEmail.a)
                }
                if (recipientCode.b) {
                    writer.g("recipientCode", recipientCode.a)
                }
            }
        }

    override fun hashCode(): Int {
        var result = buyerType.hashCode()
        result = 31 * result + vatNumber.hashCode()
        result = 31 * result + fiscalCode.hashCode()
        result = 31 * result + pecEmail.hashCode()
        result = 31 * result + recipientCode.hashCode()
        return result
    }

    /**
     * Logs show the Lh-prefixed name, not the class name.
     */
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
