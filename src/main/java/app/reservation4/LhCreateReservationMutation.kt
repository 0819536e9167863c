/*
 * Defines a GraphQL mutation for the Apollo client that creates a reservation from a
 * CreateReservationInput. The operation supplies the minified query text, a fixed operation id, a
 * name, and a variables object that exposes the input both as a map and through a marshaller.
 * OperationRequestBodyComposer combines these into the request body. Every parse overload funnels
 * into SimpleOperationResponseParser, which uses LhCreateReservationResponseMapper to turn the
 * top-level field described by Data.FIELDS into a Data value. The nested FIELDS arrays describe
 * the response fields expected at each level of the result.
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
import app.filter.CreateReservationInput
import java.io.IOException

/**
 * As a data class whose constructor holds only input, its equality, hashing and toString depend on
 * input alone; the private variables property takes no part in them.
 */
data class LhCreateReservationMutation(val input: CreateReservationInput) : Mutation<LhCreateReservationMutation.Data, Any?, Operation.Variables> {

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    /**
     * Returns the parsed Data unchanged, so a Response from parse carries a Data instance, or
     * null, typed as Any?.
     */
    override fun wrapData(data: Data?): Any? = data

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = LhCreateReservationResponseMapper

    /**
     * Constant string returned on every call; it is not derived from QUERY_DOCUMENT here, so
     * editing the query text leaves it unchanged.
     */
    override fun operationId(): String = "1b66ea7aee6d147ddceee59126fca4e39da97bd23596099e4600cdd97c1d8163"

    @Throws(IOException::class)
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * All parse overloads end here, and the parser reads the response from source using this
     * operation's responseFieldMapper.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Any?> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into a fresh okio Buffer so that the BufferedSource overload can read them.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Any?> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * The overloads without adapters fall back to ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource): Response<Any?> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Any?> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Passes autoPersistQueries = false and withQueryDocument = true, so this form always includes
     * the full query text; other combinations need the three-argument overload.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Root of the response; lhCreateReservation is nullable because its FIELDS entry is marked
     * optional (true).
     */
    data class Data(
        val lhCreateReservation: LhCreateReservation?
    ) : Operation.Data {
      // Data is only read from responses; nothing writes it back to a store.
      override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        throw UnsupportedOperationException("Data is read-only")
      }

