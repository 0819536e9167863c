/*
 * Defines the lhDeleteTelvaNor GraphQL mutation for the Apollo client around a single
 * DeleteTelvaNorInput. Outgoing, the input is exposed as the lhDeleteTelvaNorInput variable and
 * written by LhDeleteTelvaNorMarshaller when OperationRequestBodyComposer builds the request body
 * from QUERY_DOCUMENT. Incoming, SimpleOperationResponseParser reads the JSON reply and builds
 * Data through responseFieldMapper, whose mapper reads the FIELDS arrays by index, so their order
 * must stay fixed.
 */
package app.reservation4

import okio.ByteString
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
import com.apollographql.apollo.api.Mutation
import app.filter.DeleteTelvaNorInput
import app.filter.ScalarType
import com.apollographql.apollo.api.ResponseField
import java.io.IOException
import java.util.LinkedHashMap
import kotlin.collections.emptyList
import kotlin.collections.emptyMap
import kotlin.collections.mapOf

data class DeleteTelvaNorMutation(val lhDeleteTelvaNorInput: DeleteTelvaNorInput) :
    Mutation<DeleteTelvaNorMutation.Data, Any?, Operation.Variables> {

  // Variables sent with the mutation; kept out of serialization.
  @Transient
  val variables: Operation.Variables = object : Operation.Variables() {
    // Each call creates a new marshaller bound to this mutation, so it always writes the input the
    // mutation was constructed with.
    override fun marshaller(): InputFieldMarshaller = LhDeleteTelvaNorMarshaller(this@DeleteTelvaNorMutation)

    override fun valueMap(): Map<String, Any?> {
      // LinkedHashMap keeps insertion order; the map has a single entry, pointing
      // lhDeleteTelvaNorInput at the constructor's input object.
      val map = LinkedHashMap<String, Any?>()
      // The variable is named lhDeleteTelvaNorInput, but the field argument it feeds is called
      // "input", as Data.FIELDS maps it.
      map["lhDeleteTelvaNorInput"] = this@DeleteTelvaNorMutation.lhDeleteTelvaNorInput
      return map
    }
  }

  data class LhDeleteTelvaNorResult(val typename: String, val spid: String, val uuid: String) {

      /**
       * Labels the output with the GraphQL field name LhDeleteTelvaNor instead of the class name a
       * data class toString would use.
       */
      override fun toString(): String =
          "LhDeleteTelvaNor(__typename=$typename, spid=$spid, uuid=$uuid)"

      companion object {
          /**
           * Readers index this array, so the order __typename, spid, uuid must stay fixed; all
           * three are non-optional, and spid and uuid are ID custom scalars decoded through the
           * adapters passed to parse.
           */
          val FIELDS = arrayOf(
                  ResponseField.forString("__typename", "__typename", null, false, null),
                  ResponseField.forCustomType("spid", "spid", null, false, ScalarType.ID, null),
                  ResponseField.forCustomType("uuid", "uuid", null, false, ScalarType.ID, null))
      }
  }

  /**
   * lhDeleteTelvaNor is nullable, so a reply whose field is null still yields a Data.
   */
  data class Data(val lhDeleteTelvaNor: LhDeleteTelvaNorResult?) : Operation.Data {
    // Data is only read from responses; nothing writes it back to a store.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // marshaller() itself returns normally; this exception fires only when the returned
      // marshaller's marshal is invoked.
      throw UnsupportedOperationException("Data is read-only")
    }


      companion object {
          /**
           * The true flag marks the field optional, matching the nullable property, and the empty
           * list attaches no conditions that could skip it.
           */
          val FIELDS = arrayOf(
                  ResponseField.forObject("lhDeleteTelvaNor",
                  "lhDeleteTelvaNor",
                 mapOf<String, Any>("input" to mapOf<String, Any>("kind" to "Variable", "variableName" to "lhDeleteTelvaNorInput")),
                  true, emptyList()))
      }
  }

  /**
   * Fixed identifier returned unchanged; nothing here derives it from QUERY_DOCUMENT, so editing
   * the document text does not change it.
   */
  override fun operationId(): String
      = "2133983129655e0adddc89ea13922ffa16070515179fc68e86eecda427031183"

  override fun queryDocument(): String
      = QUERY_DOCUMENT

  override fun variables(): Operation.Variables
      = variables

  /**
   * The cast only widens Data? to Any?, so the Response from parse carries the Data object itself.
   */
  override fun wrapData(data: Data?): Any?
      = data as DeleteTelvaNorMutation.Data?

  override fun responseFieldMapper(): ResponseFieldMapper<DeleteTelvaNorMutation.Data>
      = LhDeleteTelvaNorDataMapper()

  @Throws(IOException::class)
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters)
      = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * Every parse overload ends here; the ByteString forms copy into a Buffer and the adapter-less
   * forms supply ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Any?> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Any?> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Any?> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Any?> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Passing false and true sends the full query text and does not request automatic persisted
   * queries.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  override fun name(): OperationName
      = OPERATION_NAME

  companion object
  {
      // Matches the operation name written after mutation in QUERY_DOCUMENT.
      val OPERATION_NAME: OperationName = object : OperationName {
          override fun name() = "lhDeleteTelvaNor"
      }
      // Minified once when the companion object is initialised; the escaped dollar signs keep
      // $lhDeleteTelvaNorInput as literal text instead of a Kotlin string template.
      val QUERY_DOCUMENT = QueryDocumentMinifier.minify("mutation lhDeleteTelvaNor(\$lhDeleteTelvaNorInput: LhDeleteTelvaNorInput!) {\n" +
              "  lhDeleteTelvaNor(input: \$lhDeleteTelvaNorInput) {\n" +
              "    __typename\n" +
              "    spid\n" +
              "    uuid\n" +
              "  }\n" +
              "}")
  }
}
