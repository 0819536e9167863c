/*
 * Describes the lhRecordPayment GraphQL mutation for the Apollo runtime. It carries one
 * RecordPaymentInput, writes it as the $input variable, and supplies the minified document, name
 * and identifier from which the request body is composed. Responses go through
 * SimpleOperationResponseParser into LhRecordPaymentDataMapper, which reads the optional root
 * object with LhRecordPaymentFieldMapper. That mapper reads spid, reservationUuid and a payment
 * object whose PaymentData fragment becomes a PaymentData2. The nested classes mirror the
 * selection set, and their FIELDS arrays must keep the order of the indexes the mappers read.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import okio.BufferedSource
import okio.Buffer
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString
import app.availability.adapters.PaymentData2
import app.filter.RecordPaymentInput
import app.filter.ScalarType
import java.io.IOException

/**
 * The result type and the wrapped data type are the same class, so wrapData needs only a cast; the
 * variables object reads input from this instance.
 */
class LhRecordPaymentMutation(val input: RecordPaymentInput) : Mutation<LhRecordPaymentMutation.LhRecordPaymentData, LhRecordPaymentMutation.LhRecordPaymentData, Operation.Variables> {
  /**
   * The JVM field is marked transient, so Java serialization of the operation leaves this
   * anonymous object out.
   */
  @Transient
  val variables = object : Operation.Variables() {
    // Writes through LhRecordPaymentInputMarshaller, which emits the value under the name "input"
    // to match the $input declaration in QUERY_DOCUMENT.
    override fun marshaller(): InputFieldMarshaller = LhRecordPaymentInputMarshaller(this@LhRecordPaymentMutation)

    // Builds a new map on every call that holds only the "input" entry, so changing the returned
    // map never changes the operation's input property.
    override fun valueMap(): Map<String, Any> {
      return mutableMapOf<String, Any>().also {
        it["input"] = input
      }
    }
  }

  /**
   * A fresh, stateless mapper on each call; SimpleOperationResponseParser reaches
   * LhRecordPaymentData through it.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<LhRecordPaymentData> = LhRecordPaymentDataMapper()

  /**
   * Fixed identifier string, returned unchanged on every call.
   */
  override fun operationId(): String = "ec853f55fe649930770d77aba720f6f449b1354350dd468d590e0398554bdcce"

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  /**
   * A plain cast that passes null data through as null.
   */
  override fun wrapData(data: LhRecordPaymentData?) = data as LhRecordPaymentData?

  @Throws(IOException::class)
  override fun composeRequestBody(
      autoPersistQueries: Boolean,
      withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * Hashes only input, in step with equals, which also compares only input; two operations with
   * equal inputs act as the same map key.
   */
  override fun hashCode(): Int = input.hashCode()

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<LhRecordPaymentData> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a new okio Buffer and hands it to the BufferedSource overload, so every
   * parse path ends in SimpleOperationResponseParser.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<LhRecordPaymentData> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Overloads without an adapters argument use ScalarTypeAdapters.DEFAULT to decode custom scalars
   * such as the ID fields.
   */
  override fun parse(source: BufferedSource): Response<LhRecordPaymentData> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<LhRecordPaymentData> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Fixes autoPersistQueries to false and withQueryDocument to true, so this body is built with
   * the full query document and without automatic persisted-query handling.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  override fun name(): OperationName = OPERATION_NAME

  override fun toString(): String = "LhRecordPaymentMutation(input=$input)"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is LhRecordPaymentMutation) return false

    if (input != other.input) return false

