/*
 * Describes one GraphQL mutation for the Apollo client. It holds the input value, exposes it as
 * the operation's variables, and supplies the document, name and identifier that the request body
 * is built from. Responses take the reverse path: a parse overload hands the bytes to
 * SimpleOperationResponseParser, which uses responseFieldMapper; Data.Mapper,
 * LhSendReservationEmailMapper and PaymentMapper then read fields by position from the nested
 * FIELDS arrays. Those arrays and the mappers must stay in step, because every read depends on an
 * index. Data cannot be written back through its marshaller.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.apollographql.apollo.api.Response
import okio.Buffer
import okio.BufferedSource
import app.filter.SendReservationEmailInput
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import java.io.IOException
import okio.ByteString

/**
 * Equality, hashing and copy depend only on input. The variables object below sits outside the
 * constructor, so it plays no part in them.
 */
data class SendReservationUpdateEmailMutation(val input: SendReservationEmailInput) :
  Mutation<SendReservationUpdateEmailMutation.Data, SendReservationUpdateEmailMutation.Data,
      Operation.Variables> {
  @Transient private val variables: Operation.Variables = object : Operation.Variables() {
    // Exposes the single variable under the key "input", the name the mutation document declares
    // as $input.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
      put("input", input)
    }

    // Writes input through its own marshaller, which nests its fields under "input" in the
    // request's variables.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      it.writeObject("input", input.marshaller())
    }
  }

  /**
   * A fixed identifier for this operation, returned unchanged. The request composer uses it as the
   * persisted-query hash when autoPersistQueries is set.
   */
  override fun operationId(): String =
      "6132614647531f68c537e62aa1031b485ae94013882d26215c5c06172fb5d549"

  override fun name(): OperationName = SendReservationUpdateEmailMutation.OPERATION_NAME

  override fun queryDocument(): String = SendReservationUpdateEmailMutation.OPERATION_DOCUMENT

  override fun variables(): Operation.Variables = variables

  /**
   * Each call returns a new Data.Mapper, and parsing goes through it to build Data from the
   * response reader.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      Data.Mapper()

  /**
   * Data is both the raw type and the wrapped type, so the parsed value passes through unchanged,
   * null included.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Delegates entirely to OperationRequestBodyComposer. The two flags decide whether
   * persisted-query data and the document text go into the body.
   */
  @Throws(IOException::class)
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * Every other parse overload ends here. SimpleOperationResponseParser uses this operation's
   * responseFieldMapper to build Data.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh Buffer so that the ByteString path shares the BufferedSource
   * parser.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Passes false and true, so this form never asks for persisted queries and always includes the
   * query document.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  /**
   * A convenience form that uses ScalarTypeAdapters.DEFAULT with the same flags as the overload
   * above.
   */
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  /**
   * lhSendReservationEmail is null when the response field is null, which FIELDS allows by marking
   * that field nullable.
   */
  data class Data(val lhSendReservationEmail: LhSendReservationEmail?) : Operation.Data {
    // Data is only read from responses; nothing writes it back to a store.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      throw UnsupportedOperationException("Data is read-only")
    }

    class Mapper : ResponseFieldMapper<Data> {
      /**
       * Reads the single top-level field at FIELDS[0] and hands its object to
       * LhSendReservationEmailMapper.
       */
      override fun map(reader: ResponseReader): Data = Data(
          lhSendReservationEmail = reader.readObject<LhSendReservationEmail>(FIELDS[0]) { reader ->
              LhSendReservationEmailMapper.invoke(reader)
          }
      )
    }

    companion object {
      /**
       * The argument map binds the field's input argument to the operation variable named input
       * rather than to a literal value, matching the key in valueMap.
       */
      val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("lhSendReservationEmail", "lhSendReservationEmail", mapOf<String, Any>(
              "input" to mapOf<String, Any>(
                "kind" to "Variable",
                "variableName" to "input"
              )
            ), true, listOf<ResponseField.Condition>())
        )
    }
  }

  data class LhSendReservationEmail(
    val __typename: String,
    val spid: String,
    val uuid: String,
    val reservation: Reservation?
  ) {
    companion object {
      /**
       * Order matters: LhSendReservationEmailMapper reads these by index (typename 0, spid 1, uuid
       * 2, reservation 3), so reordering them would misread fields. spid and uuid are ID custom
       * scalars marked non-null and read as String.
       */
      val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("spid", "spid", null, false, app.filter.ScalarType.ID, null),
          ResponseField.forCustomType("uuid", "uuid", null, false, app.filter.ScalarType.ID, null),
          ResponseField.forObject("reservation", "reservation", null, true, null)
        )
    }
  }

  data class Reservation(val __typename: String, val fragments: Fragments) {
    companion object {
      val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", emptyMap<String, Any>(), false, listOf<ResponseField.Condition>()),
          ResponseField.forString("__typename", "__typename", emptyMap<String, Any>(), false, listOf<ResponseField.Condition>())
        )
    }

    data class Fragments(val reservation: app.availability.adapters.Reservation) {
      companion object {
        /**
         * A single fragment entry keyed on __typename, marking where the Reservation fragment's
         * fields are read.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", listOf<ResponseField.Condition>())
          )
      }
    }
  }

  companion object {
    /**
     * Minified once, when the companion object is initialized. The text declares the mutation with
     * one $input variable and spreads the Reservation fragment into the nested reservation, which
     * is what the mappers read.
     */
    val OPERATION_DOCUMENT: String =
        QueryDocumentMinifier.minify("mutation sendReservationUpdateEmail(\$input: LhSendReservationEmailInput!) {\n  lhSendReservationEmail(input: \$input) {\n    __typename\n    spid\n    uuid\n    reservation {\n      __typename\n      ...Reservation\n    }\n  }\n}\nfragment Reservation on LhPropertyReservationData {\n  __typename\n  uuid\n  bookingReferenceId\n  paymentTotalAfterTax\n  paymentTotalOutstanding\n  refundedTotal\n  isMobileBooking\n  bookedOnDate\n  arrivalTime\n  cancelledAt\n  channelName\n  checkInDate\n  checkOutDate\n  checkedInAt\n  checkedOutAt\n  primaryContact {\n    __typename\n    firstName\n    lastName\n  }\n  guest {\n    __typename\n    email\n    phoneNumber\n    city\n    state\n    country\n    postCode\n    comments\n    address\n    address2\n  }\n  notes\n  status\n  rooms {\n    __typename\n    roomUuid\n    roomNumber\n    roomTypeUuid\n    roomTypeName\n    reservationRoomTypeUuid\n    checkInDate\n    checkOutDate\n    description\n    numberAdults\n    numberInfants\n    numberChildren\n    extraAdults\n    extraInfants\n    extraChildren\n    guests {\n      __typename\n      firstName\n      lastName\n    }\n    roomRate {\n      __typename\n      uuid\n      name\n      description\n    }\n    totals {\n      __typename\n      discountAmount\n      subtotalAmount\n    }\n  }\n  payments {\n    __typename\n    id\n    amount\n    totalAmount\n    creditCardSurchargeAmount\n    creditCardSurchargePercentage\n    note\n    paymentMethod\n    cardType\n    processed\n    refunds {\n      __typename\n      id\n      amount\n      note\n      refundMethod\n      cardType\n      isPartial\n      refundedAt\n    }\n    cardDetails\n    lastFourDigits\n    paidAt\n    isRecorded\n    isDeposit\n    isFullyRefunded\n    refundableAmount\n  }\n  acceptedCardTypes {\n    __typename\n    id\n    cardType\n    description\n    surchargePercentage\n  }\n  cardsOnFile {\n    __typename\n    id\n    cardType\n    last4\n    expiryYear\n    expiryYear\n    isVirtual\n  }\n  taxes {\n    __typename\n    fixed {\n      __typename\n      id\n      applyTax\n      name\n      total\n    }\n    percentage {\n      __typename\n      id\n      applyTax\n      name\n      percentage\n      total\n    }\n  }\n  totals {\n    __typename\n    roomTotal\n    extraPersonTotal\n    extrasTotal\n    discountTotal\n    processedCreditCardSurcharges\n    totalFixedAmountTaxes\n    totalPercentageTaxes\n    serviceCharges\n    subtotal\n    total\n    totalReceived\n    outstanding\n    paymentOutstanding\n    serviceChargeable\n    serviceChargePercentage\n  }\n  paymentMethods\n  extras {\n    __typename\n    id\n    extraId\n    name\n    category\n    adultPrice\n    adultQuantity\n    adultTotal\n    childPrice\n    childQuantity\n    childTotal\n    allowMultiple\n    customExtra\n    persisted\n    total\n    unit\n  }\n  buyerDetails {\n    __typename\n    buyerType\n    vatNumber\n    fiscalCode\n    pecEmail\n    recipientCode\n  }\n  canGenerateInvoice\n  rectificationEnabled\n}")

    /**
     * Returns the same name as the mutation in OPERATION_DOCUMENT, and name() returns this shared
     * instance.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "sendReservationUpdateEmail"
    }
  }
}
