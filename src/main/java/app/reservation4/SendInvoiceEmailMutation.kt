/*
 * Defines an Apollo GraphQL mutation that sends an invoice email for a SendInvoiceEmailInput. It
 * reads back lhSendInvoiceEmail with its spid, its uuid and an optional reservation. The operation
 * supplies the minified query text, a fixed id and a name, and a variables object that serves the
 * input as a map and through a marshaller. OperationRequestBodyComposer combines these into the
 * request body. Responses pass through the parse overloads into SimpleOperationResponseParser,
 * which calls SendInvoiceEmailResponseMapper to build Data from the field described in
 * Data.FIELDS.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import okio.BufferedSource
import okio.Buffer
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString
import app.filter.ScalarType
import app.filter.SendInvoiceEmailInput
import java.io.IOException

/**
 * Equality, hashing and toString of this data class depend only on input, since the private
 * variables property lies outside the constructor.
 */
data class SendInvoiceEmailMutation(val input: SendInvoiceEmailInput) : Mutation<SendInvoiceEmailMutation.Data, Any?, Operation.Variables> {

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    /**
     * Returns the parsed Data unchanged, so a Response built by parse holds a Data instance, or
     * null, typed as Any?.
     */
    override fun wrapData(data: Data?): Any? = data

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = SendInvoiceEmailResponseMapper

    /**
     * Constant string, independent of QUERY_DOCUMENT in this code, so changing the query text does
     * not change it.
     */
    override fun operationId(): String = "be1a41025ab78070194746e343395e03658e198e261d2d787e1941a8d6d56113"

