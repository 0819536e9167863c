/*
 * Describes one GraphQL query that fetches a property's reservations for a spid and a filter,
 * together with the types its response is read into. composeRequestBody turns the query into a
 * request body. The variables in that body come from the variables object, and VariablesMarshaller
 * writes them. On the way back, every parse overload leads into SimpleOperationResponseParser,
 * which gets DataMapper from responseFieldMapper() and reads the root lhPropertyReservations
 * object. Each nested class keeps a FIELDS array naming its response keys, nullability and
 * arguments, and these must stay in step with the selections in QUERY_DOCUMENT.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import okio.BufferedSource
import okio.Buffer
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.apollographql.apollo.api.Response
import app.filter.ScalarType
import app.filter.PropertyReservationsFilterInput
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString

/**
 * As a data class, two queries with equal spid and filter are equal and hash alike; spid feeds the
 * String! variable and filter the non-null filter input variable.
 */
data class LhPropertyReservationsQuery(
    val spid: String,
    val filter: PropertyReservationsFilterInput
) : Query<LhPropertyReservationsQuery.Data, LhPropertyReservationsQuery.Data, Operation.Variables> {

    @Transient
    private val variables = object : Operation.Variables() {
        // Keys must match the variable names declared in QUERY_DOCUMENT ($spid, $filter) and
        // referenced by Data.FIELDS; filter is placed here as the input object itself, not in its
        // written form.
        override fun valueMap(): Map<String, Any?> {
            return mapOf(
                "spid" to spid,
                "filter" to filter
            )
        }

        // Gives the writer-based form of the same two variables; VariablesMarshaller writes filter
        // through the filter's own marshaller.
        override fun marshaller(): InputFieldMarshaller {
            return VariablesMarshaller(this@LhPropertyReservationsQuery)
        }
    }

    /**
     * A new DataMapper on each call; SimpleOperationResponseParser calls this to turn the
     * response's data object into Data.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return DataMapper()
    }

    /**
     * Constant id string for this operation, returned unchanged on every call.
     */
    override fun operationId(): String {
        return "9189932a6c5b4b08199a431c2006c45c0be2edb2e3a1b4b93e21c0af6aa04c6f"
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    /**
     * Data is already the caller-facing type, so the parsed object passes through unchanged,
     * including null when there is no data.
     */
    override fun wrapData(dataObj: Data?): Data? = dataObj

    /**
     * Every parse overload ends here: the parser reads the JSON from source, uses
     * responseFieldMapper() for the data part and the given adapters for custom scalars such as
     * the DATE fields in Filter.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<LhPropertyReservationsQuery.Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Wraps the bytes in a fresh Buffer so the BufferedSource overload can read them.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<LhPropertyReservationsQuery.Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Overloads without adapters fall back to ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource): Response<LhPropertyReservationsQuery.Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<LhPropertyReservationsQuery.Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * The positional flags are autoPersistQueries = false and withQueryDocument = true, so this
     * form sends the full query text; use the named overload below to change either.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    /**
     * Returns the shared OPERATION_NAME instance, whose name() matches the operation name written
     * in QUERY_DOCUMENT.
     */
    override fun name(): OperationName {
        return OPERATION_NAME
    }

    /**
     * Passes the caller's choice of persisted-query mode, and whether to include QUERY_DOCUMENT,
     * straight to the composer; the named arguments keep the two booleans from being swapped.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(
            operation = this,
            scalarTypeAdapters = scalarTypeAdapters,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument
        )
    }

    companion object {
        /**
         * Minified once when the companion is initialized. It holds the query plus the Reservation
         * fragment spread into each reservations entry, so any change to the selected fields must
         * be mirrored in the FIELDS arrays below.
         */
        @JvmField val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query lhPropertyReservations(\$spid:String!, \$filter: LhPropertyReservationsFilterInput!) {\n" +
        "  lhPropertyReservations(spid:\$spid, filter: \$filter) {\n" +
        "    __typename\n" +
        "    filter {\n" +
        "      __typename\n" +
        "      page\n" +
        "      perPage\n" +
        "      startDate\n" +
        "      endDate\n" +
        "    }\n" +
        "    page {\n" +
        "      __typename\n" +
        "      totalCount\n" +
        "      totalPages\n" +
        "    }\n" +
        "    reservations {\n" +
        "      __typename\n" +
        "      ...Reservation\n" +
        "    }\n" +
        "  }\n" +
        "}\n" +
        "fragment Reservation on LhPropertyReservationData {\n" +
        "  __typename\n" +
        "  uuid\n" +
        "  bookingReferenceId\n" +
        "  paymentTotalAfterTax\n" +
        "  paymentTotalOutstanding\n" +
        "  refundedTotal\n" +
        "  isMobileBooking\n" +
        "  bookedOnDate\n" +
        "  arrivalTime\n" +
        "  cancelledAt\n" +
        "  channelName\n" +
        "  checkInDate\n" +
        "  checkOutDate\n" +
        "  checkedInAt\n" +
        "  checkedOutAt\n" +
        "  primaryContact {\n" +
        "    __typename\n" +
        "    firstName\n" +
        "    lastName\n" +
        "  }\n" +
        "  guest {\n" +
        "    __typename\n" +
        "    email\n" +
        "    phoneNumber\n" +
        "    city\n" +
        "    state\n" +
        "    country\n" +
        "    postCode\n" +
        "    comments\n" +
        "    address\n" +
        "    address2\n" +
        "  }\n" +
        "  notes\n" +
        "  status\n" +
        "  rooms {\n" +
        "    __typename\n" +
        "    roomUuid\n" +
        "    roomNumber\n" +
        "    roomTypeUuid\n" +
        "    roomTypeName\n" +
        "    reservationRoomTypeUuid\n" +
        "    checkInDate\n" +
        "    checkOutDate\n" +
        "    description\n" +
        "    numberAdults\n" +
        "    numberInfants\n" +
        "    numberChildren\n" +
        "    extraAdults\n" +
        "    extraInfants\n" +
        "    extraChildren\n" +
        "    guests {\n" +
        "      __typename\n" +
        "      firstName\n" +
        "      lastName\n" +
        "    }\n" +
        "    roomRate {\n" +
        "      __typename\n" +
        "      uuid\n" +
        "      name\n" +
        "      description\n" +
        "    }\n" +
        "    totals {\n" +
        "      __typename\n" +
        "      discountAmount\n" +
        "      subtotalAmount\n" +
        "    }\n" +
        "  }\n" +
        "  payments {\n" +
        "    __typename\n" +
        "    id\n" +
        "    amount\n" +
        "    totalAmount\n" +
        "    creditCardSurchargeAmount\n" +
        "    creditCardSurchargePercentage\n" +
        "    note\n" +
        "    paymentMethod\n" +
        "    cardType\n" +
        "    processed\n" +
        "    refunds {\n" +
        "      __typename\n" +
        "      id\n" +
        "      amount\n" +
        "      note\n" +
        "      refundMethod\n" +
        "      cardType\n" +
        "      isPartial\n" +
        "      refundedAt\n" +
        "    }\n" +
        "    cardDetails\n" +
        "    lastFourDigits\n" +
        "    paidAt\n" +
        "    isRecorded\n" +
        "    isDeposit\n" +
        "    isFullyRefunded\n" +
        "    refundableAmount\n" +
        "  }\n" +
        "  acceptedCardTypes {\n" +
        "    __typename\n" +
        "    id\n" +
        "    cardType\n" +
        "    description\n" +
        "    surchargePercentage\n" +
        "  }\n" +
        "  cardsOnFile {\n" +
        "    __typename\n" +
        "    id\n" +
        "    cardType\n" +
        "    last4\n" +
        "    expiryYear\n" +
        "    expiryYear\n" +
        "    isVirtual\n" +
        "  }\n" +
        "  taxes {\n" +
        "    __typename\n" +
        "    fixed {\n" +
        "      __typename\n" +
        "      id\n" +
        "      applyTax\n" +
        "      name\n" +
        "      total\n" +
        "    }\n" +
        "    percentage {\n" +
        "      __typename\n" +
        "      id\n" +
        "      applyTax\n" +
        "      name\n" +
        "      percentage\n" +
        "      total\n" +
        "    }\n" +
        "  }\n" +
        "  totals {\n" +
        "    __typename\n" +
        "    roomTotal\n" +
        "    extraPersonTotal\n" +
        "    extrasTotal\n" +
        "    discountTotal\n" +
        "    processedCreditCardSurcharges\n" +
        "    totalFixedAmountTaxes\n" +
        "    totalPercentageTaxes\n" +
        "    serviceCharges\n" +
        "    subtotal\n" +
        "    total\n" +
        "    totalReceived\n" +
        "    outstanding\n" +
        "    paymentOutstanding\n" +
        "    serviceChargeable\n" +
        "    serviceChargePercentage\n" +
        "  }\n" +
        "  paymentMethods\n" +
        "  extras {\n" +
        "    __typename\n" +
        "    id\n" +
        "    extraId\n" +
        "    name\n" +
        "    category\n" +
        "    adultPrice\n" +
        "    adultQuantity\n" +
        "    adultTotal\n" +
        "    childPrice\n" +
        "    childQuantity\n" +
        "    childTotal\n" +
        "    allowMultiple\n" +
        "    customExtra\n" +
        "    persisted\n" +
        "    total\n" +
        "    unit\n" +
        "  }\n" +
        "  buyerDetails {\n" +
        "    __typename\n" +
        "    buyerType\n" +
        "    vatNumber\n" +
        "    fiscalCode\n" +
        "    pecEmail\n" +
        "    recipientCode\n" +
        "  }\n" +
        "  canGenerateInvoice\n" +
        "  rectificationEnabled\n" +
        "}")

        /**
         * Singleton name object; name() returns the operation name as written after the query
         * keyword in QUERY_DOCUMENT.
         */
        @JvmField val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "lhPropertyReservations"
            }
        }
    }

    /**
     * Root of the response: holds the one non-null lhPropertyReservations object that DataMapper
     * reads via FIELDS[0].
     */
    data class Data(val lhPropertyReservations: LhPropertyReservations) : Operation.Data {
      // Data is only read from responses; nothing writes it back to a store.
      override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        throw UnsupportedOperationException("Data is read-only")
      }

        companion object {
            /**
             * There is a single entry, so it is the FIELDS[0] that DataMapper reads. Both
             * arguments are Variable references resolved by name against valueMap(). The false
             * marks the field as not optional, matching the !! in DataMapper.
             */
            @JvmField val FIELDS = arrayOf(
                ResponseField.forObject("lhPropertyReservations",
                    "lhPropertyReservations",
                    mapOf(
                        "spid" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "spid"),
                        "filter" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "filter"
                        )
                    ),
                    false, null
                )
            )
        }
    }

    /**
     * Mirrors the lhPropertyReservations selection: the filter echoed back, the paging totals and
     * the list of reservations.
     */
    data class LhPropertyReservations(
        val __typename: String,
        val filter: Filter,
        val page: Page,
        val reservations: List<Reservation>
    ) {
        companion object {
            /**
             * Names and order follow the selection in QUERY_DOCUMENT; all four have optional =
             * false, so none is declared nullable.
             */
            @JvmField val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("filter", "filter", null, false, null),
                ResponseField.forObject("page", "page", null, false, null),
                ResponseField.forList("reservations", "reservations", null, false, null)
            )
        }
    }

    /**
     * The filter as the server reports it. page and perPage are required. startDate and endDate
     * may be null and are decoded through the ScalarType.DATE adapter, hence Any?.
     */
    data class Filter(
        val __typename: String,
        val page: Int,
        val perPage: Int,
        val startDate: Any?,
        val endDate: Any?
    ) {
        companion object {
            /**
             * Entries are in constructor order, __typename at 0 through endDate at 4.
             */
            @JvmField val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("page", "page", null, false, null),
                ResponseField.forInt("perPage", "perPage", null, false, null),
                ResponseField.forCustomType("startDate", "startDate", null, true, ScalarType.DATE, null),
                ResponseField.forCustomType("endDate", "endDate", null, true, ScalarType.DATE, null)
            )
        }
    }

    /**
     * Paging totals returned alongside the reservations; both counts are required ints.
     */
    data class Page(
        val __typename: String,
        val totalCount: Int,
        val totalPages: Int
    ) {
        companion object {
            /**
             * All three entries are declared non-optional, matching the non-null Int properties.
             */
            @JvmField val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("totalCount", "totalCount", null, false, null),
                ResponseField.forInt("totalPages", "totalPages", null, false, null)
            )
        }
    }

    /**
     * One entry of the reservations list: the GraphQL type name, plus the reservation's fields,
     * which are reached through the Reservation fragment and held in fragments.
     */
    data class Reservation(val __typename: String, val fragments: Fragments) {
        companion object {
            @JvmField val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )
        }

        /**
         * Holds the reservation built from the ...Reservation fragment spread in QUERY_DOCUMENT,
         * typed as app.availability.adapters.Reservation from another package.
         */
        data class Fragments(val reservation: app.availability.adapters.Reservation) {
            companion object {
                @JvmField val FIELDS = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )
            }
        }
    }
}
