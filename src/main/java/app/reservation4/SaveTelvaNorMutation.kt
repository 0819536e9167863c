/*
 * Defines the lhSaveTelvaNor GraphQL mutation for the Apollo client. It carries one
 * SaveTelvaNorInput, supplies the minified document, operation id and name, and turns a JSON
 * response back into typed objects. To send it, composeRequestBody hands this object to
 * OperationRequestBodyComposer, which writes the variables through the variables marshaller. On
 * the way back, every parse overload ends in SimpleOperationResponseParser, which calls
 * responseFieldMapper. That mapper reads Data.FIELDS[0] and passes the nested object to
 * LhSaveTelvaNorReader, so each FIELDS array must stay in step with QUERY_DOCUMENT and with the
 * index-based readers.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import okio.BufferedSource
import okio.Buffer
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import app.filter.SaveTelvaNorInput
import app.filter.ScalarType
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseField.Type
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import java.io.IOException
import okio.ByteString

/**
 * Being a data class, two mutations with equal input compare equal and share a hash code.
 */
data class SaveTelvaNorMutation(
  val lhSaveTelvaNorInput: SaveTelvaNorInput
) : Mutation<SaveTelvaNorMutation.Data, SaveTelvaNorMutation.Data, Operation.Variables> {
  /**
   * Kept out of Java serialization, since it only wraps lhSaveTelvaNorInput and the input is
   * serialized through the data class itself.
   */
  @Transient
  val variables: Operation.Variables = object : Operation.Variables() {
    // The key must equal the $lhSaveTelvaNorInput name in QUERY_DOCUMENT, or the server cannot
    // bind the variable.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeObject("lhSaveTelvaNorInput", lhSaveTelvaNorInput.marshaller())
    }

    // Returns a fresh single-entry map holding the raw input object, whereas marshaller writes the
    // input field by field.
    override fun valueMap(): Map<String, Any> {
      val result = LinkedHashMap<String, Any>()
      result.put("lhSaveTelvaNorInput", lhSaveTelvaNorInput)
      return result
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  /**
   * Data and the wrapped type are the same class here, so the parsed data passes through
   * unchanged, null included.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<SaveTelvaNorMutation.Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in an okio Buffer so both input forms share the source-based parser.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<SaveTelvaNorMutation.Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * With no adapters supplied, ScalarTypeAdapters.DEFAULT handles the ID and DATE custom scalars
   * in TelvaNor.
   */
  override fun parse(source: BufferedSource): Response<SaveTelvaNorMutation.Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<SaveTelvaNorMutation.Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Composes without automatic persisted queries and with the full query document, the same as
   * calling the three-argument overload with false and true.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  override fun name(): OperationName = OPERATION_NAME

  /**
   * SimpleOperationResponseParser calls this mapper for the top-level data object of the response.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    // A null lhSaveTelvaNor object is allowed, because FIELDS[0] is marked optional.
    Data(it.readObject<LhSaveTelvaNor>(Data.FIELDS[0]) { reader -> LhSaveTelvaNorReader(reader) })
  }

  // Builds the request body for this mutation.
  @Throws(IOException::class)
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  data class Data(
    val lhSaveTelvaNor: LhSaveTelvaNor?
  ) : Operation.Data {
    // Data is only read from responses; nothing writes it back to a store.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // Any caller that does invoke this marshaller gets an UnsupportedOperationException when it
      // runs, not when the marshaller is created.
      throw UnsupportedOperationException("Data is read-only")
    }

    companion object {
      /**
       * The arguments map binds the input argument to the variable named lhSaveTelvaNorInput, and
       * the true flag makes the field nullable, matching lhSaveTelvaNor being nullable.
       */
      val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject( "lhSaveTelvaNor", "lhSaveTelvaNor", mapOf<String, Any>(
            "input" to mapOf(
                "kind" to "Variable",
                "variableName" to "lhSaveTelvaNorInput")
        ), true, emptyList())
      )
    }
  }

  /**
   * Holds the mutation result; both properties are non-null, matching the false optional flags in
   * FIELDS.
   */
  data class LhSaveTelvaNor(
    val __typename: String,
    val telvaNor: TelvaNor
  ) {
    companion object {
      /**
       * The order here must match the indexes LhSaveTelvaNorReader reads: __typename at 0,
       * telvaNor at 1.
       */
      val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()),
        ResponseField.forObject( "telvaNor", "telvaNor", emptyMap(), false, emptyList())
      )
    }
  }

  /**
   * startDate and endDate are typed Any? because DATE is a custom scalar whose run-time type
   * depends on the adapter used, while uuid and roomUuid are non-null ID scalars.
   */
  data class TelvaNor(
    val __typename: String,
    val uuid: String,
    val roomUuid: String,
    val startDate: Any?,
    val endDate: Any?,
    val description: String?
  ) {
    companion object {
      // Plain string fields and custom scalar fields, in reading order.
      val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("uuid", "uuid", null, false, ScalarType.ID, null),
        ResponseField.forCustomType("roomUuid", "roomUuid", null, false, ScalarType.ID, null),
        ResponseField.forCustomType("startDate", "startDate", null, true, ScalarType.DATE, null),
        ResponseField.forCustomType("endDate", "endDate", null, true, ScalarType.DATE, null),
        ResponseField.forString("description", "description", null, true, null)
      )
    }
  }

  companion object {
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "lhSaveTelvaNor"
    }

    /**
     * Fixed identifier of this document, included in the request body when it is composed with
     * autoPersistQueries set to true.
     */
    const val OPERATION_ID: String =
        "5530793f33eb00cfe04b8bcaa9f5087786008c6cc261cc878398357ecdc16b12"

    /**
     * Minified once when the companion object is initialised; the selected fields and their order
     * match LhSaveTelvaNor.FIELDS and TelvaNor.FIELDS.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      "mutation lhSaveTelvaNor(\$lhSaveTelvaNorInput: LhSaveTelvaNorInput!) {\n" +
          "  lhSaveTelvaNor(input: \$lhSaveTelvaNorInput) {\n" + "    __typename\n" +
          "    telvaNor {\n" + "      __typename\n" + "      uuid\n" + "      roomUuid\n" +
          "      startDate\n" + "      endDate\n" + "      description\n" + "    }\n" + "  }\n" + "}"
    )
  }
}
