/*
 * Defines the refund mutation Apollo sends with a single RefundPaymentInput variable, and how its
 * JSON reply becomes typed objects. On the request side, the variables object writes input,
 * QUERY_DOCUMENT supplies the text, and every composeRequestBody overload ends in
 * OperationRequestBodyComposer. On the reply side, each parse overload reaches
 * SimpleOperationResponseParser, which calls DataMapper. DataMapper reads the top-level object and
 * hands it to LhRefundPaymentReader, which uses ItemReader for the nested refund. Each fields
 * array is read by position in those readers, so its order must match theirs and the selection set
 * in QUERY_DOCUMENT.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import okio.BufferedSource
import okio.Buffer
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.apollographql.apollo.api.Response
import app.filter.CardType
import app.filter.PaymentMethod
import app.filter.RefundPaymentInput
import app.filter.ScalarType
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import okio.ByteString

class LhRefundPaymentMutation(
  val input: RefundPaymentInput,
) : Mutation<LhRefundPaymentMutation.LhRefundPayment, LhRefundPaymentMutation.LhRefundPayment, Operation.Variables> {
  /**
   * Fixed identifier reported to the Apollo runtime for this operation; it is a literal, so
   * editing QUERY_DOCUMENT leaves it unchanged.
   */
  override fun operationId(): String = "067308258b86fb5ba9d07d62ee41e7b7ab6ba5bf803ad629922fc3308cd2413b"

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  /**
   * The data type and the result type are the same class, so the parsed data is passed through as
   * is.
   */
  override fun wrapData(data: LhRefundPayment?): LhRefundPayment? = data

  override fun responseFieldMapper(): ResponseFieldMapper<LhRefundPayment> = DataMapper()

  override fun composeRequestBody(
    autoPersist: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters,
  ): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      scalarTypeAdapters = scalarTypeAdapters,
      autoPersistQueries = autoPersist,
      withQueryDocument = withQueryDocument,
  )

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<LhRefundPaymentMutation.LhRefundPayment> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are written into a fresh okio Buffer so the byte-string overloads share the
   * BufferedSource path. The overloads without adapters fall back to ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<LhRefundPaymentMutation.LhRefundPayment> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<LhRefundPaymentMutation.LhRefundPayment> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<LhRefundPaymentMutation.LhRefundPayment> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Shorthand that passes false for auto-persisting and true for including the full query document
   * in the body.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Two mutations are equal when their inputs are equal, which depends on RefundPaymentInput's own
   * equals; hashCode uses the same single property, so the two stay consistent.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is LhRefundPaymentMutation) {
      return false
    }
    val that = other
    if (input != that.input) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    var result = input.hashCode()
    return result
  }

  override fun toString(): String {
    return "LhRefundPaymentMutation(input=$input)"
  }

  // Exposes the mutation input both as a value map and as a request writer.
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key "input" must match the $input variable in QUERY_DOCUMENT; a new map is built on
    // every call.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["input"] = input
      return result
    }

    // Writes input as a nested object by delegating to the input's own marshaller.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeObject("input", input.marshaller())
    }
  }

  /**
   * Top-level data; lhRefundPayment may be null because its ResponseField is declared optional.
   */
  class LhRefundPayment(
    val lhRefundPayment: LhRefundPaymentData?,
  ) : Operation.Data {
    // Data is only read from responses; nothing writes it back to a store.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      throw UnsupportedOperationException("LhRefundPayment is read-only")
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is LhRefundPayment) {
        return false
      }
      val that = other
      if (lhRefundPayment != that.lhRefundPayment) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = lhRefundPayment?.hashCode() ?: 0
      return result
    }

    override fun toString(): String {
      return "Data(lhRefundPayment=$lhRefundPayment)"
    }

    companion object {
      /**
       * The argument map tells the reader that the field's input argument is the operation
       * variable named input rather than a literal value; true marks the field as nullable.
       */
      val fields: Array<ResponseField> = arrayOf(
          ResponseField.forObject("lhRefundPayment", "lhRefundPayment",
              mapOf<String, Any>(
              "input" to mapOf<String, Any>(
                  "kind" to "Variable",
                  "variableName" to "input"
              )
          ), true, listOf())
      )
    }
  }

  /**
   * Mutation result; spid and reservationUuid are ID scalars that LhRefundPaymentReader reads as
   * strings, and refund is required.
   */
  class LhRefundPaymentData(
    val typename: String,
    val spid: String,
    val reservationUuid: String,
    val refund: Refund2,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is LhRefundPaymentData) {
        return false
      }
      val that = other
      if (typename != that.typename) {
        return false
      }
      if (spid != that.spid) {
        return false
      }
      if (reservationUuid != that.reservationUuid) {
        return false
      }
      if (refund != that.refund) {
        return false
      }
      return true
    }

    /**
     * Combines the properties with the multiply-by-31 scheme, in the same order equals compares
     * them. For example, hashes 1, 2, 3 and 4 give ((1*31+2)*31+3)*31+4 = 31810.
     */
    override fun hashCode(): Int {
      var result = typename.hashCode()
      result = result * 31 + spid.hashCode()
      result = result * 31 + reservationUuid.hashCode()
      result = result * 31 + refund.hashCode()
      return result
    }

    override fun toString(): String {
      return "LhRefundPayment(__typename=$typename, spid=$spid, reservationUuid=$reservationUuid, refund=$refund)"
    }

    companion object {
      /**
       * Order matters: LhRefundPaymentReader reads fields[0] to fields[3] by index, so swapping
       * entries would feed values to the wrong constructor parameter.
       */
      val fields: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, listOf()),
          ResponseField.forCustomType("spid", "spid", null, false, ScalarType.ID, listOf()),
          ResponseField.forCustomType("reservationUuid", "reservationUuid", null, false, ScalarType.ID,
              listOf()),
          ResponseField.forObject("refund", "refund", null, false, listOf())
      )
    }
  }

  /**
   * One refund record; the nullable properties match the entries marked optional in its fields
   * array, and the others must always be present.
   */
  class Refund2(
    val typename: String,
    val refundUuid: String,
    val paymentUuid: String,
    val note: String?,
    val showNoteOnInvoice: Boolean?,
    val refundedAt: String?,
    val amount: Double,
    val refundMethod: PaymentMethod,
    val cardType: CardType?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Refund2) {
        return false
      }
      val that = other
      if (typename != that.typename) {
        return false
      }
      if (refundUuid != that.refundUuid) {
        return false
      }
      if (paymentUuid != that.paymentUuid) {
        return false
      }
      if (note != that.note) {
        return false
      }
      if (showNoteOnInvoice != that.showNoteOnInvoice) {
        return false
      }
      if (refundedAt != that.refundedAt) {
        return false
      }
      // Amounts are compared with compareTo instead of ==, so two NaN amounts count as equal and
      // 0.0 differs from -0.0. amount.hashCode() treats those values the same way, which keeps
      // equals and hashCode consistent.
      if (amount.compareTo(that.amount) != 0) {
        return false
      }
      if (refundMethod != that.refundMethod) {
        return false
      }
      if (cardType != that.cardType) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = typename.hashCode()
      result = result * 31 + refundUuid.hashCode()
      result = result * 31 + paymentUuid.hashCode()
      // Absent optional values contribute 0, so a null property never throws here.
      result = result * 31 + (note?.hashCode() ?: 0)
      result = result * 31 + (showNoteOnInvoice?.hashCode() ?: 0)
      result = result * 31 + (refundedAt?.hashCode() ?: 0)
      result = result * 31 + amount.hashCode()
      result = result * 31 + refundMethod.hashCode()
      result = result * 31 + (cardType?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "Refund(__typename=$typename, refundUuid=$refundUuid, paymentUuid=$paymentUuid, note=$note, showNoteOnInvoice=$showNoteOnInvoice, refundedAt=$refundedAt, amount=$amount, refundMethod=$refundMethod, cardType=$cardType)"
    }

    companion object {
      /**
       * ItemReader reads this array by indexes 0 to 8. refundMethod and cardType are enums that
       * arrive as strings and are converted with fromRawValue. The fourth argument, true, marks
       * note, showNoteOnInvoice, refundedAt and cardType as nullable.
       */
      val fields: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, listOf()),
          ResponseField.forCustomType("refundUuid", "refundUuid", null, false, ScalarType.ID, listOf()),
          ResponseField.forCustomType("paymentUuid", "paymentUuid", null, false, ScalarType.ID,
              listOf()),
          ResponseField.forString("note", "note", null, true, listOf()),
          ResponseField.forBoolean("showNoteOnInvoice", "showNoteOnInvoice", null, true, listOf()),
          ResponseField.forString("refundedAt", "refundedAt", null, true, listOf()),
          ResponseField.forDouble("amount", "amount", null, false, listOf()),
          ResponseField.forEnum("refundMethod", "refundMethod", null, false, listOf()),
          ResponseField.forEnum("cardType", "cardType", null, true, listOf())
      )
    }
  }

  /**
   * The parser calls this for the data object; it reads the single lhRefundPayment field and
   * delegates the nested object to LhRefundPaymentReader.
   */
  class DataMapper : ResponseFieldMapper<LhRefundPayment> {
    override fun map(reader: ResponseReader): LhRefundPayment {
      val fields = LhRefundPayment.fields
      val lhRefundPayment = reader.readObject(
        LhRefundPayment.fields[0]
      ) { reader -> LhRefundPaymentReader(reader) }
      return LhRefundPayment(
      	lhRefundPayment = lhRefundPayment
      )
    }
  }

  companion object {
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "lhRefundPayment"
    }

    /**
     * trimMargin strips the leading | markers, and ${'$'} produces a literal dollar sign so Kotlin
     * does not treat $input as a template. The minifier then compacts the whitespace. The
     * selection set lists the fields in the same order as the fields arrays.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |mutation lhRefundPayment(${'$'}input: LhRefundPaymentInput!) {
        |  lhRefundPayment(input: ${'$'}input) {
        |    __typename
        |    spid
        |    reservationUuid
        |    refund {
        |      __typename
        |      refundUuid
        |      paymentUuid
        |      note
        |      showNoteOnInvoice
        |      refundedAt
        |      amount
        |      refundMethod
        |      cardType
        |    }
        |  }
        |}
        """.trimMargin())
  }
}
