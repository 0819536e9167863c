package app.reservation4

import app.availability.adapters.PaymentData2
import app.filter.RecordPaymentInput
import app.filter.ScalarType
import java.io.IOException

/**
 * Equality and hashing rest on input alone, so two mutations with equal inputs are interchangeable
 * as keys.
 */
class LhRecordPaymentMutation(val input: RecordPaymentInput) : z6.l_2 {
  @Transient
  val variables = object : z6.m_2.b_2() {
    override fun b(): b7.d_2 = LhRecordPaymentInputMarshaller(this@LhRecordPaymentMutation)

    override fun c(): Map<String, Any> {
      return mutableMapOf<String, Any>().also {
        it["input"] = input
      }
    }
  }

  override fun b(): b7.k_2<LhRecordPaymentData> = LhRecordPaymentDataMapper()

  override fun a(): String = "ec853f55fe649930770d77aba720f6f449b1354350dd468d590e0398554bdcce"

  override fun c(): String = QUERY_DOCUMENT

  override fun d(): z6.m_2.b_2 = variables

  /**
   * Unchecked cast: null passes through, but non-null data of another type throws
   * ClassCastException.
   */
  override fun e(data: z6.m_2.a_2?) = data as LhRecordPaymentData?

  @Throws(IOException::class)
  override fun f(
      autoPersistQueries: Boolean,
      withQueryDocument: Boolean,
      scalarTypeAdapters: z6.s_2
  ): cn.i_2 = b7.f_2.a(this, scalarTypeAdapters, autoPersistQueries, withQueryDocument)

  /**
   * Uses only input, matching equals.
   */
  override fun hashCode(): Int = input.hashCode()

  override fun name(): z6.n_2 = OPERATION_NAME

  override fun toString(): String = "LhRecordPaymentMutation(input=$input)"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is LhRecordPaymentMutation) return false

    if (input != other.input) return false

    return true
  }

  companion object {
    /**
     * ${'$'} yields a literal dollar sign, because a bare $ in a raw string starts a template.
     * trimMargin strips everything up to each '|'. Selected field names must match the FIELDS
     * arrays read by the mappers.
     */
    val QUERY_DOCUMENT: String = b7.i_2.a("""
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
     * Must equal the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: z6.n_2 = object : z6.n_2 {
      override fun name() = "lhRecordPayment"
    }
  }

  class LhRecordPaymentData(val lhRecordPayment: LhRecordPaymentField?) : z6.m_2.a_2 {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is LhRecordPaymentData) return false

      if (lhRecordPayment != other.lhRecordPayment) return false

      return true
    }

    override fun hashCode(): Int = lhRecordPayment?.hashCode() ?: 0

    override fun toString(): String = "Data(lhRecordPayment=$lhRecordPayment)"

    companion object {
      @JvmField
      val FIELDS = arrayOf(z6.q_2(
          z6.q_2.e_2.OBJECT,
          "lhRecordPayment",
          "lhRecordPayment",
          mapOf("input" to mapOf("kind" to "Variable", "variableName" to "input")),
          true,
          emptyList()
      ))
    }
  }

  class LhRecordPaymentField(
      val __typename: String,
      val spid: String,
      val reservationUuid: String,
      val payment: Payment2
  ) {
    /**
     * Combines all four fields with multiplier 31, covering the same fields equals compares.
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
      @JvmField
      val FIELDS = arrayOf(
          z6.q_2.b_2.h("__typename", "__typename", false),
          z6.q_2.b_2.b(ScalarType.ID, "spid", "spid", false),
          z6.q_2.b_2.b(ScalarType.ID, "reservationUuid", "reservationUuid", false),
          z6.q_2.b_2.g("payment", "payment", false)
      )
    }
  }

  class Payment2(
      val __typename: String,
      val fragments: PaymentFragments
  ) {
    override fun hashCode(): Int = (31 * (__typename.hashCode())) + fragments.hashCode()

    override fun toString(): String = "Payment(__typename=$__typename, fragments=$fragments)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is Payment2) return false

      if (__typename != other.__typename) return false

      if (fragments != other.fragments) return false

      return true
    }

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
        @JvmField
        val FIELDS = arrayOf(z6.q_2(
            z6.q_2.e_2.FRAGMENT,
            "__typename",
            "__typename",
            emptyMap(),
            false,
            emptyList()
        ))
      }
    }

    companion object {
      @JvmField
      val FIELDS = arrayOf(z6.q_2(
          z6.q_2.e_2.STRING,
          "__typename",
          "__typename",
          emptyMap(),
          false,
          emptyList()
      ), z6.q_2(
          z6.q_2.e_2.STRING,
          "__typename",
          "__typename",
          emptyMap(),
          false,
          emptyList()
      ))
    }
  }

  class LhRecordPaymentInputMarshaller(private val mutation: LhRecordPaymentMutation) : b7.d_2 {
    override fun a(writer: b7.e_2) {
      writer.a("input", mutation.input.marshaller())
    }
  }

  class LhRecordPaymentDataMapper : b7.k_2<LhRecordPaymentData> {
    /**
     * Reads only the root field at FIELDS[0].
     */
    override fun a(reader: p7.a_2): LhRecordPaymentData = LhRecordPaymentData(reader.d(LhRecordPaymentData.FIELDS[0], LhRecordPaymentFieldMapper))
  }
}
