package app.reservation4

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
import app.filter.UpdateDeviceTokenInput
import java.io.IOException

/**
 * Equality and hashing depend only on input.
 */
class UpdateDeviceTokenMutation(val input: UpdateDeviceTokenInput) : Mutation {
  @Transient
  val variables = object : Operation.Variables() {
    override fun marshaller(): InputFieldMarshaller = UpdateDeviceTokenInputMarshaller(this@UpdateDeviceTokenMutation)

    override fun valueMap(): Map<String, Any> {
      return mutableMapOf<String, Any>().also {
        it["input"] = input
      }
    }
  }

  override fun responseFieldMapper(): ResponseFieldMapper<UpdateDeviceTokenData> = UpdateDeviceTokenDataMapper()

  override fun operationId(): String = "25e7fc957f787a5daa76d426e4a6894a2596d569af3799930cd474122111a64a"

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  /**
   * Unchecked cast: null passes, and other data types throw ClassCastException.
   */
  override fun wrapData(data: Operation.Data?) = data as UpdateDeviceTokenData?

  @Throws(IOException::class)
  override fun composeRequestBody(
      autoPersistQueries: Boolean,
      withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, scalarTypeAdapters, autoPersistQueries, withQueryDocument)

  override fun hashCode(): Int = input.hashCode()

  override fun name(): OperationName = OPERATION_NAME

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
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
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
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name() = "updateDeviceToken"
    }
  }

  /**
   * Nullable because the root field is declared nullable in FIELDS.
   */
  class UpdateDeviceTokenData(val lhUpdateDeviceToken: Boolean?) : Operation.Data {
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
      val FIELDS = arrayOf(ResponseField(
          ResponseField.Type.BOOLEAN,
          "lhUpdateDeviceToken",
          "lhUpdateDeviceToken",
          mapOf("input" to mapOf("kind" to "Variable", "variableName" to "input")),
          true,
          emptyList()
      ))
    }
  }

  class UpdateDeviceTokenInputMarshaller(private val mutation: UpdateDeviceTokenMutation) : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeObject("input", mutation.input.marshaller())
    }
  }

  class UpdateDeviceTokenDataMapper : ResponseFieldMapper<UpdateDeviceTokenData> {
    /**
     * No !! here, so an absent value stays null.
     */
    override fun map(reader: ResponseReader): UpdateDeviceTokenData = UpdateDeviceTokenData(reader.g(UpdateDeviceTokenData.FIELDS[0]))
  }
}