    @Throws(IOException::class)
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * Every parse overload ends here, and the parser takes this operation's response mapper from
     * responseFieldMapper.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Any?> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Wraps the bytes in a new okio Buffer and delegates to the BufferedSource overload.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Any?> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Overloads without adapters use ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource): Response<Any?> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Any?> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Sends autoPersistQueries = false and withQueryDocument = true, so this form always includes
     * the full query text.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    override fun name(): OperationName = OPERATION_NAME

    /**
     * lhSendInvoiceEmail is nullable because its FIELDS entry is declared optional (true).
     */
    data class Data(
        val lhSendInvoiceEmail: LhSendInvoiceEmail?
    ) : Operation.Data {
      // Data is only read from responses; nothing writes it back to a store.
      override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        throw UnsupportedOperationException("Data is read-only")
      }

        companion object {
            /**
             * One entry whose input argument points at the operation variable named input; the
             * response mapper reads it by index 0.
             */
            @JvmField
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject( "lhSendInvoiceEmail", "lhSendInvoiceEmail",
                    mapOf("input" to mapOf("kind" to "Variable", "variableName" to "input")), true, emptyList())
            )
        }
    }

    /**
     * spid and uuid are custom ID scalars held as String, and reservation is nullable because its
     * FIELDS entry is optional.
     */
    data class LhSendInvoiceEmail(
        val __typename: String,
        val spid: String,
        val uuid: String,
        val reservation: Reservation?
    ) {
        companion object {
            /**
             * The entries follow the constructor's property order, and unlike the sibling classes
             * they pass null rather than emptyMap() and emptyList() for arguments and conditions.
             */
            @JvmField
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("spid", "spid", null, false, ScalarType.ID, null),
                ResponseField.forCustomType("uuid", "uuid", null, false, ScalarType.ID, null),
                ResponseField.forObject("reservation", "reservation", null, true, null)
            )
        }
    }

    /**
     * The reservation's contents are kept in Fragments rather than as direct properties.
     */
    data class Reservation(
        val __typename: String,
        val fragments: Fragments
    ) {
        /**
         * Uses the same reservation model type from app.availability.adapters that
         * LhCreateReservationMutation returns.
         */
        data class Fragments(
            val reservation: app.availability.adapters.Reservation
        ) {
            companion object {
                /**
                 * One fragment entry keyed on __typename, with an empty condition list.
                 */
                @JvmField
                val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", emptyList())
                )
            }
        }

        companion object {
            @JvmField
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()),
                ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList())
            )
        }
    }

    @Transient
    private val variables: Operation.Variables = object: Operation.Variables() {
        // Returns a new map on every call whose only key, input, matches the $input variable in
        // the query.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["input"] = input
            return result
        }

        // Creates a marshaller bound to the enclosing mutation, so it reads that instance's input
        // when marshal runs.
        override fun marshaller(): InputFieldMarshaller = SendInvoiceEmailVariablesMarshaller(this@SendInvoiceEmailMutation)

    }

    // Writes the mutation's input object into the request variables.
    class SendInvoiceEmailVariablesMarshaller(val mutation: SendInvoiceEmailMutation) : InputFieldMarshaller {
        /**
         * Writes input under the key input using the input type's own marshaller; the key matches
         * the $input variable in QUERY_DOCUMENT.
         */
        @Throws(IOException::class)
        override fun marshal(writer: InputFieldWriter) {
            writer.writeObject("input", mutation.input.marshaller())
        }
    }

    object SendInvoiceEmailResponseMapper : ResponseFieldMapper<Data> {
        /**
         * Reads the object at Data.FIELDS[0] with TripleFieldMapper and casts the result to
         * LhSendInvoiceEmail?; a null result gives Data with a null field.
         */
        override fun map(reader: ResponseReader): Data = Data(
            lhSendInvoiceEmail = reader.readObject(Data.FIELDS[0], TripleFieldMapper) as LhSendInvoiceEmail?
        )
    }

    companion object {
        /**
         * Minified once when the companion initialises; the text holds the mutation and the
         * Reservation fragment on LhPropertyReservationData that it spreads.
         */
        @JvmField
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("mutation sendInvoiceEmail(\$input: LhSendInvoiceEmailInput!) {\n  lhSendInvoiceEmail(input: \$input) {\n    __typename\n    spid\n    uuid\n    reservation {\n      __typename\n      ...Reservation\n    }\n  }\n}\nfragment Reservation on LhPropertyReservationData {\n  __typename\n  uuid\n  bookingReferenceId\n  paymentTotalAfterTax\n  paymentTotalOutstanding\n  refundedTotal\n  isMobileBooking\n  bookedOnDate\n  arrivalTime\n  cancelledAt\n  channelName\n  checkInDate\n  checkOutDate\n  checkedInAt\n  checkedOutAt\n  primaryContact {\n    __typename\n    firstName\n    lastName\n  }\n  guest {\n    __typename\n    email\n    phoneNumber\n    city\n    state\n    country\n    postCode\n    comments\n    address\n    address2\n  }\n  notes\n  status\n  rooms {\n    __typename\n    roomUuid\n    roomNumber\n    roomTypeUuid\n    roomTypeName\n    reservationRoomTypeUuid\n    checkInDate\n    checkOutDate\n    description\n    numberAdults\n    numberInfants\n    numberChildren\n    extraAdults\n    extraInfants\n    extraChildren\n    guests {\n      __typename\n      firstName\n      lastName\n    }\n    roomRate {\n      __typename\n      uuid\n      name\n      description\n    }\n    totals {\n      __typename\n      discountAmount\n      subtotalAmount\n    }\n  }\n  payments {\n    __typename\n    id\n    amount\n    totalAmount\n    creditCardSurchargeAmount\n    creditCardSurchargePercentage\n    note\n    paymentMethod\n    cardType\n    processed\n    refunds {\n      __typename\n      id\n      amount\n      note\n      refundMethod\n      cardType\n      isPartial\n      refundedAt\n    }\n    cardDetails\n    lastFourDigits\n    paidAt\n    isRecorded\n    isDeposit\n    isFullyRefunded\n    refundableAmount\n  }\n  acceptedCardTypes {\n    __typename\n    id\n    cardType\n    description\n    surchargePercentage\n  }\n  cardsOnFile {\n    __typename\n    id\n    cardType\n    last4\n    expiryYear\n    expiryYear\n    isVirtual\n  }\n  taxes {\n    __typename\n    fixed {\n      __typename\n      id\n      applyTax\n      name\n      total\n    }\n    percentage {\n      __typename\n      id\n      applyTax\n      name\n      percentage\n      total\n    }\n  }\n  totals {\n    __typename\n    roomTotal\n    extraPersonTotal\n    extrasTotal\n    discountTotal\n    processedCreditCardSurcharges\n    totalFixedAmountTaxes\n    totalPercentageTaxes\n    serviceCharges\n    subtotal\n    total\n    totalReceived\n    outstanding\n    paymentOutstanding\n    serviceChargeable\n    serviceChargePercentage\n  }\n  paymentMethods\n  extras {\n    __typename\n    id\n    extraId\n    name\n    category\n    adultPrice\n    adultQuantity\n    adultTotal\n    childPrice\n    childQuantity\n    childTotal\n    allowMultiple\n    customExtra\n    persisted\n    total\n    unit\n  }\n  buyerDetails {\n    __typename\n    buyerType\n    vatNumber\n    fiscalCode\n    pecEmail\n    recipientCode\n  }\n  canGenerateInvoice\n  rectificationEnabled\n}")

        @JvmField
        val OPERATION_NAME: OperationName = object : OperationName {
            // Same name that follows the mutation keyword in QUERY_DOCUMENT.
            override fun name(): String = "sendInvoiceEmail"
        }
    }

}
