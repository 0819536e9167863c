/*
 * Defines the sendReservationSummaryEmail mutation for the Apollo client: one
 * SendReservationSummaryEmailInput goes out as the $input variable through
 * SendReservationSummaryEmailMarshaller, and the reply is parsed into Data by
 * SendReservationSummaryEmailDataMapper and SendSummaryResultMapper. The optional reservation in
 * the reply is selected through the Reservation fragment, whose definition is sent in
 * QUERY_DOCUMENT along with the mutation. Request composing, parse overloads and the read-only
 * Data marshaller follow the same pattern as the delete mutation in this package.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import okio.BufferedSource
import okio.Buffer
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString
import com.apollographql.apollo.api.Mutation
import app.availability.adapters.Reservation as ReservationData
import app.filter.ScalarType
import app.filter.SendReservationSummaryEmailInput
import com.apollographql.apollo.api.ResponseField
import java.io.IOException
import java.util.LinkedHashMap
import kotlin.collections.emptyList
import kotlin.collections.emptyMap
import kotlin.collections.mapOf

/**
 * Data class equality and hashCode cover only input, since variables is declared in the body
 * rather than the constructor.
 */
data class SendReservationSummaryEmailMutation(val input: SendReservationSummaryEmailInput) :
    Mutation<SendReservationSummaryEmailMutation.Data, Any?, Operation.Variables> {

  // Variables sent with the mutation; kept out of serialization.
  @Transient
  val variables: Operation.Variables = object : Operation.Variables() {
    // Each call creates a new marshaller that reads input from this mutation when it writes.
    override fun marshaller(): InputFieldMarshaller = SendReservationSummaryEmailMarshaller(this@SendReservationSummaryEmailMutation)

    override fun valueMap(): Map<String, Any?> {
      val map = LinkedHashMap<String, Any?>()
      // The key input is the same name as $input in QUERY_DOCUMENT and the variableName in
      // Data.FIELDS, so all three must change together.
      map["input"] = this@SendReservationSummaryEmailMutation.input
      return map
    }
  }

  /**
   * Holds a reservation selected through the Reservation fragment: __typename is read directly,
   * and the fragment's fields are collected into Fragments.reservation, typed as ReservationData
   * from the availability adapters package.
   */
  data class Reservation(val __typename: String, val fragments: Fragments) {
    /**
     * The single fragment entry in FIELDS has no conditions attached, so the reader does not
     * restrict it to particular type names.
     */
    data class Fragments(val reservation: ReservationData) {

      companion object {
        val FIELDS = arrayOf(
            ResponseField.forFragment("__typename", "__typename", emptyList()))
      }
    }

    companion object {
      val FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()),
          ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()))
    }
  }

  /**
   * __typename, spid and uuid must be present, while reservation may be null, matching the
   * optional flags in FIELDS.
   */
  data class SendReservationSummaryResult(
    val typename: String,
    val spid: String,
    val uuid: String,
    val reservation: Reservation?
  ) {

      /**
       * Labels the output with the GraphQL field name LhSendReservationSummaryEmail rather than
       * the class name.
       */
      override fun toString(): String =
          "LhSendReservationSummaryEmail(__typename=$typename, spid=$spid, uuid=$uuid, reservation=$reservation)"

      companion object {
          /**
           * SendSummaryResultMapper reads these by index 0 to 3 and casts entries 1 and 2 to
           * CustomTypeField, so both their order and their forCustomType builders must stay as
           * they are.
           */
          val FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
                  ResponseField.forCustomType("spid", "spid", null, false, ScalarType.ID, null),
                  ResponseField.forCustomType("uuid", "uuid", null, false, ScalarType.ID, null),
                  ResponseField.forObject("reservation", "reservation", null, true, null))
      }
  }

  /**
   * The property is nullable, so a reply with lhSendReservationSummaryEmail set to null still
   * yields a Data.
   */
  data class Data(val lhSendReservationSummaryEmail: SendReservationSummaryResult?) :
      Operation.Data {
    // Data is only read from responses; nothing writes it back to a store.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // This lambda runs only when the returned marshaller is used, so calling marshaller() alone
      // does not throw.
      throw UnsupportedOperationException("Data is read-only")
    }


    companion object {
      /**
       * The arguments map records that the field's input argument comes from the variable named
       * input; true marks the field optional.
       */
      val FIELDS = arrayOf(
          ResponseField.forObject("lhSendReservationSummaryEmail",
              "lhSendReservationSummaryEmail",
              mapOf("input" to mapOf("kind" to "Variable", "variableName" to "input")),
              true, emptyList()))
    }
  }

  /**
   * Fixed identifier returned unchanged; nothing here derives it from QUERY_DOCUMENT, so it stays
   * the same when that text is edited.
   */
  override fun operationId(): String
      = "06edc7d265623d92c6a3c7b7bf93b94f27b661585f3f1aff4d3854b2d2c53ecf"

  override fun queryDocument(): String
      = QUERY_DOCUMENT

  override fun variables(): Operation.Variables
      = variables

  /**
   * Only widens Data? to Any?, so the Response from parse carries the Data object unchanged.
   */
  override fun wrapData(data: Data?): Any?
      = data as Data?

  override fun responseFieldMapper(): ResponseFieldMapper<SendReservationSummaryEmailMutation.Data>
      = SendReservationSummaryEmailDataMapper()

  /**
   * Both flags are passed through as given; the overload below fixes them to false and true, so
   * the full query text is sent without automatic persisted queries.
   */
  @Throws(IOException::class)
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString
      = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * Every parse overload ends here, and the parser builds Data through responseFieldMapper.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Any?> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a new okio Buffer so they can be read as a BufferedSource.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Any?> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * This overload and the next use ScalarTypeAdapters.DEFAULT when the caller supplies no
   * adapters.
   */
  override fun parse(source: BufferedSource): Response<Any?> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Any?> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  override fun name(): OperationName
      = OPERATION_NAME

  companion object {
      /**
       * Matches the operation name written after mutation in QUERY_DOCUMENT.
       */
      val OPERATION_NAME: OperationName = object: OperationName {
          override fun name(): String {
            return "sendReservationSummaryEmail"
          }
      }
    /**
     * The mutation and the Reservation fragment it spreads are sent as one document, because
     * GraphQL requires each spread fragment to be defined in the same document. The text is
     * minified once when the companion object is initialised, and the escaped dollar sign keeps
     * $input literal instead of a Kotlin template.
     */
    val QUERY_DOCUMENT = QueryDocumentMinifier.minify("mutation sendReservationSummaryEmail(\$input: LhSendReservationSummaryEmailInput!)" +
        " {\n  lhSendReservationSummaryEmail(input: \$input) {\n    __typename\n    spid\n    uuid\n   " +
        " reservation {\n      __typename\n      ...Reservation\n    }\n  }\n}\nfragment Reservation on" +
        " LhPropertyReservationData {\n  __typename\n  uuid\n  bookingReferenceId\n  paymentTotalAfterTax\n "+
            " paymentTotalOutstanding\n  refundedTotal\n  isMobileBooking\n  bookedOnDate\n  arrivalTime\n " +
            " cancelledAt\n  channelName\n  checkInDate\n  checkOutDate\n  checkedInAt\n  checkedOutAt\n " +
           " primaryContact {\n    __typename\n    firstName\n    lastName\n  }\n  guest {\n   " +
            " __typename\n    email\n    phoneNumber\n    city\n    state\n    country\n   " +
            " postCode\n    comments\n    address\n    address2\n  }\n  notes\n  status\n  rooms {\n  " +
            "  __typename\n    roomUuid\n    roomNumber\n    roomTypeUuid\n    roomTypeName\n   " +
            " reservationRoomTypeUuid\n    checkInDate\n    checkOutDate\n   " +
            " description\n    numberAdults\n    numberInfants\n    numberChildren\n   " +
            " extraAdults\n    extraInfants\n    extraChildren\n    guests {\n    " +
            "  __typename\n      firstName\n      lastName\n    }\n    roomRate {\n   " +
            "   __typename\n      uuid\n      name\n      description\n   " +
            " }\n    totals {\n      __typename\n      discountAmount\n    " +
            "  subtotalAmount\n    }\n  }\n  payments {\n    __typename\n    id\n   " +
            " amount\n    totalAmount\n    creditCardSurchargeAmount\n    creditCardSurchargePercentage\n" +
            "    note\n    paymentMethod\n    cardType\n    processed\n    refunds {\n   " +
            "   __typename\n      id\n      amount\n      note\n      refundMethod\n" +
            "      cardType\n      isPartial\n      refundedAt\n   " +
            " }\n    cardDetails\n    lastFourDigits\n    paidAt\n    isRecorded\n   " +
           " isDeposit\n    isFullyRefunded\n    refundableAmount\n  }\n  acceptedCardTypes {\n   " +
            " __typename\n    id\n    cardType\n    description\n   " +
            " surchargePercentage\n  }\n  cardsOnFile {\n    __typename\n    id\n   " +
          " cardType\n    last4\n    expiryYear\n    expiryYear\n   " +
            " isVirtual\n  }\n  taxes {\n    __typename\n   " +
            " fixed {\n      __typename\n      id\n      applyTax\n      name\n     " +
           " total\n    }\n    percentage {\n      __typename\n      id\n     " +
            " applyTax\n      name\n      percentage\n      total\n   " +
            " }\n  }\n  totals {\n    __typename\n    roomTotal\n    extraPersonTotal\n   " +
           " extrasTotal\n    discountTotal\n    processedCreditCardSurcharges\n    totalFixedAmountTaxes\n   " +
            " totalPercentageTaxes\n    serviceCharges\n    subtotal\n    total\n    totalReceived\n   " +
            " outstanding\n    paymentOutstanding\n    serviceChargeable\n   " +
            " serviceChargePercentage\n  }\n  paymentMethods\n  extras {\n    __typename\n    id\n   " +
            " extraId\n    name\n    category\n    adultPrice\n   " +
            " adultQuantity\n    adultTotal\n    childPrice\n    childQuantity\n   " +
           " childTotal\n    allowMultiple\n    customExtra\n    persisted\n   " +
            " total\n    unit\n  }\n  buyerDetails {\n    __typename\n    buyerType\n   " +
            " vatNumber\n    fiscalCode\n    pecEmail\n    recipientCode\n " +
            " }\n  canGenerateInvoice\n  rectificationEnabled\n}")
  }
}