    return true
  }

  companion object {
    /**
     * The `${'$'}` template puts a literal dollar sign into the raw string, because a bare
     * `$input` would start a Kotlin string template. trimMargin strips each line up to its `|`
     * before minify compacts the text. The fields chosen in fragment PaymentData are all that the
     * payment object's fragment reader receives.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |mutation lhRecordPayment(${'$'}input: LhRecordPaymentInput!) {
        |  lhRecordPayment(input: ${'$'}input) {
        |    __typename
        |    spid
        |    reservationUuid
        |    payment {
        |      __typename
        |      ...PaymentData
        |    }
        |  }
        |}
        |fragment PaymentData on LhPaymentData {
        |  __typename
        |  uuid
        |  amount
        |  paymentMethod
        |  cardType
        |  applySurcharge
        |  emailInvoice
        |  guestEmail
        |  note
        |  showNoteOnInvoice
        |  totalAmount
        |  creditCardSurchargeAmount
        |  creditCardSurchargePercentage
        |  isDeposit
        |}
        """.trimMargin()
    )
    /**
     * Returned by name() and matches the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name() = "lhRecordPayment"
    }
  }

  /**
   * lhRecordPayment is nullable because FIELDS declares it optional and LhRecordPaymentDataMapper
   * stores the read value without a non-null check.
   */
  class LhRecordPaymentData(val lhRecordPayment: LhRecordPaymentField?) : Operation.Data {
    // Data is only read from responses; nothing writes it back to a store.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      throw UnsupportedOperationException("LhRecordPaymentData is read-only")
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is LhRecordPaymentData) return false

      if (lhRecordPayment != other.lhRecordPayment) return false

      return true
    }

    /**
     * A null lhRecordPayment hashes to 0, so two empty results are equal and also share a hash.
     */
    override fun hashCode(): Int = lhRecordPayment?.hashCode() ?: 0

    override fun toString(): String = "Data(lhRecordPayment=$lhRecordPayment)"

    companion object {
      /**
       * The argument map binds the field's input argument to the variable named "input", and the
       * true flag marks the field optional.
       */
      @JvmField
      val FIELDS = arrayOf(ResponseField.forObject(
          
          "lhRecordPayment",
          "lhRecordPayment",
          mapOf("input" to mapOf("kind" to "Variable", "variableName" to "input")),
          true,
          emptyList()
      ))
    }
  }

  /**
   * Every property is non-null because LhRecordPaymentFieldMapper applies `!!` to each read, so a
   * response that omits any of them fails with NullPointerException.
   */
  class LhRecordPaymentField(
      val __typename: String,
      val spid: String,
      val reservationUuid: String,
      val payment: Payment2
  ) {
    /**
     * Folds the four member hashes in declaration order with multiplier 31: member hashes 1, 2, 3
     * and 4 give ((31·1+2)·31+3)·31+4 = 31810.
     */
    override fun hashCode(): Int = ((31 * (__typename.hashCode()) + (spid.hashCode())) * 31 + (reservationUuid.hashCode())) * 31 + payment.hashCode()

    override fun toString(): String = "LhRecordPayment(__typename=$__typename, spid=$spid, reservationUuid=$reservationUuid, payment=$payment)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is LhRecordPaymentField) return false

      if (__typename != other.__typename) return false

      if (spid != other.spid) return false

      if (reservationUuid != other.reservationUuid) return false

      if (payment != other.payment) return false

      return true
    }

    companion object {
      /**
       * The index order is the contract with LhRecordPaymentFieldMapper: 0 is __typename, 1 spid,
       * 2 reservationUuid, 3 payment. spid and reservationUuid are ID custom scalars, and all four
       * entries are declared non-optional.
       */
      @JvmField
      val FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("spid", "spid", null, false, ScalarType.ID, null),
          ResponseField.forCustomType("reservationUuid", "reservationUuid", null, false, ScalarType.ID, null),
          ResponseField.forObject("payment", "payment", null, false, null)
      )
    }
  }

  /**
   * Wraps the payment object as its __typename plus a PaymentFragments holder, both filled by
   * PaymentDataFieldMapper.
   */
  class Payment2(
      val __typename: String,
      val fragments: PaymentFragments
  ) {
    /**
     * Member hashes 1 and 2 give 31·1+2 = 33.
     */
    override fun hashCode(): Int = (31 * (__typename.hashCode())) + fragments.hashCode()

    override fun toString(): String = "Payment(__typename=$__typename, fragments=$fragments)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is Payment2) return false

      if (__typename != other.__typename) return false

      if (fragments != other.fragments) return false

      return true
    }

    /**
     * Holds the PaymentData fragment read as PaymentData2; equality and hash follow that one
     * value.
     */
    class PaymentFragments(val paymentData: PaymentData2) {
      override fun hashCode(): Int = paymentData.hashCode()

      override fun toString(): String = "Fragments(paymentData=$paymentData)"

      override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PaymentFragments) return false

        if (paymentData != other.paymentData) return false

        return true
      }

      companion object {
        /**
         * PaymentDataFieldMapper passes FIELDS[0] to readFragment, and the empty list attaches no
         * type conditions to the fragment.
         */
        @JvmField
        val FIELDS = arrayOf(ResponseField.forFragment(
            "__typename",
            "__typename",
            emptyList()
        ))
      }
    }

    companion object {
      /**
       * PaymentDataFieldMapper reads __typename only through FIELDS[0].
       */
      @JvmField
      val FIELDS = arrayOf(ResponseField.forString(
          
          "__typename",
          "__typename",
          emptyMap(),
          false,
          emptyList()
      ), ResponseField.forString(
          
          "__typename",
          "__typename",
          emptyMap(),
          false,
          emptyList()
      ))
    }
  }

  /**
   * Writes the input object under the variable name "input"; the object's own fields come from
   * RecordPaymentInput.marshaller().
   */
  class LhRecordPaymentInputMarshaller(private val mutation: LhRecordPaymentMutation) : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeObject("input", mutation.input.marshaller())
    }
  }

  class LhRecordPaymentDataMapper : ResponseFieldMapper<LhRecordPaymentData> {
    /**
     * readObject yields null when the root field is null, and that null is stored as it is, unlike
     * the `!!` checks applied deeper in the tree.
     */
    override fun map(reader: ResponseReader): LhRecordPaymentData = LhRecordPaymentData(reader.readObject(LhRecordPaymentData.FIELDS[0], LhRecordPaymentFieldMapper))
  }
}
