/*
 * Defines the lhReservationCalculation GraphQL query for the Apollo runtime. The data class
 * carries the three variables, and its Variables object exposes them both as a map and through a
 * marshaller that writes them into the request body built by OperationRequestBodyComposer.
 * Responses go through SimpleOperationResponseParser, which reads the data with the mapper from
 * responseFieldMapper: DataFieldMapper reads the root object and hands it to
 * LhReservationCalculationMapper. Each nested class's FIELDS array is read by index, so that
 * array, the mappers and the selections in QUERY_DOCUMENT must stay in the same order.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import okio.BufferedSource
import okio.Buffer
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.apollographql.apollo.api.Response
import app.filter.ReservationCalculationInput
import app.filter.ScalarType
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import okio.ByteString

/**
 * Being a data class, equality, hashCode and copy use only appId, spid and reservation, because
 * the variables object is a body property rather than a constructor property.
 */
data class LhReservationCalculationQuery(val appId: String, val spid: String, val reservation:
ReservationCalculationInput) : Query<LhReservationCalculationQuery.Data, LhReservationCalculationQuery.Data, Operation.Variables> {

    /**
     * The anonymous object captures the enclosing query, and the annotation keeps its backing
     * field out of Java serialization.
     */
    @Transient
    private val variables = object : Operation.Variables() {
        // Builds a new map on every call, so a caller that changes the returned map does not alter
        // later results; reservation goes in as the object itself, not in marshalled form.
        override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
            put("appId", appId)
            put("spid", spid)
            put("reservation", reservation)
        }

        // Writes the same three keys as valueMap, but reservation is written through its own
        // marshaller, so ReservationCalculationInput decides how its fields are serialized.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeString("appId", appId)
            writer.writeString("spid", spid)
            writer.writeObject("reservation", reservation.marshaller())
        }
    }

    /**
     * Returns a new DataFieldMapper on each call, which is cheap because the mapper keeps no
     * state.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = DataFieldMapper()

    // Hash identifying this operation's document
    override fun operationId(): String = "3a971099cd34b2225bef54b49b287e7464b7829fbf23c00916bdcb958813930c"

    /**
     * Returns the document minified once when the companion is initialized, not on each call.
     */
    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    /**
     * Data is both the response type and the wrapped type here, so the value is passed through
     * unchanged, including null.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * The two flags choose whether the request carries the operation hash, the full document, or
     * both; the work is left to OperationRequestBodyComposer.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
                                    scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<LhReservationCalculationQuery.Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into a fresh okio Buffer so the BufferedSource overload does the actual
     * parsing.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<LhReservationCalculationQuery.Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * The overloads without adapters fall back to ScalarTypeAdapters.DEFAULT rather than adapters
     * supplied by the caller.
     */
    override fun parse(source: BufferedSource): Response<LhReservationCalculationQuery.Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<LhReservationCalculationQuery.Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Passes autoPersistQueries = false and withQueryDocument = true, so this path always sends
     * the full document and no persisted-query form.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    override fun name(): OperationName = OPERATION_NAME

    /**
     * The root field is declared non-optional in FIELDS, which is why the property is non-null.
     */
    data class Data(val lhReservationCalculation: LhReservationCalculation) : Operation.Data {
      // Data is only read from responses; nothing writes it back to a store.
      override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        // The exception is raised only when the returned marshaller is run, not when marshaller()
        // itself is called.
        throw UnsupportedOperationException("Data is read-only")
      }


        companion object {
            // Root field, with its arguments bound to the query variables
            val FIELDS = arrayOf(
                    ResponseField.forObject("lhReservationCalculation",
                            "lhReservationCalculation", mapOf("appId" to mapOf("kind" to
                            "Variable", "variableName" to "appId"), "spid" to mapOf("kind" to "Variable", "variableName"
                            to "spid"), "reservation" to mapOf("kind" to "Variable", "variableName" to "reservation")),
                            false, listOf())
            )
        }
    }

    /**
     * __typename is required, while totals and reservationRoomTypes are nullable, matching the
     * optional flags in FIELDS.
     */
    data class LhReservationCalculation(val __typename: String, val totals: Totals?, val reservationRoomTypes: List<ReservationRoomType>?) {

        companion object {
            /**
             * LhReservationCalculationMapper reads this array as indexes 0, 1 and 2, so reordering
             * it changes which value lands in which property.
             */
            val FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forObject("totals", "totals", null, true, null),
                    ResponseField.forList("reservationRoomTypes", "reservationRoomTypes", null, true, null)
            )
        }
    }

    /**
     * The three UUID fields use the custom ID scalar, the occupant counts are optional Ints, and
     * every amount is a required Double.
     */
    data class ReservationRoomType(val __typename: String, val roomTypeUuid: String, val ratePlanUuid: String?,
                                   val roomUuid: String?, val numberAdults: Int?, val numberChildren: Int?,
                                   val numberInfants: Int?, val discountAmount: Double, val extraOccupantsTotal:
                                   Double, val roomSubtotal: Double, val subtotalAmount: Double) {

        companion object {
            /**
             * The ID fields are custom-type fields, so reading them needs whatever
             * ScalarTypeAdapters supply for ScalarType.ID.
             */
            val FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("roomTypeUuid", "roomTypeUuid", null, false, ScalarType.ID, null),
                    ResponseField.forCustomType("ratePlanUuid", "ratePlanUuid", null, true, ScalarType.ID, null),
                    ResponseField.forCustomType("roomUuid", "roomUuid", null, true, ScalarType.ID, null),
                    ResponseField.forInt("numberAdults", "numberAdults", null, true, null),
                    ResponseField.forInt("numberChildren", "numberChildren", null, true, null),
                    ResponseField.forInt("numberInfants", "numberInfants", null, true, null),
                    ResponseField.forDouble("discountAmount", "discountAmount", null, false, null),
                    ResponseField.forDouble("extraOccupantsTotal", "extraOccupantsTotal", null, false, null),
                    ResponseField.forDouble("roomSubtotal", "roomSubtotal", null, false, null),
                    ResponseField.forDouble("subtotalAmount", "subtotalAmount", null, false, null)
            )
        }
    }

    /**
     * Every property is required, and displaySubtotal is the only Boolean among the amounts.
     */
    data class Totals(val __typename: String, val roomTotal: Double, val extraPersonTotal: Double, val extrasTotal:
    Double, val discountTotal: Double, val processedCreditCardSurcharges: Double, val totalFixedAmountTaxes:
                      Double, val totalPercentageTaxes: Double, val serviceCharges: Double, val total: Double, val totalReceived:
                      Double, val outstanding: Double, val displaySubtotal: Boolean, val subtotal: Double) {

        companion object {
            /**
             * Every entry has its optional flag set to false, so each of these fourteen fields
             * must be present and non-null in the response.
             */
            val FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forDouble("roomTotal", "roomTotal", null, false, null),
                    ResponseField.forDouble("extraPersonTotal", "extraPersonTotal", null, false, null),
                    ResponseField.forDouble("extrasTotal", "extrasTotal", null, false, null),
                    ResponseField.forDouble("discountTotal", "discountTotal", null, false, null),
                    ResponseField.forDouble("processedCreditCardSurcharges", "processedCreditCardSurcharges", null, false, null),
                    ResponseField.forDouble("totalFixedAmountTaxes", "totalFixedAmountTaxes", null, false, null),
                    ResponseField.forDouble("totalPercentageTaxes", "totalPercentageTaxes", null, false, null),
                    ResponseField.forDouble("serviceCharges", "serviceCharges", null, false, null),
                    ResponseField.forDouble("total", "total", null, false, null),
                    ResponseField.forDouble("totalReceived", "totalReceived", null, false, null),
                    ResponseField.forDouble("outstanding", "outstanding", null, false, null),
                    ResponseField.forBoolean("displaySubtotal", "displaySubtotal", null, false, null),
                    ResponseField.forDouble("subtotal", "subtotal", null, false, null)
            )
        }
    }

    class DataFieldMapper : ResponseFieldMapper<Data> {
        override fun map(reader: ResponseReader): Data {
            // The cast is to a non-null type, so a null root object here fails with an exception
            // instead of producing a Data.
            var r0 = reader.readObject(Data.FIELDS[0], LhReservationCalculationMapper) as LhReservationCalculation
            return Data(r0)
        }
    }

    companion object {
        /**
         * The GraphQL input type is spelled LhReservationCalculationInput in this text, and the
         * server checks that name, not the Kotlin class name; each selection set must list fields
         * in the same order as the matching FIELDS array.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query lhReservationCalculation(\$appId:String!, \$spid:String!, \$reservation:LhReservationCalculationInput!) {\n  lhReservationCalculation(appId:\$appId, spid:\$spid, reservation:\$reservation) {\n    __typename\n    totals {\n      __typename\n      roomTotal\n      extraPersonTotal\n      extrasTotal\n      discountTotal\n      processedCreditCardSurcharges\n      totalFixedAmountTaxes\n      totalPercentageTaxes\n      serviceCharges\n      total\n      totalReceived\n      outstanding\n      displaySubtotal\n      subtotal\n    }\n    reservationRoomTypes {\n      __typename\n      roomTypeUuid\n      ratePlanUuid\n      roomUuid\n      numberAdults\n      numberChildren\n      numberInfants\n      discountAmount\n      extraOccupantsTotal\n      roomSubtotal\n      subtotalAmount\n    }\n  }\n}")
        val OPERATION_NAME: OperationName = object : OperationName {
            // Returns the same name that follows `query` in QUERY_DOCUMENT.
            override fun name(): String = "lhReservationCalculation"
        }
    }
}
