package app.availability.adapters

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader
import app.filter.CardType
import app.filter.PartyType
import app.filter.PaymentMethod
import app.filter.PriceType
import app.filter.ScalarType
import response.ResponseReaderUtils

/**
 * Each constructor parameter has an entry at the same position in the companion FIELDS, and Mapper
 * reads by that index. Adding, removing or reordering a property means changing all three
 * together. Non-null properties are filled with `!!`, so a null for any of them fails the whole
 * read instead of giving a partial object.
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
     * Both names are optional; only __typename is required.
     */
    data class PrimaryContact (
        val __typename: String,
        val firstName: String?,
        val lastName: String?
    ) {
        companion object {
            /**
             * Mapper reads these by position (0 to 2); keep the order in step with the
             * constructor.
             */
            val FIELDS = arrayOf(
                ResponseField.h("__typename", "__typename", false),
                ResponseField.h("firstName", "firstName", true),
                ResponseField.h("lastName", "lastName", true)
            )
        }
    }
    /**
     * Every contact and address field is nullable; only __typename is forced non-null.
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
             * Mapper reads indices 0 to 9 by position, in constructor order.
             */
            val FIELDS = arrayOf(
                ResponseField.h("__typename", "__typename", false),
                ResponseField.h("email", "email", true),
                ResponseField.h("phoneNumber", "phoneNumber", true),
                ResponseField.h("city", "city", true),
                ResponseField.h("state", "state", true),
                ResponseField.h("country", "country", true),
                ResponseField.h("postCode", "postCode", true),
                ResponseField.h("comments", "comments", true),
                ResponseField.h("address", "address", true),
                ResponseField.h("address2", "address2", true)
            )
        }
    }
    /**
     * Read from each Room's guests list, not from the Reservation itself. Only __typename is
     * required.
     */
    data class Guest1 (
        val __typename: String,
        val firstName: String?,
        val lastName: String?
    ) {
        companion object {
            val FIELDS = arrayOf(
                ResponseField.h("__typename", "__typename", false),
                ResponseField.h("firstName", "firstName", true),
                ResponseField.h("lastName", "lastName", true)
            )
        }
    }
    /**
     * uuid and name are required. A null for either throws while the enclosing Room is read.
     */
    data class RoomRate (
        val __typename: String,
        val uuid: String,
        val name: String,
        val description: String?
    ) {
        companion object {
            /**
             * Mapper casts index 1 to ResponseField.CustomTypeField, so it must stay the
             * ScalarType.ID entry.
             */
            val FIELDS = arrayOf(
                ResponseField.h("__typename", "__typename", false),
                ResponseField.b(ScalarType.ID, "uuid", "uuid", false),
                ResponseField.h("name", "name", false),
                ResponseField.h("description", "description", true)
            )
        }
    }
    /**
     * Per-room totals, distinct from Totals1 on the Reservation. Both amounts are required.
     */
    data class Totals (
        val __typename: String,
        val discountAmount: Double,
        val subtotalAmount: Double
    ) {
        companion object {
            val FIELDS = arrayOf(
                ResponseField.h("__typename", "__typename", false),
                ResponseField.c("discountAmount", "discountAmount", false),
                ResponseField.c("subtotalAmount", "subtotalAmount", false)
            )
        }
    }
    /**
     * The six guest counts are non-null Ints read with `!!`, so a missing count fails the whole
     * Reservation read.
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
             * Mapper casts indices 1, 3 and 5 to ResponseField.CustomTypeField, so they must
             * remain the ScalarType.ID entries. roomUuid (1) may be null, but roomTypeUuid (3) and
             * reservationRoomTypeUuid (5) are forced with `!!`.
             */
            val FIELDS = arrayOf(
                ResponseField.h("__typename", "__typename", false),
                ResponseField.b(ScalarType.ID, "roomUuid", "roomUuid", true),
                ResponseField.h("roomNumber", "roomNumber", true),
                ResponseField.b(ScalarType.ID, "roomTypeUuid", "roomTypeUuid", false),
                ResponseField.h("roomTypeName", "roomTypeName", false),
                ResponseField.b(ScalarType.ID, "reservationRoomTypeUuid", "reservationRoomTypeUuid",
                    false),
                ResponseField.h("checkInDate", "checkInDate", false),
                ResponseField.h("checkOutDate", "checkOutDate", false),
                ResponseField.h("description", "description", false),
                ResponseField.e("numberAdults", "numberAdults", false),
                ResponseField.e("numberInfants", "numberInfants", false),
                ResponseField.e("numberChildren", "numberChildren", false),
                ResponseField.e("extraAdults", "extraAdults", false),
                ResponseField.e("extraInfants", "extraInfants", false),
                ResponseField.e("extraChildren", "extraChildren", false),
                ResponseField.f("guests", "guests", false),
                ResponseField.g("roomRate", "roomRate", true),
                ResponseField.g("totals", "totals", true)
            )
        }
    }
    /**
     * refundMethod and cardType arrive as strings and are converted with valueOf. A name with no
     * matching constant throws IllegalArgumentException rather than becoming null.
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
             * The trailing flag is false only for __typename, id and amount, the three values
             * Mapper forces non-null.
             */
            val FIELDS = arrayOf(
                ResponseField.h("__typename", "__typename", false),
                ResponseField.e("id", "id", false),
                ResponseField.c("amount", "amount", false),
                ResponseField.h("note", "note", true),
                ResponseField.d("refundMethod", "refundMethod", true),
                ResponseField.d("cardType", "cardType", true),
                ResponseField.a("isPartial", "isPartial", true),
                ResponseField.h("refundedAt", "refundedAt", true)
            )
        }
    }
    /**
     * refunds may be absent (null). A present list with a null element throws NullPointerException
     * from `map { it!! }`. amount and totalAmount are required. The other amounts use
     * reader.readDouble directly and stay null when missing.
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
             * Mapper casts index 1 to ResponseField.CustomTypeField, converts indices 7 and 8 from
             * strings with valueOf, and reads index 10 as a list. Their kinds must not change
             * without changing Mapper.
             */
            val FIELDS = arrayOf(
                ResponseField.h("__typename", "__typename", false),
                ResponseField.b(ScalarType.ID, "id", "id", true),
                ResponseField.c("amount", "amount", false),
                ResponseField.c("totalAmount", "totalAmount", false),
                ResponseField.c("creditCardSurchargeAmount", "creditCardSurchargeAmount", true),
                ResponseField.c("creditCardSurchargePercentage", "creditCardSurchargePercentage", true),
                ResponseField.h("note", "note", true),
                ResponseField.d("paymentMethod", "paymentMethod", true),
                ResponseField.d("cardType", "cardType", true),
                ResponseField.a("processed", "processed", true),
                ResponseField.f("refunds", "refunds", true),
                ResponseField.h("cardDetails", "cardDetails", true),
                ResponseField.h("lastFourDigits", "lastFourDigits", true),
                ResponseField.h("paidAt", "paidAt", true),
                ResponseField.a("isRecorded", "isRecorded", true),
                ResponseField.a("isDeposit", "isDeposit", true),
                ResponseField.a("isFullyRefunded", "isFullyRefunded", true),
                ResponseField.c("refundableAmount", "refundableAmount", true)
            )
        }
    }
    /**
     * id is required. cardType goes through CardType.valueOf, so an unknown card name throws
     * instead of becoming null.
     */
    data class AcceptedCardType (
        val __typename: String,
        val id: String,
        val cardType: CardType?,
        val description: String?,
        val surchargePercentage: Double?
    ) {
        companion object {
            val FIELDS = arrayOf(
                ResponseField.h("__typename", "__typename", false),
                ResponseField.b(ScalarType.ID, "id", "id", false),
                ResponseField.d("cardType", "cardType", true),
                ResponseField.h("description", "description", true),
                ResponseField.c("surchargePercentage", "surchargePercentage", true)
            )
        }
    }
    /**
     * id is required. last4 and expiryYear are kept as strings as received and are not parsed
     * here.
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
            val FIELDS = arrayOf(
                ResponseField.h("__typename", "__typename", false),
                ResponseField.b(ScalarType.ID, "id", "id", false),
                ResponseField.d("cardType", "cardType", true),
                ResponseField.h("last4", "last4", true),
                ResponseField.h("expiryYear", "expiryYear", true),
                ResponseField.a("isVirtual", "isVirtual", true)
            )
        }
    }
    /**
     * Reached only through Taxes.fixed. Every field is required, and a null in any of them throws
     * while the Reservation is read.
     */
    data class Fixed (
        val __typename: String,
        val id: String,
        val applyTax: Boolean,
        val name: String,
        val total: Double
    ) {
        companion object {
            val FIELDS = arrayOf(
                ResponseField.h("__typename", "__typename", false),
                ResponseField.b(ScalarType.ID, "id", "id", false),
                ResponseField.a("applyTax", "applyTax", false),
                ResponseField.h("name", "name", false),
                ResponseField.c("total", "total", false)
            )
        }
    }
    /**
     * Reached only through Taxes.percentage. percentage and total are both required and read
     * separately; total is not computed from percentage here.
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
            val FIELDS = arrayOf(
                ResponseField.h("__typename", "__typename", false),
                ResponseField.b(ScalarType.ID, "id", "id", false),
                ResponseField.a("applyTax", "applyTax", false),
                ResponseField.h("name", "name", false),
                ResponseField.c("percentage", "percentage", false),
                ResponseField.c("total", "total", false)
            )
        }
    }
    /**
     * fixed is required down to its elements (`!!` on the list, then `map { it!! }`). percentage
     * may be absent, but a present list may not contain nulls.
     */
    data class Taxes (
        val __typename: String,
        val fixed: List<Fixed>,
        val percentage: List<Percentage>?
    ) {
        companion object {
            /**
             * Index 1 is read as the fixed list and index 2 as the percentage list.
             */
            val FIELDS = arrayOf(
                ResponseField.h("__typename", "__typename", false),
                ResponseField.f("fixed", "fixed", false),
                ResponseField.f("percentage", "percentage", true)
            )
        }
    }
    /**
     * Reservation-level totals, distinct from the per-room Totals. Every amount is required and
     * kept as sent, so subtotal and total are never checked against their parts here.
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
             * Mapper reads index 14 as the serviceChargeable flag and the rest after __typename as
             * amounts. Moving an entry changes which property receives which value.
             */
            val FIELDS = arrayOf(
                ResponseField.h("__typename", "__typename", false),
                ResponseField.c("roomTotal", "roomTotal", false),
                ResponseField.c("extraPersonTotal", "extraPersonTotal", false),
                ResponseField.c("extrasTotal", "extrasTotal", false),
                ResponseField.c("discountTotal", "discountTotal", false),
                ResponseField.c("processedCreditCardSurcharges",
                    "processedCreditCardSurcharges", false),
                ResponseField.c("totalFixedAmountTaxes", "totalFixedAmountTaxes", false),
                ResponseField.c("totalPercentageTaxes", "totalPercentageTaxes", false),
                ResponseField.c("serviceCharges", "serviceCharges", false),
                ResponseField.c("subtotal", "subtotal", false),
                ResponseField.c("total", "total", false),
                ResponseField.c("totalReceived", "totalReceived", false),
                ResponseField.c("outstanding", "outstanding", false),
                ResponseField.c("paymentOutstanding", "paymentOutstanding", false),
                ResponseField.a("serviceChargeable", "serviceChargeable", false),
                ResponseField.c("serviceChargePercentage", "serviceChargePercentage", false)
            )
        }
    }
    /**
     * Most fields are optional, but allowMultiple, customExtra, persisted and total are required.
     * category is converted through PriceType.valueOf, so an unknown name throws
     * IllegalArgumentException. Totals are stored as received: adultTotal is not derived here from
     * adultPrice and adultQuantity.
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
             * Mapper converts index 4 with PriceType.valueOf and forces indices 11 to 13 with
             * `!!`.
             */
            val FIELDS = arrayOf(
                ResponseField.h("__typename", "__typename", false),
                ResponseField.e("id", "id", true),
                ResponseField.e("extraId", "extraId", true),
                ResponseField.h("name", "name", true),
                ResponseField.d("category", "category", true),
                ResponseField.c("adultPrice", "adultPrice", true),
                ResponseField.e("adultQuantity", "adultQuantity", true),
                ResponseField.c("adultTotal", "adultTotal", true),
                ResponseField.c("childPrice", "childPrice", true),
                ResponseField.e("childQuantity", "childQuantity", true),
                ResponseField.c("childTotal", "childTotal", true),
                ResponseField.a("allowMultiple", "allowMultiple", false),
                ResponseField.a("customExtra", "customExtra", false),
                ResponseField.a("persisted", "persisted", false),
                ResponseField.c("total", "total", false),
                ResponseField.h("unit", "unit", true)
            )
        }
    }
    /**
     * buyerType is converted through PartyType.valueOf. The string fields are stored as received.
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
             * Mapper reads these six entries by position; index 1 feeds PartyType.valueOf.
             */
            val FIELDS = arrayOf(
                ResponseField.h("__typename", "__typename", false),
                ResponseField.d("buyerType", "buyerType", true),
                ResponseField.h("vatNumber", "vatNumber", true),
                ResponseField.h("fiscalCode", "fiscalCode", true),
                ResponseField.h("pecEmail", "pecEmail", true),
                ResponseField.h("recipientCode", "recipientCode", true)
            )
        }
    }
    // Reads a Reservation from a response, one field per entry of FIELDS.
    object Mapper {
        /**
         * A required field that arrives null throws NullPointerException through `!!`. An enum
         * name with no matching constant throws IllegalArgumentException. In either case no
         * Reservation is returned.
         */
        fun map(reader: ResponseReader): Reservation {
            // fields is the same array as the companion FIELDS. Each read below uses the entry
            // whose index matches the property's position in the constructor.
            val fields = FIELDS
            val __typename = reader.readString(fields[0])!!
            // The cast succeeds only while index 1 is the ScalarType.ID entry. Any other entry
            // there throws ClassCastException before anything else is built.
            val uuid = reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!
            val bookingReferenceId = reader.readString(fields[2])!!
            // Required amounts go through ResponseReaderUtils.readDouble. Nullable amounts on
            // nested types use reader.readDouble directly.
            val paymentTotalAfterTax = ResponseReaderUtils.readDouble(reader, fields[3])
            val paymentTotalOutstanding = ResponseReaderUtils.readDouble(reader, fields[4])
            val refundedTotal = ResponseReaderUtils.readDouble(reader, fields[5])
            // Required: a null here throws NullPointerException.
            val isMobileBooking = reader.readBoolean(fields[6])!!
            val bookedOnDate = reader.readString(fields[7])
            val arrivalTime = reader.readString(fields[8])
            val cancelledAt = reader.readString(fields[9])
            val channelName = reader.readString(fields[10])
            // Check-in and check-out dates stay strings. No parsing or ordering check happens
            // here.
            val checkInDate = reader.readString(fields[11])!!
            val checkOutDate = reader.readString(fields[12])!!
            val checkedInAt = reader.readString(fields[13])
            val checkedOutAt = reader.readString(fields[14])
            // primaryContact may be absent. When present, only its __typename is required.
            val primaryContact = reader.readObject(fields[15]
            ) { reader ->
                PrimaryContact(
                    __typename = reader.readString(PrimaryContact.FIELDS[0])!!,
                    firstName = reader.readString(PrimaryContact.FIELDS[1]),
                    lastName = reader.readString(PrimaryContact.FIELDS[2])
                )
            }
            // guest may be absent. When present, every field except __typename may be null.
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
            // status stays a raw string and is not converted to an enum, so any value the response
            // sends is kept.
            val status = reader.readString(fields[18])!!
            // The list itself is required (`!!` after readList), but individual rooms may be null,
            // matching List<Room?>. Within each room, guests is required, while roomRate and
            // totals may be null.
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
            // payments is required as a list but may hold null elements. Within each payment,
            // paymentMethod and cardType are converted with valueOf, and refunds, when present,
            // may not contain nulls.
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
            // The list may be null and may contain null elements. Unlike extras, no `map { it!! }`
            // is applied.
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
            // Same nullability as acceptedCardTypes: both the list and each element may be null.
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
            // taxes may be absent. When present, only its __typename is forced non-null directly;
            // the rules for fixed and percentage are on Taxes.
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
            // totals may be absent. When present, every amount and serviceChargeable are required.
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
            // Each list item is read as a bare string and converted with PaymentMethod.valueOf. A
            // name with no matching constant throws IllegalArgumentException and fails the whole
            // Reservation read.
            val paymentMethods = reader.readList(fields[25]
            ) { reader ->
                PaymentMethod.valueOf(reader.readString())
            }
            // extras may be absent. A present list with a null element throws NullPointerException
            // from `map { it!! }`, which keeps it a non-null List<Extra>.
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
            // laterFields is the same FIELDS array as fields. Indices 27 to 29 continue the one
            // ordering shared with the constructor.
            val laterFields = FIELDS
            // buyerDetails may be absent. When present, buyerType is converted with
            // PartyType.valueOf.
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
            // Both flags are required and read last. A null for either throws after every earlier
            // field has already been read.
            val canGenerateInvoice = reader.readBoolean(laterFields[28])!!
            val rectificationEnabled = reader.readBoolean(laterFields[29])!!
            // Arguments are named, so reordering constructor parameters does not swap values here.
            // The FIELDS indices above must still match.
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
         * Mapper reads this array by index 0 to 29, so inserting or reordering an entry means
         * renumbering every fields[...] and laterFields[...] access. Index 1 must stay the
         * ScalarType.ID entry, because Mapper casts it to ResponseField.CustomTypeField. A
         * different kind of entry there throws ClassCastException.
         */
        val FIELDS = arrayOf(
            ResponseField.h("__typename", "__typename", false),
            ResponseField.b(ScalarType.ID, "uuid", "uuid", false),
            ResponseField.h("bookingReferenceId", "bookingReferenceId", false),
            ResponseField.c("paymentTotalAfterTax", "paymentTotalAfterTax", false),
            ResponseField.c("paymentTotalOutstanding", "paymentTotalOutstanding", false),
            ResponseField.c("refundedTotal", "refundedTotal", false),
            ResponseField.a("isMobileBooking", "isMobileBooking", false),
            ResponseField.h("bookedOnDate", "bookedOnDate", true),
            ResponseField.h("arrivalTime", "arrivalTime", true),
            ResponseField.h("cancelledAt", "cancelledAt", true),
            ResponseField.h("channelName", "channelName", true),
            ResponseField.h("checkInDate", "checkInDate", false),
            ResponseField.h("checkOutDate", "checkOutDate", false),
            ResponseField.h("checkedInAt", "checkedInAt", true),
            ResponseField.h("checkedOutAt", "checkedOutAt", true),
            ResponseField.g("primaryContact", "primaryContact", true),
            ResponseField.g("guest", "guest", true),
            ResponseField.h("notes", "notes", true),
            ResponseField.h("status", "status", false),
            ResponseField.f("rooms", "rooms", false),
            ResponseField.f("payments", "payments", false),
            ResponseField.f("acceptedCardTypes", "acceptedCardTypes", true),
            ResponseField.f("cardsOnFile", "cardsOnFile", true),
            ResponseField.g("taxes", "taxes", true),
            ResponseField.g("totals", "totals", true),
            ResponseField.f("paymentMethods", "paymentMethods", true),
            ResponseField.f("extras", "extras", true),
            ResponseField.g("buyerDetails", "buyerDetails", true),
            ResponseField.a("canGenerateInvoice", "canGenerateInvoice", false),
            ResponseField.a("rectificationEnabled", "rectificationEnabled", false)
        )
    }
}
