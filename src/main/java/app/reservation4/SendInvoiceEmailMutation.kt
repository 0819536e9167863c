package app.reservation4

import app.filter.ScalarType
import app.filter.SendInvoiceEmailInput
import java.io.IOException

/**
 * Each instance carries exactly one input. Because this is a data class, two mutations with equal
 * inputs compare equal. The variables property below is declared outside the constructor, so it
 * takes no part in equals or hashCode.
 */
data class SendInvoiceEmailMutation(val input: SendInvoiceEmailInput) : z6.l_2<SendInvoiceEmailMutation.Data, Any?, z6.m_2.b_2> {

    override fun c(): String = QUERY_DOCUMENT

    override fun d(): z6.m_2.b_2 = variables

    override fun e(data: Data?): Any? = data

    override fun b(): b7.k_2<Data> = SendInvoiceEmailResponseMapper

    override fun a(): String = "be1a41025ab78070194746e343395e03658e198e261d2d787e1941a8d6d56113"

    @Throws(IOException::class)
    override fun f(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: z6.s_2): cn.i_2 = b7.f_2.a(this, scalarTypeAdapters, autoPersistQueries, withQueryDocument)

    /**
     * This name must stay equal to the operation name declared in QUERY_DOCUMENT,
     * "sendInvoiceEmail".
     */
    override fun name(): z6.n_2 = OPERATION_NAME

    /**
     * The single field is nullable, so a response whose lhSendInvoiceEmail is null still maps to a
     * Data holding null instead of failing.
     */
    data class Data(
        val lhSendInvoiceEmail: LhSendInvoiceEmail?
    ) : z6.m_2.a_2 {
        companion object {
            /**
             * The argument map binds the field's input argument to the $input variable by name
             * rather than to an inline value. Renaming the variable in QUERY_DOCUMENT means
             * changing "variableName" here as well.
             */
            @JvmField
            val FIELDS: Array<z6.q_2> = arrayOf(
                z6.q_2(z6.q_2.e_2.OBJECT, "lhSendInvoiceEmail", "lhSendInvoiceEmail",
                    mapOf("input" to mapOf("kind" to "Variable", "variableName" to "input")), true, emptyList())
            )
        }
    }

    data class LhSendInvoiceEmail(
        val __typename: String,
        val spid: String,
        val uuid: String,
        val reservation: Reservation?
    ) {
        companion object {
            /**
             * The final flag of each entry matches the property's Kotlin nullability. Only
             * reservation is marked optional; __typename, spid and uuid are required.
             */
            @JvmField
            val FIELDS: Array<z6.q_2> = arrayOf(
                z6.q_2.b_2.h("__typename", "__typename", false),
                z6.q_2.b_2.b(ScalarType.ID, "spid", "spid", false),
                z6.q_2.b_2.b(ScalarType.ID, "uuid", "uuid", false),
                z6.q_2.b_2.g("reservation", "reservation", true)
            )
        }
    }

    data class Reservation(
        val __typename: String,
        val fragments: Fragments
    ) {
        data class Fragments(
            val reservation: app.availability.adapters.Reservation
        ) {
            companion object {
                @JvmField
                val FIELDS: Array<z6.q_2> = arrayOf(
                    z6.q_2(z6.q_2.e_2.FRAGMENT, "__typename", "__typename", emptyMap(), false, emptyList())
                )
            }
        }

        companion object {
            @JvmField
            val FIELDS: Array<z6.q_2> = arrayOf(
                z6.q_2(z6.q_2.e_2.STRING, "__typename", "__typename", emptyMap(), false, emptyList()),
                z6.q_2(z6.q_2.e_2.STRING, "__typename", "__typename", emptyMap(), false, emptyList())
            )
        }
    }

    /**
     * Marked transient so JVM serialization of the mutation skips this object, which refers back
     * to the enclosing instance.
     */
    @Transient
    private val variables: z6.m_2.b_2 = object: z6.m_2.b_2() {
        // A new map is built on every call, so a caller that modifies the result does not affect
        // later requests.
        override fun c(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["input"] = input
            return result
        }

        override fun b(): b7.d_2 = SendInvoiceEmailVariablesMarshaller(this@SendInvoiceEmailMutation)

    }

    // Writes the mutation's input object into the request variables.
    class SendInvoiceEmailVariablesMarshaller(val mutation: SendInvoiceEmailMutation) : b7.d_2 {
        @Throws(IOException::class)
        override fun a(writer: b7.e_2) {
            writer.a("input", mutation.input.marshaller())
        }
    }