        companion object {
            /**
             * Single entry for the lhCreateReservation object field, whose input argument refers
             * to the operation variable named input; the response mapper reads it as index 0.
             */
            @JvmField
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject( "lhCreateReservation", "lhCreateReservation",
                    mapOf("input" to mapOf("kind" to "Variable", "variableName" to "input")), true, emptyList())
            )
        }
    }

    /**
     * Both properties are non-null, and their FIELDS entries below are likewise declared
     * non-optional (false).
     */
    data class LhCreateReservation(
        val __typename: String,
        val reservation: Reservation
    ) {
        companion object {
            @JvmField
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()),
                ResponseField.forObject( "reservation", "reservation", emptyMap(), false, emptyList())
            )
        }
    }

    /**
     * The reservation's own data is kept in Fragments rather than as direct properties.
     */
    data class Reservation(
        val __typename: String,
        val fragments: Fragments
    ) {
        /**
         * Holds the reservation model type from app.availability.adapters, so this mutation and
         * SendInvoiceEmailMutation return the same type for the fragment data.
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
        // Builds a new map on each call with the single key input, the same name the query
        // declares as $input.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["input"] = input
            return result
        }

        // Returns a fresh marshaller bound to the enclosing mutation, so it reads that instance's
        // input when marshal runs.
        override fun marshaller(): InputFieldMarshaller = LhCreateReservationVariablesMarshaller(this@LhCreateReservationMutation)
    }

    // Writes the mutation's input object into the request variables.
    class LhCreateReservationVariablesMarshaller(val mutation: LhCreateReservationMutation) : InputFieldMarshaller {
        /**
         * Writes input under the key input using the input type's own marshaller; the key matches
         * the $input variable in QUERY_DOCUMENT.
         */
        @Throws(IOException::class)
        override fun marshal(writer: InputFieldWriter) {
            writer.writeObject("input", mutation.input.marshaller())
        }
    }

    object LhCreateReservationResponseMapper : ResponseFieldMapper<Data> {
        /**
         * Reads the object at Data.FIELDS[0] with PrimaryRefMapper and casts the result to
         * LhCreateReservation?; a null result yields Data with a null field.
         */
        override fun map(reader: ResponseReader): Data = Data(
            lhCreateReservation = reader.readObject(Data.FIELDS[0], PrimaryRefMapper) as LhCreateReservation?
        )
    }

    companion object {
        /**
         * Minified once when the companion initialises; the text holds the mutation plus the
         * Reservation fragment on LhPropertyReservationData that it spreads.
         */
        @JvmField
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("mutation lhCreateReservation(\$input: LhCreateReservationInput!) {\n  lhCreateReservation(input: \$input) {\n    __typename\n    reservation {\n      __typename\n      ...Reservation\n    }\n  }\n}\nfragment Reservation on LhPropertyReservationData {\n  __typename\n  uuid\n  bookingReferenceId\n  paymentTotalAfterTax\n  paymentTotalOutstanding\n  refundedTotal\n  isMobileBooking\n  bookedOnDate\n  arrivalTime\n  cancelledAt\n  channelName\n  checkInDate\n  checkOutDate\n  checkedInAt\n  checkedOutAt\n  primaryContact {\n    __typename\n    firstName\n    lastName\n  }\n  guest {\n    __typename\n    email\n    phoneNumber\n    city\n    state\n    country\n    postCode\n    comments\n    address\n    address2\n  }\n  notes\n  status\n  rooms {\n    __typename\n    roomUuid\n    roomNumber\n    roomTypeUuid\n    roomTypeName\n    reservationRoomTypeUuid\n    checkInDate\n    checkOutDate\n    description\n    numberAdults\n    numberInfants\n    numberChildren\n    extraAdults\n    extraInfants\n    extraChildren\n    guests {\n      __typename\n      firstName\n      lastName\n    }\n    roomRate {\n      __typename\n      uuid\n      name\n      description\n    }\n    totals {\n      __typename\n      discountAmount\n      subtotalAmount\n    }\n  }\n  payments {\n    __typename\n    id\n    amount\n    totalAmount\n    creditCardSurchargeAmount\n    creditCardSurchargePercentage\n    note\n    paymentMethod\n    cardType\n    processed\n    refunds {\n      __typename\n      id\n      amount\n      note\n      refundMethod\n      cardType\n      isPartial\n      refundedAt\n    }\n    cardDetails\n    lastFourDigits\n    paidAt\n    isRecorded\n    isDeposit\n    isFullyRefunded\n    refundableAmount\n  }\n  acceptedCardTypes {\n    __typename\n    id\n    cardType\n    description\n    surchargePercentage\n  }\n  cardsOnFile {\n    __typename\n    id\n    cardType\n    last4\n    expiryYear\n    expiryYear\n    isVirtual\n  }\n  taxes {\n    __typename\n    fixed {\n      __typename\n      id\n      applyTax\n      name\n      total\n    }\n    percentage {\n      __typename\n      id\n      applyTax\n      name\n      percentage\n      total\n    }\n  }\n  totals {\n    __typename\n    roomTotal\n    extraPersonTotal\n    extrasTotal\n    discountTotal\n    processedCreditCardSurcharges\n    totalFixedAmountTaxes\n    totalPercentageTaxes\n    serviceCharges\n    subtotal\n    total\n    totalReceived\n    outstanding\n    paymentOutstanding\n    serviceChargeable\n    serviceChargePercentage\n  }\n  paymentMethods\n  extras {\n    __typename\n    id\n    extraId\n    name\n    category\n    adultPrice\n    adultQuantity\n    adultTotal\n    childPrice\n    childQuantity\n    childTotal\n    allowMultiple\n    customExtra\n    persisted\n    total\n    unit\n  }\n  buyerDetails {\n    __typename\n    buyerType\n    vatNumber\n    fiscalCode\n    pecEmail\n    recipientCode\n  }\n  canGenerateInvoice\n  rectificationEnabled\n}")

        @JvmField
        val OPERATION_NAME: OperationName = object : OperationName {
            // Same name that follows the mutation keyword in QUERY_DOCUMENT.
            override fun name(): String = "lhCreateReservation"
        }
    }

}
