/*
 * Sends one GraphQL mutation that submits a ProcessPaymentInput and reads back the processed
 * payment. The constructor's input reaches the request through variables(), whose marshaller
 * writes it under the name "input". The argument map in ProcessPaymentData.FIELDS binds to that
 * same variable name. OperationRequestBodyComposer builds request bodies, and
 * SimpleOperationResponseParser reads responses through responseFieldMapper() and then wrapData().
 * The nested classes and their FIELDS arrays describe the response shape, and QUERY_DOCUMENT holds
 * the text sent to the server.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import okio.BufferedSource
import okio.Buffer
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import app.availability.adapters.PaymentData2
import app.filter.ProcessPaymentInput
import app.filter.ScalarType
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters

data class ProcessPaymentMutation(val input: ProcessPaymentInput) :
    Mutation<ProcessPaymentMutation.ProcessPaymentData, ProcessPaymentMutation.ProcessPaymentData, Operation.Variables> {
    /**
     * Returns the fixed hex string from the companion, which the composer uses only when automatic
     * persisted queries are requested.
     */
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Every parse overload ends here, where the parser reads the JSON through this operation's
     * responseFieldMapper with the given scalar adapters.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<ProcessPaymentMutation.ProcessPaymentData> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Wraps the bytes in a fresh okio Buffer so that the BufferedSource overload does the work.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<ProcessPaymentMutation.ProcessPaymentData> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<ProcessPaymentMutation.ProcessPaymentData> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<ProcessPaymentMutation.ProcessPaymentData> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Passes autoPersistQueries = false and withQueryDocument = true, so this body always carries
     * the full query text.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    override fun name(): OperationName = OPERATION_NAME

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                // The name "input" must stay in step with $input in QUERY_DOCUMENT and with the
                // variableName in ProcessPaymentData.FIELDS.
                writer.writeObject("input", input.marshaller())
            }
        }

        // Builds a new mutable map on each call, holding the same single entry that the marshaller
        // writes.
        override fun valueMap() = mutableMapOf("input" to input)
    }

    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper(): ResponseFieldMapper<ProcessPaymentData> =
        object : ResponseFieldMapper<ProcessPaymentData> {
            // Reads the only root field, FIELDS[0], with ReservationPaymentMapper, and a null
            // result is accepted because that field is declared optional.
            override fun map(reader: ResponseReader): ProcessPaymentData =
                ProcessPaymentData(reader.readObject(ProcessPaymentData.FIELDS[0], ReservationPaymentMapper))
        }

    /**
     * The data type and the wrapper type are the same class, so the parsed value, null included,
     * is returned unchanged.
     */
    override fun wrapData(data: ProcessPaymentData?): ProcessPaymentData? = data

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun toString(): String = "LhProcessPaymentMutation(input=$input)"

    data class LhProcessPayment(val __typename: String,
                                val spid:String,
                                val reservationUuid:String,
                                val payment:Payment){



    companion object {
            /**
             * The entries follow the constructor order, spid and reservationUuid use the ID custom
             * scalar, and all four are marked non-optional.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("spid", "spid", null, false, ScalarType.ID, null),
                ResponseField.forCustomType("reservationUuid", "reservationUuid", null, false, ScalarType.ID, null),
                ResponseField.forObject("payment", "payment", null, false, null)
                )
        }

    }

    data class Payment(val __typename: String,
                       val fragments: Fragments) {
        data class Fragments(val paymentData: PaymentData2) {
            companion object {
                val FIELDS = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", emptyList())
                )
            }
        }
        companion object {
            val FIELDS = arrayOf(
                ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()),
                ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList())
            )
        }
    }

    /**
     * lhProcessPayment is nullable to match the optional flag (true) on its FIELDS entry.
     */
    data class ProcessPaymentData(val lhProcessPayment: LhProcessPayment?) : Operation.Data {
      // Data is only read from responses; nothing writes it back to a store.
      override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        // The exception is raised only when the returned marshaller is invoked, not when
        // marshaller() itself is called.
        throw UnsupportedOperationException("ProcessPaymentData is read-only")
      }


        override fun toString(): String = "Data(lhProcessPayment=$lhProcessPayment)"

        companion object {
            /**
             * Binds the field's input argument to the operation variable named input, which is
             * resolved against variables() at runtime.
             */
            val FIELDS = arrayOf(
                ResponseField.forObject( "lhProcessPayment", "lhProcessPayment", mapOf(
                    "input" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "input"
                        )),
                    true,
                    emptyList())
            )
        }
    }

    companion object {
        /**
         * ${'$'} yields a literal dollar sign, because a bare $ in a Kotlin raw string starts a
         * template, and minification runs once when the companion initializes.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
            mutation lhProcessPayment(${'$'}input: LhProcessPaymentInput!) {
              lhProcessPayment(input: ${'$'}input) {
                __typename
                spid
                reservationUuid
                payment {
                  __typename
                  ...PaymentData
                }
              }
            }
            fragment PaymentData on LhPaymentData {
              __typename
              uuid
              amount
              paymentMethod
              cardType
              applySurcharge
              emailInvoice
              guestEmail
              note
              showNoteOnInvoice
              totalAmount
              creditCardSurchargeAmount
              creditCardSurchargePercentage
              isDeposit
            }
        """.trimIndent())
        private val OPERATION_ID: String = "d3aa728bc66a9d19e744c9c9c1685c128125c202b150e0d6559929b76b143bb9"
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "lhProcessPayment"
        }
    }
}