    object SendInvoiceEmailResponseMapper : b7.k_2<Data> {
        /**
         * Index 0 relies on lhSendInvoiceEmail being the first entry of Data.FIELDS, so inserting
         * entries before it changes which field is read. The nullable cast passes a null field
         * through as null.
         */
        override fun a(reader: p7.a_2): Data = Data(
            lhSendInvoiceEmail = reader.d(Data.FIELDS[0], LhSendInvoiceEmailFieldMapper.INSTANCE) as LhSendInvoiceEmail?
        )
    }

    companion object {
        /**
         * The ...Reservation spread resolves only because the fragment definition travels in the
         * same document, and GraphQL rejects a spread of an undefined fragment. $input is declared
         * non-null here, which the non-null input property satisfies.
         */
        @JvmField
        val QUERY_DOCUMENT: String = b7.i_2.a("mutation sendInvoiceEmail(\$input: LhSendInvoiceEmailInput!) {\n  lhSendInvoiceEmail(input: \$input) {\n    __typename\n    spid\n    uuid\n    reservation {\n      __typename\n      ...Reservation\n    }\n  }\n}\nfragment Reservation on LhPropertyReservationData {\n  __typename\n  uuid\n  bookingReferenceId\n  paymentTotalAfterTax\n  paymentTotalOutstanding\n  refundedTotal\n  isMobileBooking\n  bookedOnDate\n  arrivalTime\n  cancelledAt\n  channelName\n  checkInDate\n  checkOutDate\n  checkedInAt\n  checkedOutAt\n  primaryContact {\n    __typename\n    firstName\n    lastName\n  }\n  guest {\n    __typename\n    email\n    phoneNumber\n    city\n    state\n    country\n    postCode\n    comments\n    address\n    address2\n  }\n  notes\n  status\n  rooms {\n    __typename\n    roomUuid\n    roomNumber\n    roomTypeUuid\n    roomTypeName\n    reservationRoomTypeUuid\n    checkInDate\n    checkOutDate\n    description\n    numberAdults\n    numberInfants\n    numberChildren\n    extraAdults\n    extraInfants\n    extraChildren\n    guests {\n      __typename\n      firstName\n      lastName\n    }\n    roomRate {\n      __typename\n      uuid\n      name\n      description\n    }\n    totals {\n      __typename\n      discountAmount\n      subtotalAmount\n    }\n  }\n  payments {\n    __typename\n    id\n    amount\n    totalAmount\n    creditCardSurchargeAmount\n    creditCardSurchargePercentage\n    note\n    paymentMethod\n    cardType\n    processed\n    refunds {\n      __typename\n      id\n      amount\n      note\n      refundMethod\n      cardType\n      isPartial\n      refundedAt\n    }\n    cardDetails\n    lastFourDigits\n    paidAt\n    isRecorded\n    isDeposit\n    isFullyRefunded\n    refundableAmount\n  }\n  acceptedCardTypes {\n    __typename\n    id\n    cardType\n    description\n    surchargePercentage\n  }\n  cardsOnFile {\n    __typename\n    id\n    cardType\n    last4\n    expiryYear\n    expiryYear\n    isVirtual\n  }\n  taxes {\n    __typename\n    fixed {\n      __typename\n      id\n      applyTax\n      name\n      total\n    }\n    percentage {\n      __typename\n      id\n      applyTax\n      name\n      percentage\n      total\n    }\n  }\n  totals {\n    __typename\n    roomTotal\n    extraPersonTotal\n    extrasTotal\n    discountTotal\n    processedCreditCardSurcharges\n    totalFixedAmountTaxes\n    totalPercentageTaxes\n    serviceCharges\n    subtotal\n    total\n    totalReceived\n    outstanding\n    paymentOutstanding\n    serviceChargeable\n    serviceChargePercentage\n  }\n  paymentMethods\n  extras {\n    __typename\n    id\n    extraId\n    name\n    category\n    adultPrice\n    adultQuantity\n    adultTotal\n    childPrice\n    childQuantity\n    childTotal\n    allowMultiple\n    customExtra\n    persisted\n    total\n    unit\n  }\n  buyerDetails {\n    __typename\n    buyerType\n    vatNumber\n    fiscalCode\n    pecEmail\n    recipientCode\n  }\n  canGenerateInvoice\n  rectificationEnabled\n}")

        @JvmField
        val OPERATION_NAME: z6.n_2 = object : z6.n_2 {
            override fun name(): String = "sendInvoiceEmail"
        }
    }

}
