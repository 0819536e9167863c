/*
 * Models one reservation from a GraphQL response and builds it from an Apollo ResponseReader. Each
 * nested data class is paired with a companion FIELDS array of ResponseField descriptors. In each
 * descriptor, the optional flag (fourth argument) matches the nullability of the property it
 * fills. Mapper.map walks Reservation.FIELDS by position and descends into nested objects and
 * lists through readObject and readList lambdas. Those lambdas index each nested type's own
 * FIELDS, and enum names are turned into constants with valueOf. The index numbers in map and the
 * entry order of every FIELDS array must stay in step; nothing else is shared between the types.
 */
package app.availability.adapters

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader
import app.filter.CardType
import app.filter.PartyType
import app.filter.PaymentMethod
import app.filter.PriceType
import app.filter.ScalarType
import app.util.ResponseReaderUtils

/**
 * Immutable result of Mapper.map; each property comes from the same-named entry of FIELDS.
 * Non-null properties match entries declared non-optional and are forced with !! when read, so a
 * response missing one makes map throw rather than build a partial object. rooms and payments must
 * be present but may hold null elements. acceptedCardTypes, cardsOnFile and paymentMethods may be
 * absent and may hold null elements. extras may be absent, but when present it holds no null
 * elements.
 */
data class Reservation (
    val __typename: String,
    val uuid: String,
    val bookingReferenceId: String,
    val paymentTotalAfterTax: Double,
    val paymentTotalOutstanding: Double,
    val refundedTotal: Double,
    val isMobileBooking: Boolean,
    val bookedOnDate: String?,
    val arrivalTime: String?,
    val cancelledAt: String?,
    val channelName: String?,
    val checkInDate: String,
    val checkOutDate: String,
    val checkedInAt: String?,
    val checkedOutAt: String?,
    val primaryContact: PrimaryContact?,
    val guest: Guest?,
    val notes: String?,
    val status: String,
    val rooms: List<Room?>,
    val payments: List<Payment?>,
    val acceptedCardTypes: List<AcceptedCardType?>?,
    val cardsOnFile: List<CardsOnFile?>?,
    val taxes: Taxes?,
    val totals: Totals1?,
    val paymentMethods: List<PaymentMethod?>?,
    val extras: List<Extra>?,
    val buyerDetails: BuyerDetails?,
    val canGenerateInvoice: Boolean,
    val rectificationEnabled: Boolean
) {
    /**
     * Contact name for the reservation; only __typename is required, so an instance with both
     * names null is still produced.
     */
    data class PrimaryContact (
        val __typename: String,
        val firstName: String?,
        val lastName: String?
    ) {
        companion object {
            /**
             * Mapper reads entry 1 as firstName and entry 2 as lastName, so swapping these two
             * descriptors would swap the stored values.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("firstName", "firstName", null, true, null),
                ResponseField.forString("lastName", "lastName", null, true, null)
            )
        }
    }
    /**
     * Reservation-level guest contact and address details; every field except __typename is
     * optional. Per-room guests use Guest1 instead.
     */
    data class Guest (
        val __typename: String,
        val email: String?,
        val phoneNumber: String?,
        val city: String?,
        val state: String?,
        val country: String?,
        val postCode: String?,
        val comments: String?,
        val address: String?,
        val address2: String?
    ) {
        companion object {
            /**
             * Ten entries in constructor order; entries 1 to 9 are optional, matching the nullable
             * String properties that Mapper reads without !!.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("email", "email", null, true, null),
                ResponseField.forString("phoneNumber", "phoneNumber", null, true, null),
                ResponseField.forString("city", "city", null, true, null),
                ResponseField.forString("state", "state", null, true, null),
                ResponseField.forString("country", "country", null, true, null),
                ResponseField.forString("postCode", "postCode", null, true, null),
                ResponseField.forString("comments", "comments", null, true, null),
                ResponseField.forString("address", "address", null, true, null),
                ResponseField.forString("address2", "address2", null, true, null)
            )
        }
    }
    /**
     * Name-only guest held in Room.guests; it has the same shape as PrimaryContact but is a
     * separate type, so one cannot be passed where the other is expected.
     */
    data class Guest1 (
        val __typename: String,
        val firstName: String?,
        val lastName: String?
    ) {
        companion object {
            /**
             * Same three-entry layout as PrimaryContact.FIELDS, read at indices 0 to 2 inside the
             * Room guests lambda.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("firstName", "firstName", null, true, null),
                ResponseField.forString("lastName", "lastName", null, true, null)
            )
        }
    }
    /**
     * Rate plan attached to a room; uuid and name are required and description is optional. uuid
     * is an ID custom scalar, so Mapper reads it with readCustomType rather than readString.
     */
    data class RoomRate (
        val __typename: String,
        val uuid: String,
        val name: String,
        val description: String?
    ) {
        companion object {
            /**
             * Entry 1 must stay a forCustomType descriptor, because Mapper casts it to
             * ResponseField.CustomTypeField and the cast throws ClassCastException for any other
             * kind.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("uuid", "uuid", null, false, ScalarType.ID, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forString("description", "description", null, true, null)
            )
        }
    }
    /**
     * Per-room money totals read from Room.totals, separate from the reservation-wide Totals1.
     * Both amounts are non-null and are read through ResponseReaderUtils.readDouble.
     */
    data class Totals (
        val __typename: String,
        val discountAmount: Double,
        val subtotalAmount: Double
    ) {
        companion object {
            /**
             * Both double entries are non-optional, which matches the non-null Double properties
             * they fill.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forDouble("discountAmount", "discountAmount", null, false, null),
                ResponseField.forDouble("subtotalAmount", "subtotalAmount", null, false, null)
            )
        }
    }
    /**
     * One booked room. roomUuid and roomNumber may be null while roomTypeUuid is required, so a
     * Room can carry a type UUID with no room UUID or number. All six occupancy counts are
     * required Ints. guests is a required list whose elements may be null, and roomRate and totals
     * are optional nested objects.
     */
    data class Room (
        val __typename: String,
        val roomUuid: String?,
        val roomNumber: String?,
        val roomTypeUuid: String,
        val roomTypeName: String,
        val reservationRoomTypeUuid: String,
        val checkInDate: String,
        val checkOutDate: String,
        val description: String,
        val numberAdults: Int,
        val numberInfants: Int,
        val numberChildren: Int,
        val extraAdults: Int,
        val extraInfants: Int,
        val extraChildren: Int,
        val guests: List<Guest1?>,
        val roomRate: RoomRate?,
        val totals: Totals?
    ) {
        companion object {
            /**
             * Eighteen entries, indexed 0 to 17 by Mapper. Entries 1, 3 and 5 are ID custom types
             * and must keep that kind for the casts. Entry 15 is non-optional, which is why the
             * guests list is forced with !!.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("roomUuid", "roomUuid", null, true, ScalarType.ID, null),
                ResponseField.forString("roomNumber", "roomNumber", null, true, null),
                ResponseField.forCustomType("roomTypeUuid", "roomTypeUuid", null, false, ScalarType.ID, null),
                ResponseField.forString("roomTypeName", "roomTypeName", null, false, null),
                ResponseField.forCustomType("reservationRoomTypeUuid", "reservationRoomTypeUuid",
                    null, false, ScalarType.ID, null),
                ResponseField.forString("checkInDate", "checkInDate", null, false, null),
                ResponseField.forString("checkOutDate", "checkOutDate", null, false, null),
                ResponseField.forString("description", "description", null, false, null),
                ResponseField.forInt("numberAdults", "numberAdults", null, false, null),
                ResponseField.forInt("numberInfants", "numberInfants", null, false, null),
                ResponseField.forInt("numberChildren", "numberChildren", null, false, null),
                ResponseField.forInt("extraAdults", "extraAdults", null, false, null),
                ResponseField.forInt("extraInfants", "extraInfants", null, false, null),
                ResponseField.forInt("extraChildren", "extraChildren", null, false, null),
                ResponseField.forList("guests", "guests", null, false, null),
                ResponseField.forObject("roomRate", "roomRate", null, true, null),
                ResponseField.forObject("totals", "totals", null, true, null)
            )
        }
    }
    /**
     * A refund recorded against a Payment. Its id is a plain Int rather than an ID scalar, and
     * refundMethod reuses the PaymentMethod enum. refundMethod and cardType are converted from
     * their string names by valueOf and stay null when absent.
     */
    data class Refund (
        val __typename: String,
        val id: Int,
        val amount: Double,
        val note: String?,
        val refundMethod: PaymentMethod?,
        val cardType: CardType?,
        val isPartial: Boolean?,
        val refundedAt: String?
    ) {
        companion object {
            /**
             * Only __typename, id and amount are non-optional; the remaining five entries may be
             * null in the response.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("id", "id", null, false, null),
                ResponseField.forDouble("amount", "amount", null, false, null),
                ResponseField.forString("note", "note", null, true, null),
                ResponseField.forEnum("refundMethod", "refundMethod", null, true, null),
                ResponseField.forEnum("cardType", "cardType", null, true, null),
                ResponseField.forBoolean("isPartial", "isPartial", null, true, null),
                ResponseField.forString("refundedAt", "refundedAt", null, true, null)
            )
        }
    }
    /**
     * One payment on the reservation. amount and totalAmount are the only required numbers. The
     * surcharge figures and refundableAmount are nullable and are read with the plain
     * reader.readDouble. refunds is optional, but a present list must not contain null elements.
     */
    data class Payment (
        val __typename: String,
        val id: String?,
        val amount: Double,
        val totalAmount: Double,
        val creditCardSurchargeAmount: Double?,
        val creditCardSurchargePercentage: Double?,
        val note: String?,
        val paymentMethod: PaymentMethod?,
        val cardType: CardType?,
        val processed: Boolean?,
        val refunds: List<Refund>?,
        val cardDetails: String?,
        val lastFourDigits: String?,
        val paidAt: String?,
        val isRecorded: Boolean?,
        val isDeposit: Boolean?,
        val isFullyRefunded: Boolean?,
        val refundableAmount: Double?
    ) {
        companion object {
            /**
             * Entry 1 is an optional ID custom scalar, entries 7 and 8 are enums read by name, and
             * entry 10 is the refunds list; Mapper reads all eighteen entries by these positions.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, true, ScalarType.ID, null),
                ResponseField.forDouble("amount", "amount", null, false, null),
                ResponseField.forDouble("totalAmount", "totalAmount", null, false, null),
                ResponseField.forDouble("creditCardSurchargeAmount", "creditCardSurchargeAmount", null, true, null),
                ResponseField.forDouble("creditCardSurchargePercentage", "creditCardSurchargePercentage", null, true, null),
                ResponseField.forString("note", "note", null, true, null),
                ResponseField.forEnum("paymentMethod", "paymentMethod", null, true, null),
                ResponseField.forEnum("cardType", "cardType", null, true, null),
                ResponseField.forBoolean("processed", "processed", null, true, null),
                ResponseField.forList("refunds", "refunds", null, true, null),
                ResponseField.forString("cardDetails", "cardDetails", null, true, null),
                ResponseField.forString("lastFourDigits", "lastFourDigits", null, true, null),
                ResponseField.forString("paidAt", "paidAt", null, true, null),
                ResponseField.forBoolean("isRecorded", "isRecorded", null, true, null),
                ResponseField.forBoolean("isDeposit", "isDeposit", null, true, null),
                ResponseField.forBoolean("isFullyRefunded", "isFullyRefunded", null, true, null),
                ResponseField.forDouble("refundableAmount", "refundableAmount", null, true, null)
            )
        }
    }
    /**
     * A card type the reservation accepts, with an optional surcharge percentage; id is a required
     * ID scalar and everything else may be null.
     */
    data class AcceptedCardType (
        val __typename: String,
        val id: String,
        val cardType: CardType?,
        val description: String?,
        val surchargePercentage: Double?
    ) {
        companion object {
            /**
             * Entry 1 is cast to CustomTypeField in Mapper, so it must remain a forCustomType
             * descriptor.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, ScalarType.ID, null),
                ResponseField.forEnum("cardType", "cardType", null, true, null),
                ResponseField.forString("description", "description", null, true, null),
                ResponseField.forDouble("surchargePercentage", "surchargePercentage", null, true, null)
            )
        }
    }
    /**
     * Summary of a stored card; only __typename and id are required, and expiryYear is kept as a
     * String without parsing.
     */
    data class CardsOnFile (
        val __typename: String,
        val id: String,
        val cardType: CardType?,
        val last4: String?,
        val expiryYear: String?,
        val isVirtual: Boolean?
    ) {
        companion object {
            /**
             * Six entries read by position; only entry 1 is a custom type, and only entries 0 and
             * 1 are non-optional.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, ScalarType.ID, null),
                ResponseField.forEnum("cardType", "cardType", null, true, null),
                ResponseField.forString("last4", "last4", null, true, null),
                ResponseField.forString("expiryYear", "expiryYear", null, true, null),
                ResponseField.forBoolean("isVirtual", "isVirtual", null, true, null)
            )
        }
    }
    /**
     * A fixed-amount tax line inside Taxes.fixed; all five fields are required, so any null in the
     * response makes Mapper throw.
     */
    data class Fixed (
        val __typename: String,
        val id: String,
        val applyTax: Boolean,
        val name: String,
        val total: Double
    ) {
        companion object {
            /**
             * Entry 4 is a required double read through ResponseReaderUtils.readDouble; entry 2 is
             * a required Boolean forced with !!.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, ScalarType.ID, null),
                ResponseField.forBoolean("applyTax", "applyTax", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forDouble("total", "total", null, false, null)
            )
        }
    }
    /**
     * A percentage tax line inside Taxes.percentage. It carries both the rate and the computed
     * total as delivered, and every field is required.
     */
    data class Percentage (
        val __typename: String,
        val id: String,
        val applyTax: Boolean,
        val name: String,
        val percentage: Double,
        val total: Double
    ) {
        companion object {
            /**
             * Same layout as Fixed.FIELDS with percentage inserted at index 4, which moves total
             * to index 5.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, ScalarType.ID, null),
                ResponseField.forBoolean("applyTax", "applyTax", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forDouble("percentage", "percentage", null, false, null),
                ResponseField.forDouble("total", "total", null, false, null)
            )
        }
    }
    /**
     * Groups the two kinds of tax line. fixed is required and must not contain null elements.
     * percentage may be absent, in which case it stays null, but a present list must not hold null
     * elements either.
     */
    data class Taxes (
        val __typename: String,
        val fixed: List<Fixed>,
        val percentage: List<Percentage>?
    ) {
        companion object {
            /**
             * Entry 1 is non-optional and entry 2 optional, matching the !! on fixed and the ?.map
             * on percentage in Mapper.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("fixed", "fixed", null, false, null),
                ResponseField.forList("percentage", "percentage", null, true, null)
            )
        }
    }
    /**
     * Reservation-wide totals read from the top-level totals field; all sixteen properties are
     * required. Values are stored as delivered, and nothing here checks that subtotal, total,
     * totalReceived and outstanding agree with one another.
     */
    data class Totals1 (
        val __typename: String,
        val roomTotal: Double,
        val extraPersonTotal: Double,
        val extrasTotal: Double,
        val discountTotal: Double,
        val processedCreditCardSurcharges: Double,
        val totalFixedAmountTaxes: Double,
        val totalPercentageTaxes: Double,
        val serviceCharges: Double,
        val subtotal: Double,
        val total: Double,
        val totalReceived: Double,
        val outstanding: Double,
        val paymentOutstanding: Double,
        val serviceChargeable: Boolean,
        val serviceChargePercentage: Double
    ) {
        companion object {
            /**
             * Indices 1 to 13 and 15 are doubles read through ResponseReaderUtils.readDouble.
             * Index 14 is the only Boolean, so inserting a descriptor before it would make Mapper
             * read a different field at that position.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forDouble("roomTotal", "roomTotal", null, false, null),
                ResponseField.forDouble("extraPersonTotal", "extraPersonTotal", null, false, null),
                ResponseField.forDouble("extrasTotal", "extrasTotal", null, false, null),
                ResponseField.forDouble("discountTotal", "discountTotal", null, false, null),
                ResponseField.forDouble("processedCreditCardSurcharges",
                    "processedCreditCardSurcharges", null, false, null),
                ResponseField.forDouble("totalFixedAmountTaxes", "totalFixedAmountTaxes", null, false, null),
                ResponseField.forDouble("totalPercentageTaxes", "totalPercentageTaxes", null, false, null),
                ResponseField.forDouble("serviceCharges", "serviceCharges", null, false, null),
                ResponseField.forDouble("subtotal", "subtotal", null, false, null),
                ResponseField.forDouble("total", "total", null, false, null),
                ResponseField.forDouble("totalReceived", "totalReceived", null, false, null),
                ResponseField.forDouble("outstanding", "outstanding", null, false, null),
                ResponseField.forDouble("paymentOutstanding", "paymentOutstanding", null, false, null),
                ResponseField.forBoolean("serviceChargeable", "serviceChargeable", null, false, null),
                ResponseField.forDouble("serviceChargePercentage", "serviceChargePercentage", null, false, null)
            )
        }
    }
    /**
     * An add-on item. id and extraId are both nullable Ints, so an Extra can exist with neither
     * set. allowMultiple, customExtra, persisted and total are the only required values. The adult
     * and child price, quantity and total figures are stored as given and not recomputed.
     */
    data class Extra (
        val __typename: String,
        val id: Int?,
        val extraId: Int?,
        val name: String?,
        val category: PriceType?,
        val adultPrice: Double?,
        val adultQuantity: Int?,
        val adultTotal: Double?,
        val childPrice: Double?,
        val childQuantity: Int?,
        val childTotal: Double?,
        val allowMultiple: Boolean,
        val customExtra: Boolean,
        val persisted: Boolean,
        val total: Double,
        val unit: String?
    ) {
        companion object {
            /**
             * Entries 11 to 14 are the four non-optional ones; all others may be null and are read
             * without !!.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("id", "id", null, true, null),
                ResponseField.forInt("extraId", "extraId", null, true, null),
                ResponseField.forString("name", "name", null, true, null),
                ResponseField.forEnum("category", "category", null, true, null),
                ResponseField.forDouble("adultPrice", "adultPrice", null, true, null),
                ResponseField.forInt("adultQuantity", "adultQuantity", null, true, null),
                ResponseField.forDouble("adultTotal", "adultTotal", null, true, null),
                ResponseField.forDouble("childPrice", "childPrice", null, true, null),
                ResponseField.forInt("childQuantity", "childQuantity", null, true, null),
                ResponseField.forDouble("childTotal", "childTotal", null, true, null),
                ResponseField.forBoolean("allowMultiple", "allowMultiple", null, false, null),
                ResponseField.forBoolean("customExtra", "customExtra", null, false, null),
                ResponseField.forBoolean("persisted", "persisted", null, false, null),
                ResponseField.forDouble("total", "total", null, false, null),
                ResponseField.forString("unit", "unit", null, true, null)
            )
        }
    }
    /**
     * Buyer details used for invoicing. Every value except __typename is optional, and buyerType
     * is turned into a PartyType by name.
     */
    data class BuyerDetails (
        val __typename: String,
        val buyerType: PartyType?,
        val vatNumber: String?,
        val fiscalCode: String?,
        val pecEmail: String?,
        val recipientCode: String?
    ) {
        companion object {
            /**
             * Entry 1 is declared with forEnum, but Mapper reads it as a string and converts it
             * with PartyType.valueOf.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forEnum("buyerType", "buyerType", null, true, null),
                ResponseField.forString("vatNumber", "vatNumber", null, true, null),
                ResponseField.forString("fiscalCode", "fiscalCode", null, true, null),
                ResponseField.forString("pecEmail", "pecEmail", null, true, null),
                ResponseField.forString("recipientCode", "recipientCode", null, true, null)
            )
        }
    }
    // Reads a Reservation from a response, one field per entry of FIELDS.
    object Mapper {
        /**
         * Reads the top-level scalars, then each nested object and list in FIELDS order, and
         * builds the Reservation only at the end. Failures surface as exceptions and no object is
         * returned. A missing required value or a null list element gives NullPointerException
         * from !!. A mis-kinded custom-type descriptor gives ClassCastException, and an unknown
         * enum name gives IllegalArgumentException from valueOf.
         */
        fun map(reader: ResponseReader): Reservation {
            // Local alias of the companion FIELDS array; every index below is a position in it.
            val fields = FIELDS
            val __typename = reader.readString(fields[0])!!
            // uuid is an ID custom scalar read as a String; the cast requires entry 1 to have been
            // built with forCustomType.
            val uuid = reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!
            val bookingReferenceId = reader.readString(fields[2])!!
            // Non-null money values go through ResponseReaderUtils.readDouble, whose result is
            // assigned straight to a Double. Optional amounts further down use the nullable
            // reader.readDouble instead.
            val paymentTotalAfterTax = ResponseReaderUtils.readDouble(reader, fields[3])
            val paymentTotalOutstanding = ResponseReaderUtils.readDouble(reader, fields[4])
            val refundedTotal = ResponseReaderUtils.readDouble(reader, fields[5])
            // Required flag; !! throws if the response carries null here.
            val isMobileBooking = reader.readBoolean(fields[6])!!
            // Entries 7 to 10 are optional strings and stay null when the response has no value.
            val bookedOnDate = reader.readString(fields[7])
            val arrivalTime = reader.readString(fields[8])
            val cancelledAt = reader.readString(fields[9])
            val channelName = reader.readString(fields[10])
            // Check-in and check-out dates are required and kept as raw strings; no parsing or
            // ordering check happens here.
            val checkInDate = reader.readString(fields[11])!!
            val checkOutDate = reader.readString(fields[12])!!
            val checkedInAt = reader.readString(fields[13])
            val checkedOutAt = reader.readString(fields[14])
            // The lambda parameter shadows the outer reader and is scoped to the primaryContact
            // object. Inside it, PrimaryContact.FIELDS indices apply, not the top-level ones, and
            // the nullable result is stored as is.
            val primaryContact = reader.readObject(fields[15]
            ) { reader ->
                PrimaryContact(
                    __typename = reader.readString(PrimaryContact.FIELDS[0])!!,
                    firstName = reader.readString(PrimaryContact.FIELDS[1]),
                    lastName = reader.readString(PrimaryContact.FIELDS[2])
                )
            }
            // Same pattern for the reservation-level guest; only __typename is forced and the nine
            // optional strings are read without !!.
            val guest = reader.readObject(fields[16]
            ) { reader ->
                Guest(
                    __typename = reader.readString(Guest.FIELDS[0])!!,
                    email = reader.readString(Guest.FIELDS[1]),
                    phoneNumber = reader.readString(Guest.FIELDS[2]),
                    city = reader.readString(Guest.FIELDS[3]),
                    state = reader.readString(Guest.FIELDS[4]),
                    country = reader.readString(Guest.FIELDS[5]),
                    postCode = reader.readString(Guest.FIELDS[6]),
                    comments = reader.readString(Guest.FIELDS[7]),
                    address = reader.readString(Guest.FIELDS[8]),
                    address2 = reader.readString(Guest.FIELDS[9])
                )
            }
            val notes = reader.readString(fields[17])
            // status is a required free-form string, not converted to an enum.
            val status = reader.readString(fields[18])!!
            // rooms is a required list: the readList result is forced with !!, but each element
            // stays nullable to match List<Room?>. Each item is read as an object and built from
            // Room.FIELDS. The nested guests, roomRate and totals values are read through further
            // shadowed reader parameters against their own FIELDS arrays.
            val rooms = reader.readList(fields[19]
            ) { reader ->
                reader.readObject { reader ->
                    Room(
                        __typename = reader.readString(Room.FIELDS[0])!!,
                        roomUuid = reader.readCustomType<String>(Room.FIELDS[1] as ResponseField.CustomTypeField),
                        roomNumber = reader.readString(Room.FIELDS[2]),
                        roomTypeUuid = reader.readCustomType<String>(
                            Room.FIELDS[3] as ResponseField.CustomTypeField)!!,
                        roomTypeName = reader.readString(Room.FIELDS[4])!!,
                        reservationRoomTypeUuid = reader.readCustomType<String>(
                            Room.FIELDS[5] as ResponseField.CustomTypeField)!!,
                        checkInDate = reader.readString(Room.FIELDS[6])!!,
                        checkOutDate = reader.readString(Room.FIELDS[7])!!,
                        description = reader.readString(Room.FIELDS[8])!!,
                        numberAdults = reader.readInt(Room.FIELDS[9])!!,
                        numberInfants = reader.readInt(Room.FIELDS[10])!!,
                        numberChildren = reader.readInt(Room.FIELDS[11])!!,
                        extraAdults = reader.readInt(Room.FIELDS[12])!!,
                        extraInfants = reader.readInt(Room.FIELDS[13])!!,
                        extraChildren = reader.readInt(Room.FIELDS[14])!!,
                        guests = reader.readList(Room.FIELDS[15]) { reader ->
                            reader.readObject { reader ->
                                Guest1(
                                    __typename = reader.readString(Guest1.FIELDS[0])!!,
                                    firstName = reader.readString(Guest1.FIELDS[1]),
                                    lastName = reader.readString(Guest1.FIELDS[2])
                                )
                            }
                        }!!,
                        roomRate = reader.readObject(Room.FIELDS[16]) { reader ->
                            RoomRate(
                                __typename = reader.readString(RoomRate.FIELDS[0])!!,
                                uuid = reader.readCustomType<String>(
                                    RoomRate.FIELDS[1] as ResponseField.CustomTypeField)!!,
                                name = reader.readString(RoomRate.FIELDS[2])!!,
                                description = reader.readString(RoomRate.FIELDS[3])
                            )
                        },
                        totals = reader.readObject(Room.FIELDS[17]) { reader ->
                            Totals(
                                __typename = reader.readString(Totals.FIELDS[0])!!,
                                discountAmount = ResponseReaderUtils.readDouble(reader, Totals.FIELDS[1]),
                                subtotalAmount = ResponseReaderUtils.readDouble(reader, Totals.FIELDS[2])
                            )
                        }
                    )
                }
            }!!
            // payments is required and may hold null elements, like rooms. Inside each Payment,
            // entries 7 and 8 are read as strings and mapped with valueOf. refunds may be absent,
            // but when present every element is forced with !!, so a single null refund makes the
            // whole read throw.
            val payments = reader.readList(fields[20]
            ) { reader ->
                reader.readObject { reader ->
                    Payment(
                        __typename = reader.readString(Payment.FIELDS[0])!!,
                        id = reader.readCustomType<String>(Payment.FIELDS[1] as ResponseField.CustomTypeField),
                        amount = ResponseReaderUtils.readDouble(reader, Payment.FIELDS[2]),
                        totalAmount = ResponseReaderUtils.readDouble(reader, Payment.FIELDS[3]),
                        creditCardSurchargeAmount = reader.readDouble(Payment.FIELDS[4]),
                        creditCardSurchargePercentage = reader.readDouble(Payment.FIELDS[5]),
                        note = reader.readString(Payment.FIELDS[6]),
                        paymentMethod = reader.readString(Payment.FIELDS[7])?.let { PaymentMethod.valueOf(it) },
                        cardType = reader.readString(Payment.FIELDS[8])?.let { CardType.valueOf(it) },
                        processed = reader.readBoolean(Payment.FIELDS[9]),
                        refunds = reader.readList(Payment.FIELDS[10]) { reader ->
                            reader.readObject { reader ->
                                Refund(
                                    __typename = reader.readString(Refund.FIELDS[0])!!,
                                    id = reader.readInt(Refund.FIELDS[1])!!,
                                    amount = ResponseReaderUtils.readDouble(reader, Refund.FIELDS[2]),
                                    note = reader.readString(Refund.FIELDS[3]),
                                    refundMethod = reader.readString(Refund.FIELDS[4])
                                        ?.let { PaymentMethod.valueOf(it) },
                                    cardType = reader.readString(Refund.FIELDS[5])?.let { CardType.valueOf(it) },
                                    isPartial = reader.readBoolean(Refund.FIELDS[6]),
                                    refundedAt = reader.readString(Refund.FIELDS[7])
                                )
                            }
                        }?.map { it!! },
                        cardDetails = reader.readString(Payment.FIELDS[11]),
                        lastFourDigits = reader.readString(Payment.FIELDS[12]),
                        paidAt = reader.readString(Payment.FIELDS[13]),
                        isRecorded = reader.readBoolean(Payment.FIELDS[14]),
                        isDeposit = reader.readBoolean(Payment.FIELDS[15]),
                        isFullyRefunded = reader.readBoolean(Payment.FIELDS[16]),
                        refundableAmount = reader.readDouble(Payment.FIELDS[17])
                    )
                }
            }!!
            // Optional list kept exactly as returned: null when absent, with null elements
            // allowed. A cardType string that names no CardType constant makes valueOf throw.
            val acceptedCardTypes = reader.readList(fields[21]
            ) { reader ->
                reader.readObject { reader ->
                    AcceptedCardType(
                        __typename = reader.readString(AcceptedCardType.FIELDS[0])!!,
                        id = reader.readCustomType<String>(
                            AcceptedCardType.FIELDS[1] as ResponseField.CustomTypeField)!!,
                        cardType = reader.readString(AcceptedCardType.FIELDS[2])?.let { CardType.valueOf(it) },
                        description = reader.readString(AcceptedCardType.FIELDS[3]),
                        surchargePercentage = reader.readDouble(AcceptedCardType.FIELDS[4])
                    )
                }
            }
            // Handled like acceptedCardTypes; id is required inside each card, while last4 and
            // expiryYear stay raw strings.
            val cardsOnFile = reader.readList(fields[22]
            ) { reader ->
                reader.readObject { reader ->
                    CardsOnFile(
                        __typename = reader.readString(CardsOnFile.FIELDS[0])!!,
                        id = reader.readCustomType<String>(CardsOnFile.FIELDS[1] as ResponseField.CustomTypeField)!!,
                        cardType = reader.readString(CardsOnFile.FIELDS[2])?.let { CardType.valueOf(it) },
                        last4 = reader.readString(CardsOnFile.FIELDS[3]),
                        expiryYear = reader.readString(CardsOnFile.FIELDS[4]),
                        isVirtual = reader.readBoolean(CardsOnFile.FIELDS[5])
                    )
                }
            }
            // Within Taxes, fixed applies !! to the list and to each element, while percentage
            // uses ?.map, so only fixed must be present. Example: a taxes object whose fixed is an
            // empty list and whose percentage is null yields Taxes(fixed = emptyList(), percentage
            // = null).
            val taxes = reader.readObject(fields[23]
            ) { reader ->
                Taxes(
                    __typename = reader.readString(Taxes.FIELDS[0])!!,
                    fixed = reader.readList(Taxes.FIELDS[1]) { reader ->
                        reader.readObject { reader ->
                            Fixed(
                                __typename = reader.readString(Fixed.FIELDS[0])!!,
                                id = reader.readCustomType<String>(Fixed.FIELDS[1] as ResponseField.CustomTypeField)!!,
                                applyTax = reader.readBoolean(Fixed.FIELDS[2])!!,
                                name = reader.readString(Fixed.FIELDS[3])!!,
                                total = ResponseReaderUtils.readDouble(reader, Fixed.FIELDS[4])
                            )
                        }
                    }!!.map { it!! },
                    percentage = reader.readList(Taxes.FIELDS[2]) { reader ->
                        reader.readObject { reader ->
                            Percentage(
                                __typename = reader.readString(Percentage.FIELDS[0])!!,
                                id = reader.readCustomType<String>(
                                    Percentage.FIELDS[1] as ResponseField.CustomTypeField)!!,
                                applyTax = reader.readBoolean(Percentage.FIELDS[2])!!,
                                name = reader.readString(Percentage.FIELDS[3])!!,
                                percentage = ResponseReaderUtils.readDouble(reader, Percentage.FIELDS[4]),
                                total = ResponseReaderUtils.readDouble(reader, Percentage.FIELDS[5])
                            )
                        }
                    }?.map { it!! }
                )
            }
            // The reservation-wide totals object is optional as a whole, but once present every
            // one of its sixteen values is required.
            val totals = reader.readObject(fields[24]
            ) { reader ->
                Totals1(
                    __typename = reader.readString(Totals1.FIELDS[0])!!,
                    roomTotal = ResponseReaderUtils.readDouble(reader, Totals1.FIELDS[1]),
                    extraPersonTotal = ResponseReaderUtils.readDouble(reader, Totals1.FIELDS[2]),
                    extrasTotal = ResponseReaderUtils.readDouble(reader, Totals1.FIELDS[3]),
                    discountTotal = ResponseReaderUtils.readDouble(reader, Totals1.FIELDS[4]),
                    processedCreditCardSurcharges = ResponseReaderUtils.readDouble(reader, Totals1.FIELDS[5]),
                    totalFixedAmountTaxes = ResponseReaderUtils.readDouble(reader, Totals1.FIELDS[6]),
                    totalPercentageTaxes = ResponseReaderUtils.readDouble(reader, Totals1.FIELDS[7]),
                    serviceCharges = ResponseReaderUtils.readDouble(reader, Totals1.FIELDS[8]),
                    subtotal = ResponseReaderUtils.readDouble(reader, Totals1.FIELDS[9]),
                    total = ResponseReaderUtils.readDouble(reader, Totals1.FIELDS[10]),
                    totalReceived = ResponseReaderUtils.readDouble(reader, Totals1.FIELDS[11]),
                    outstanding = ResponseReaderUtils.readDouble(reader, Totals1.FIELDS[12]),
                    paymentOutstanding = ResponseReaderUtils.readDouble(reader, Totals1.FIELDS[13]),
                    serviceChargeable = reader.readBoolean(Totals1.FIELDS[14])!!,
                    serviceChargePercentage = ResponseReaderUtils.readDouble(reader, Totals1.FIELDS[15])
                )
            }
            // Each list item is a raw string turned into a PaymentMethod by name; an unrecognised
            // name throws IllegalArgumentException instead of being skipped.
            val paymentMethods = reader.readList(fields[25]
            ) { reader ->
                PaymentMethod.valueOf(reader.readString())
            }
            // extras stays null when the response carries null, but a present list has each
            // element forced with !!. category goes through PriceType.valueOf, and the nullable
            // prices, quantities and totals use the plain reader methods.
            val extras = reader.readList(fields[26]
            ) { reader ->
                reader.readObject { reader ->
                    Extra(
                        __typename = reader.readString(Extra.FIELDS[0])!!,
                        id = reader.readInt(Extra.FIELDS[1]),
                        extraId = reader.readInt(Extra.FIELDS[2]),
                        name = reader.readString(Extra.FIELDS[3]),
                        category = reader.readString(Extra.FIELDS[4])?.let { PriceType.valueOf(it) },
                        adultPrice = reader.readDouble(Extra.FIELDS[5]),
                        adultQuantity = reader.readInt(Extra.FIELDS[6]),
                        adultTotal = reader.readDouble(Extra.FIELDS[7]),
                        childPrice = reader.readDouble(Extra.FIELDS[8]),
                        childQuantity = reader.readInt(Extra.FIELDS[9]),
                        childTotal = reader.readDouble(Extra.FIELDS[10]),
                        allowMultiple = reader.readBoolean(Extra.FIELDS[11])!!,
                        customExtra = reader.readBoolean(Extra.FIELDS[12])!!,
                        persisted = reader.readBoolean(Extra.FIELDS[13])!!,
                        total = ResponseReaderUtils.readDouble(reader, Extra.FIELDS[14]),
                        unit = reader.readString(Extra.FIELDS[15])
                    )
                }
            }?.map { it!! }
            // Another reference to the same companion FIELDS array; indices 27 to 29 continue the
            // sequence read through fields.
            val laterFields = FIELDS
            // Optional buyer details; buyerType is mapped to PartyType by name and may be null.
            val buyerDetails = reader.readObject(laterFields[27]
            ) { reader ->
                BuyerDetails(
                    __typename = reader.readString(BuyerDetails.FIELDS[0])!!,
                    buyerType = reader.readString(BuyerDetails.FIELDS[1])?.let { PartyType.valueOf(it) },
                    vatNumber = reader.readString(BuyerDetails.FIELDS[2]),
                    fiscalCode = reader.readString(BuyerDetails.FIELDS[3]),
                    pecEmail = reader.readString(BuyerDetails.FIELDS[4]),
                    recipientCode = reader.readString(BuyerDetails.FIELDS[5])
                )
            }
            // The two trailing flags are required; a null in either one makes map throw even
            // though all earlier fields have already been read.
            val canGenerateInvoice = reader.readBoolean(laterFields[28])!!
            val rectificationEnabled = reader.readBoolean(laterFields[29])!!
            // Named arguments let this call list values in any order; every value has already been
            // null-checked wherever its property requires it.
            return Reservation (
                __typename = __typename,
                uuid = uuid,
                bookingReferenceId = bookingReferenceId,
                paymentTotalAfterTax = paymentTotalAfterTax,
                paymentTotalOutstanding = paymentTotalOutstanding,
                refundedTotal = refundedTotal,
                isMobileBooking = isMobileBooking,
                bookedOnDate = bookedOnDate,
                arrivalTime = arrivalTime,
                cancelledAt = cancelledAt,
                channelName = channelName,
                checkInDate = checkInDate,
                checkOutDate = checkOutDate,
                checkedInAt = checkedInAt,
                checkedOutAt = checkedOutAt,
                primaryContact = primaryContact,
                guest = guest,
                notes = notes,
                status = status,
                rooms = rooms,
                payments = payments,
                acceptedCardTypes = acceptedCardTypes,
                cardsOnFile = cardsOnFile,
                taxes = taxes,
                totals = totals,
                paymentMethods = paymentMethods,
                extras = extras,
                buyerDetails = buyerDetails,
                canGenerateInvoice = canGenerateInvoice,
                rectificationEnabled = rectificationEnabled
            )
        }
    }
    companion object {
        /**
         * Top-level descriptors: thirty entries, indexed 0 to 29 by Mapper.map, with the optional
         * flag matching each property's nullability. Adding a field means appending here, adding
         * the constructor property and reading it in map at the new index. Inserting an entry in
         * the middle shifts every later index that map uses.
         */
        val FIELDS = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("uuid", "uuid", null, false, ScalarType.ID, null),
            ResponseField.forString("bookingReferenceId", "bookingReferenceId", null, false, null),
            ResponseField.forDouble("paymentTotalAfterTax", "paymentTotalAfterTax", null, false, null),
            ResponseField.forDouble("paymentTotalOutstanding", "paymentTotalOutstanding", null, false, null),
            ResponseField.forDouble("refundedTotal", "refundedTotal", null, false, null),
            ResponseField.forBoolean("isMobileBooking", "isMobileBooking", null, false, null),
            ResponseField.forString("bookedOnDate", "bookedOnDate", null, true, null),
            ResponseField.forString("arrivalTime", "arrivalTime", null, true, null),
            ResponseField.forString("cancelledAt", "cancelledAt", null, true, null),
            ResponseField.forString("channelName", "channelName", null, true, null),
            ResponseField.forString("checkInDate", "checkInDate", null, false, null),
            ResponseField.forString("checkOutDate", "checkOutDate", null, false, null),
            ResponseField.forString("checkedInAt", "checkedInAt", null, true, null),
            ResponseField.forString("checkedOutAt", "checkedOutAt", null, true, null),
            ResponseField.forObject("primaryContact", "primaryContact", null, true, null),
            ResponseField.forObject("guest", "guest", null, true, null),
            ResponseField.forString("notes", "notes", null, true, null),
            ResponseField.forString("status", "status", null, false, null),
            ResponseField.forList("rooms", "rooms", null, false, null),
            ResponseField.forList("payments", "payments", null, false, null),
            ResponseField.forList("acceptedCardTypes", "acceptedCardTypes", null, true, null),
            ResponseField.forList("cardsOnFile", "cardsOnFile", null, true, null),
            ResponseField.forObject("taxes", "taxes", null, true, null),
            ResponseField.forObject("totals", "totals", null, true, null),
            ResponseField.forList("paymentMethods", "paymentMethods", null, true, null),
            ResponseField.forList("extras", "extras", null, true, null),
            ResponseField.forObject("buyerDetails", "buyerDetails", null, true, null),
            ResponseField.forBoolean("canGenerateInvoice", "canGenerateInvoice", null, false, null),
            ResponseField.forBoolean("rectificationEnabled", "rectificationEnabled", null, false, null)
        )
    }
}
