/*
 * Models one payment record from a GraphQL response: identifiers, an amount and totals as doubles,
 * a payment method and optional card type as enums, and optional flags and texts.
 * PaymentDataMapper.fromReader reads FIELDS by index through a ResponseReader and builds the
 * instance. Along the way it turns enums from their raw strings and reads the uuid through the ID
 * custom scalar. equals and hashCode cover all fourteen properties, so two reads of the same data
 * compare equal, and toString lists them as well.
 */
package app.availability.adapters

import app.filter.CardType
import app.filter.ScalarType
import app.filter.PaymentMethod
import app.util.ResponseReaderUtils
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * The nullable properties are exactly the entries marked optional in FIELDS. The required String,
 * ID and enum values are read with !! and throw when absent.
 */
class PaymentData2(
    val __typename: String,
    val uuid: String,
    val amount: Double,
    val paymentMethod: PaymentMethod,
    val cardType: CardType?,
    val applySurcharge: Boolean?,
    val emailInvoice: Boolean?,
    val guestEmail: String?,
    val note: String?,
    val showNoteOnInvoice: Boolean?,
    val totalAmount: Double,
    val creditCardSurchargeAmount: Double,
    val creditCardSurchargePercentage: Double,
    val isDeposit: Boolean?
) {

    /**
     * A null property adds 0 to the hash. The doubles use Double.hashCode, which works on the bit
     * pattern and so agrees with the compareTo checks in equals.
     */
    override fun hashCode(): Int {
        var result = __typename.hashCode()
        result = result * 31 + uuid.hashCode()
        result = result * 31 + amount.hashCode()
        result = result * 31 + paymentMethod.hashCode()
        result = result * 31 + (cardType?.hashCode() ?: 0)
        result = result * 31 + (applySurcharge?.hashCode() ?: 0)
        result = result * 31 + (emailInvoice?.hashCode() ?: 0)
        result = result * 31 + (guestEmail?.hashCode() ?: 0)
        result = result * 31 + (note?.hashCode() ?: 0)
        result = result * 31 + (showNoteOnInvoice?.hashCode() ?: 0)
        result = result * 31 + totalAmount.hashCode()
        result = result * 31 + creditCardSurchargeAmount.hashCode()
        result = result * 31 + creditCardSurchargePercentage.hashCode()
        result = result * 31 + (isDeposit?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PaymentData(__typename=$__typename, uuid=$uuid, amount=$amount, " +
            "paymentMethod=$paymentMethod, cardType=$cardType, applySurcharge=$applySurcharge, emailInvoice=$emailInvoice, guestEmail=$guestEmail, " +
            "note=$note, showNoteOnInvoice=$showNoteOnInvoice, totalAmount=$totalAmount, " +
            "creditCardSurchargeAmount=$creditCardSurchargeAmount, " +
            "creditCardSurchargePercentage=$creditCardSurchargePercentage, isDeposit=$isDeposit)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PaymentData2) {
            return false
        }
        if (this.__typename != other.__typename) {
            return false
        }
        if (this.uuid != other.uuid) {
            return false
        }
        // The doubles are compared with compareTo rather than ==. As a result NaN equals NaN and
        // 0.0 differs from -0.0, which matches how hashCode treats them.
        if (this.amount.compareTo(other.amount) != 0) {
            return false
        }
        if (this.paymentMethod != other.paymentMethod) {
            return false
        }
        if (this.cardType != other.cardType) {
            return false
        }
        if (this.applySurcharge != other.applySurcharge) {
            return false
        }
        if (this.emailInvoice != other.emailInvoice) {
            return false
        }
        if (this.guestEmail != other.guestEmail) {
            return false
        }
        if (this.note != other.note) {
            return false
        }
        if (this.showNoteOnInvoice != other.showNoteOnInvoice) {
            return false
        }
        if (this.totalAmount.compareTo(other.totalAmount) != 0) {
            return false
        }
        if (this.creditCardSurchargeAmount.compareTo(other.creditCardSurchargeAmount) != 0) {
            return false
        }
        if (this.creditCardSurchargePercentage.compareTo(other.creditCardSurchargePercentage) != 0) {
            return false
        }
        if (this.isDeposit != other.isDeposit) {
            return false
        }
        return true
    }

    object PaymentDataMapper {
        @JvmStatic
        fun fromReader(reader: ResponseReader): PaymentData2 {
            // Each read must use the same index as its entry in FIELDS. Reading a field under the
            // wrong index would pull the wrong type or name from the response.
            val __typename: String = reader.readString(FIELDS[0])!!
            // uuid is an ID custom scalar, so it is read with readCustomType. The cast to
            // CustomTypeField holds because FIELDS[1] is built with forCustomType.
            val uuid = reader.readCustomType<String>(FIELDS[1] as ResponseField.CustomTypeField)!!
            // The four required doubles, at indexes 2, 10, 11 and 12, all go through the shared
            // ResponseReaderUtils.readDouble helper instead of the reader itself.
            val amount: Double = ResponseReaderUtils.readDouble(reader, FIELDS[2])
            // A null paymentMethod throws here before fromRawValue is called.
            val paymentMethod: PaymentMethod = PaymentMethod.fromRawValue(reader.readString(FIELDS[3])!!)
            // cardType is optional: a null string skips fromRawValue and leaves cardType null,
            // while any present string is converted to the enum.
            val cardType: CardType? = reader.readString(FIELDS[4])?.let {
                CardType.fromRawValue(it)
            }
            // These optional booleans and strings are passed through exactly as read, null
            // included, with no defaults filled in.
            val applySurcharge: Boolean? = reader.readBoolean(FIELDS[5])
            val emailInvoice: Boolean? = reader.readBoolean(FIELDS[6])
            val guestEmail: String? = reader.readString(FIELDS[7])
            val note: String? = reader.readString(FIELDS[8])
            val showNoteOnInvoice: Boolean? = reader.readBoolean(FIELDS[9])
            val totalAmount: Double = ResponseReaderUtils.readDouble(reader, FIELDS[10])
            val creditCardSurchargeAmount: Double =
                ResponseReaderUtils.readDouble(reader, FIELDS[11])
            val creditCardSurchargePercentage: Double =
                ResponseReaderUtils.readDouble(reader, FIELDS[12])
            val isDeposit: Boolean? = reader.readBoolean(FIELDS[13])
            // The arguments follow the constructor's declaration order, which is also the order of
            // FIELDS.
            return PaymentData2(
                __typename,
                uuid,
                amount,
                paymentMethod,
                cardType,
                applySurcharge,
                emailInvoice,
                guestEmail,
                note,
                showNoteOnInvoice,
                totalAmount,
                creditCardSurchargeAmount,
                creditCardSurchargePercentage,
                isDeposit
            )
        }

    }

    companion object {
        /**
         * Each entry's position is the index fromReader uses, and the fourth argument marks the
         * field as optional. paymentMethod and cardType are declared with forEnum but read as
         * strings, then converted by each enum's fromRawValue.
         */
        val FIELDS = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("uuid", "uuid", null, false, ScalarType.ID, null),
            ResponseField.forDouble("amount", "amount", null, false, null),
            ResponseField.forEnum("paymentMethod", "paymentMethod", null, false, null),
            ResponseField.forEnum("cardType", "cardType", null, true, null),
            ResponseField.forBoolean("applySurcharge", "applySurcharge", null, true, null),
            ResponseField.forBoolean("emailInvoice", "emailInvoice", null, true, null),
            ResponseField.forString("guestEmail", "guestEmail", null, true, null),
            ResponseField.forString("note", "note", null, true, null),
            ResponseField.forBoolean("showNoteOnInvoice", "showNoteOnInvoice", null, true, null),
            ResponseField.forDouble("totalAmount", "totalAmount", null, false, null),
            ResponseField.forDouble("creditCardSurchargeAmount", "creditCardSurchargeAmount", null, false, null),
            ResponseField.forDouble("creditCardSurchargePercentage", "creditCardSurchargePercentage", null, false, null),
            ResponseField.forBoolean("isDeposit", "isDeposit", null, true, null)
        )

    }

}
