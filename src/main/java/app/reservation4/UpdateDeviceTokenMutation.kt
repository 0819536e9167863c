/*
 * Describes the updateDeviceToken GraphQL mutation, which sends one UpdateDeviceTokenInput as
 * $input and gets back a single nullable Boolean, lhUpdateDeviceToken. Requests are built from the
 * variables object and UpdateDeviceTokenInputMarshaller through OperationRequestBodyComposer.
 * Every parse overload funnels into SimpleOperationResponseParser, which reads the result with
 * UpdateDeviceTokenDataMapper. The selection has no nested objects, so no separate field mappers
 * take part. Equality and hashing of the operation depend on input alone.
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
import app.filter.UpdateDeviceTokenInput
import java.io.IOException

class UpdateDeviceTokenMutation(val input: UpdateDeviceTokenInput) : Mutation<UpdateDeviceTokenMutation.UpdateDeviceTokenData, UpdateDeviceTokenMutation.UpdateDeviceTokenData, Operation.Variables> {
  /**
   * The JVM field is marked transient, so Java serialization of the operation leaves this object
   * out.
   */
  @Transient
  val variables = object : Operation.Variables() {
    // Delegates to UpdateDeviceTokenInputMarshaller, whose single "input" object matches $input in
    // QUERY_DOCUMENT.
    override fun marshaller(): InputFieldMarshaller = UpdateDeviceTokenInputMarshaller(this@UpdateDeviceTokenMutation)

    // Returns a new map on every call that holds only the "input" entry.
    override fun valueMap(): Map<String, Any> {
      return mutableMapOf<String, Any>().also {
        it["input"] = input
      }
    }
  }

  /**
   * A fresh, stateless mapper on each call, used to turn the response into UpdateDeviceTokenData.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<UpdateDeviceTokenData> = UpdateDeviceTokenDataMapper()

  override fun operationId(): String = "25e7fc957f787a5daa76d426e4a6894a2596d569af3799930cd474122111a64a"

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  /**
   * A plain cast; null data stays null.
   */
  override fun wrapData(data: UpdateDeviceTokenData?) = data as UpdateDeviceTokenData?

  @Throws(IOException::class)
  override fun composeRequestBody(
      autoPersistQueries: Boolean,
      withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * Depends only on input, in step with equals below.
   */
  override fun hashCode(): Int = input.hashCode()

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<UpdateDeviceTokenData> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a new okio Buffer and reuses the BufferedSource overload.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<UpdateDeviceTokenData> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Overloads without an adapters argument fall back to ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource): Response<UpdateDeviceTokenData> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<UpdateDeviceTokenData> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Builds the body with automatic persisted queries off and the full query document included.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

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
     * `${'$'}` puts a literal dollar sign in the text, since a bare `$input` would start a Kotlin
     * template. The mutation selects a scalar field, so the document has no sub-selection or
     * fragment.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |mutation updateDeviceToken(${'$'}input: LhUpdateDeviceTokenInput!) {
        |  lhUpdateDeviceToken(input: ${'$'}input)
        |}
        """.trimMargin()
    )
    /**
     * Returned by name() and matches the operation name in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name() = "updateDeviceToken"
    }
  }

  /**
   * lhUpdateDeviceToken is nullable because FIELDS declares it optional and the mapper stores
   * readBoolean's result without a non-null check.
   */
  class UpdateDeviceTokenData(val lhUpdateDeviceToken: Boolean?) : Operation.Data {
    // Data is only read from responses; nothing writes it back to a store.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      throw UnsupportedOperationException("UpdateDeviceTokenData is read-only")
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is UpdateDeviceTokenData) return false

      if (lhUpdateDeviceToken != other.lhUpdateDeviceToken) return false

      return true
    }

    /**
     * Uses the JVM Boolean hash, where true gives 1231 and false gives 1237, and maps null to 0.
     */
    override fun hashCode(): Int = lhUpdateDeviceToken?.hashCode() ?: 0

    override fun toString(): String = "Data(lhUpdateDeviceToken=$lhUpdateDeviceToken)"

    companion object {
      /**
       * The argument map binds the field's input argument to the variable named "input", and true
       * marks the field optional.
       */
      @JvmField
      val FIELDS = arrayOf(ResponseField.forBoolean(
          
          "lhUpdateDeviceToken",
          "lhUpdateDeviceToken",
          mapOf("input" to mapOf("kind" to "Variable", "variableName" to "input")),
          true,
          emptyList()
      ))
    }
  }

  /**
   * Writes the output of input's own marshaller as the "input" object.
   */
  class UpdateDeviceTokenInputMarshaller(private val mutation: UpdateDeviceTokenMutation) : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeObject("input", mutation.input.marshaller())
    }
  }

  class UpdateDeviceTokenDataMapper : ResponseFieldMapper<UpdateDeviceTokenData> {
    /**
     * readBoolean returns null for a null value, and that null becomes the data value as it is.
     */
    override fun map(reader: ResponseReader): UpdateDeviceTokenData = UpdateDeviceTokenData(reader.readBoolean(UpdateDeviceTokenData.FIELDS[0]))
  }
}
