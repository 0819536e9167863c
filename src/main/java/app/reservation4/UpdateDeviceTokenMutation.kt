package app.reservation4

import app.filter.UpdateDeviceTokenInput
import java.io.IOException

/**
 * Equality and hashing depend only on input.
 */
class UpdateDeviceTokenMutation(val input: UpdateDeviceTokenInput) : z6.l_2 {
  @Transient
  val variables = object : z6.m_2.b_2() {
    override fun b(): b7.d_2 = UpdateDeviceTokenInputMarshaller(this@UpdateDeviceTokenMutation)

    override fun c(): Map<String, Any> {
      return mutableMapOf<String, Any>().also {
        it["input"] = input
      }
    }
  }

  override fun b(): b7.k_2<UpdateDeviceTokenData> = UpdateDeviceTokenDataMapper()

  override fun a(): String = "25e7fc957f787a5daa76d426e4a6894a2596d569af3799930cd474122111a64a"

  override fun c(): String = QUERY_DOCUMENT

  override fun d(): z6.m_2.b_2 = variables

  /**
   * Unchecked cast: null passes, and other data types throw ClassCastException.
   */
  override fun e(data: z6.m_2.a_2?) = data as UpdateDeviceTokenData?

  @Throws(IOException::class)
  override fun f(
      autoPersistQueries: Boolean,
      withQueryDocument: Boolean,
      scalarTypeAdapters: z6.s_2
  ): cn.i_2 = b7.f_2.a(this, scalarTypeAdapters, autoPersistQueries, withQueryDocument)

  override fun hashCode(): Int = input.hashCode()

  override fun name(): z6.n_2 = OPERATION_NAME

  override fun toString(): String = "UpdateDeviceTokenMutation(input=$input)"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is UpdateDeviceTokenMutation) return false

    if (input != other.input) return false

    return true
  }

  companion object {
    /**
     * The root field has no sub-selection, so the response is a single scalar read as Boolean.
     */
    val QUERY_DOCUMENT: String = b7.i_2.a(
        """
        |mutation updateDeviceToken(${'$'}input: LhUpdateDeviceTokenInput!) {
        |  lhUpdateDeviceToken(input: ${'$'}input)
        |}
        """.trimMargin()
    )
    /**
     * Differs from the root field lhUpdateDeviceToken; it matches the operation name in
     * QUERY_DOCUMENT.
     */
    val OPERATION_NAME: z6.n_2 = object : z6.n_2 {
      override fun name() = "updateDeviceToken"
    }
  }

  /**
   * Nullable because the root field is declared nullable in FIELDS.
   */
  class UpdateDeviceTokenData(val lhUpdateDeviceToken: Boolean?) : z6.m_2.a_2 {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is UpdateDeviceTokenData) return false

      if (lhUpdateDeviceToken != other.lhUpdateDeviceToken) return false

      return true
    }

    override fun hashCode(): Int = lhUpdateDeviceToken?.hashCode() ?: 0

    override fun toString(): String = "Data(lhUpdateDeviceToken=$lhUpdateDeviceToken)"

    companion object {
      @JvmField
      val FIELDS = arrayOf(z6.q_2(
          z6.q_2.e_2.BOOLEAN,
          "lhUpdateDeviceToken",
          "lhUpdateDeviceToken",
          mapOf("input" to mapOf("kind" to "Variable", "variableName" to "input")),
          true,
          emptyList()
      ))
    }
  }

  class UpdateDeviceTokenInputMarshaller(private val mutation: UpdateDeviceTokenMutation) : b7.d_2 {
    override fun a(writer: b7.e_2) {
      writer.a("input", mutation.input.marshaller())
    }
  }

  class UpdateDeviceTokenDataMapper : b7.k_2<UpdateDeviceTokenData> {
    /**
     * No !! here, so an absent value stays null.
     */
    override fun a(reader: p7.a_2): UpdateDeviceTokenData = UpdateDeviceTokenData(reader.g(UpdateDeviceTokenData.FIELDS[0]))
  }
}
