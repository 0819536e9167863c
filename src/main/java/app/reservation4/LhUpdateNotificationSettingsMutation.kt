/*
 * Defines the lhUpdateNotificationSettings GraphQL mutation for Apollo: it holds the input
 * variable, serves the query document, composes request bodies and parses responses. An anonymous
 * Variables object exposes the input, and its marshaller writes it under the key input, the name
 * Data.FIELDS refers to. Parsing goes through SimpleOperationResponseParser, which drives Mapper.
 * Mapper reads the top-level object through LhUpdateNotificationSettingsMapper, which then reads
 * NotificationSettings and its fragment. Overloads given no adapters use
 * ScalarTypeAdapters.DEFAULT.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import okio.BufferedSource
import okio.Buffer
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.apollographql.apollo.api.Response
import app.filter.ScalarType
import app.filter.UpdateNotificationSettingsInput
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
import com.apollographql.apollo.api.internal.ResponseReader
import java.io.IOException
import okio.ByteString

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
        "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter",
        "PropertyName", "RemoveRedundantQualifierName", "FunctionName")

data class LhUpdateNotificationSettingsMutation(
  val input: UpdateNotificationSettingsInput
) : Mutation<LhUpdateNotificationSettingsMutation.Data, LhUpdateNotificationSettingsMutation.Data, Operation.Variables> {
  /**
   * Declared in the class body, so it is not part of equals, hashCode or copy, and two mutations
   * with equal input compare equal.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on each call, holding only the input value under the same name that the
    // query declares.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["input"] = input
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      return VariablesMarshaller()
    }
  }

  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }

  /**
   * Data serves as both the raw and the wrapped type, so it passes through unchanged, null
   * included.
   */
  override fun wrapData(data: Data?): Data? {
    return data
  }

  override fun variables(): Operation.Variables {
    return variables
  }

  /**
   * Returns a fixed identifier string that is the same for every instance, whatever the input.
   */
  override fun operationId(): String {
    return "fc89f51d90f5bfb92045d558792726218db330bee9c6388bbc5f0edd312bbcaf"
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<LhUpdateNotificationSettingsMutation.Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<LhUpdateNotificationSettingsMutation.Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<LhUpdateNotificationSettingsMutation.Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<LhUpdateNotificationSettingsMutation.Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Passes autoPersistQueries false and withQueryDocument true, in the argument order of the
   * three-flag overload below, so the request includes the query document.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return Mapper()
  }

  @Throws(IOException::class)
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this,
      autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * Writes input through its own marshaller as a nested object named input. The name must match
   * the $input variable in OPERATION_DEFINITION.
   */
  private inner class VariablesMarshaller : InputFieldMarshaller {
    @Throws(IOException::class)
    override fun marshal(writer: InputFieldWriter) {
      writer.writeObject("input", input.marshaller())
    }
  }

  /**
   * LhUpdateNotificationSettingsMapper reads values by FIELDS index, so reordering FIELDS or the
   * constructor breaks parsing.
   */
  data class LhUpdateNotificationSettings(
    val __typename: String,
    val spid: String,
    val notificationSettings: NotificationSettings
  ) {
    companion object {
      val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, emptyList()),
        ResponseField.forCustomType("spid", "spid", null, false, ScalarType.ID, emptyList()),
        ResponseField.forObject("notificationSettings", "notificationSettings", null, false, emptyList())
      )
    }
  }

  /**
   * Root of the response, holding the one required top-level field.
   */
  data class Data(
    val lhUpdateNotificationSettings: LhUpdateNotificationSettings
  ) : Operation.Data {
    // Data is only read from responses; nothing writes it back to a store.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      throw UnsupportedOperationException("Data is read-only")
    }

    companion object {
      /**
       * The argument map declares that the field's input argument refers to the operation variable
       * named input rather than a literal value.
       */
      val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("lhUpdateNotificationSettings", "lhUpdateNotificationSettings",
            mapOf<String, Any>(
              "input" to mapOf<String, Any>(
                "kind" to "Variable",
                "variableName" to "input"
                )
              ), false, emptyList())
      )
    }
  }

  /**
   * NotificationSettingsMapper reads only FIELDS[0] here. The fragment is read through
   * Fragments.FIELDS[0] instead.
   */
  data class NotificationSettings(
    val __typename: String,
    val fragments: Fragments
  ) {
    companion object {
      val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, emptyList()),
        ResponseField.forString("__typename", "__typename", null, false, emptyList())
      )
    }

    /**
     * Holds the data read through the NotificationSettings fragment.
     */
    data class Fragments(
      val notificationSettings: app.availability.adapters.NotificationSettings2
    ) {
      companion object {
        /**
         * The fragment is read from the same response object through this single field, keyed on
         * __typename.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
  )
      }
    }
  }

  /**
   * Entry point for parsing. It reads the required top-level object and throws if the reader
   * returns null for it.
   */
  class Mapper : ResponseFieldMapper<Data> {
    override fun map(reader: ResponseReader): Data = Data(
      lhUpdateNotificationSettings = reader.readObject<LhUpdateNotificationSettings>(Data.FIELDS[0]) { reader ->
        LhUpdateNotificationSettingsMapper.invoke(reader)
      }!!
    )
  }

  companion object {
    /**
     * Declares $input and spreads the NotificationSettings fragment, which selects created,
     * cancelled, checkedIn and checkedOut on LhNotificationSettingsData.
     */
    const val OPERATION_DEFINITION: String =
        "mutation lhUpdateNotificationSettings(${'$'}input: LhUpdateNotificationSettingsInput!) {\n  lhUpdateNotificationSettings(input: ${'$'}input) {\n    __typename\n    spid\n    notificationSettings {\n      __typename\n      ...NotificationSettings\n    }\n  }\n}\nfragment NotificationSettings on LhNotificationSettingsData {\n  __typename\n  created\n  cancelled\n  checkedIn\n  checkedOut\n}"
    /**
     * Minified once when the companion initializes, then returned by queryDocument for every
     * instance.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(OPERATION_DEFINITION)
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "lhUpdateNotificationSettings"
    }
  }
}
