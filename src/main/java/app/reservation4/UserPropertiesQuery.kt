/*
 * Defines an argument-free userProperties query and how its reply becomes
 * UserPropertiesQuery.Data. Requests carry Operation.EMPTY_VARIABLES and QUERY_DOCUMENT, and the
 * composeRequestBody overloads end in OperationRequestBodyComposer. The parse overloads reach
 * SimpleOperationResponseParser, which calls DataMapper. DataMapper reads the list through
 * UserPropertyReaderAdapter, which wraps UserPropertyReader for each element, so the order of
 * UserProperty.fields must match the indexes that reader uses.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import okio.BufferedSource
import okio.Buffer
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import okio.ByteString

class UserPropertiesQuery : Query<UserPropertiesQuery.Data, UserPropertiesQuery.Data, Operation.Variables> {
  override fun operationId(): String = "e466d6abfa32132a0cddffebc188a6579a1efbaf05a8187c38de3c93b52389c0"

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The query takes no arguments, so it returns the shared empty variables object.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = DataMapper()

  override fun composeRequestBody(
    autoPersist: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters,
  ): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      scalarTypeAdapters = scalarTypeAdapters,
      autoPersistQueries = autoPersist,
      withQueryDocument = withQueryDocument,
  )

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<UserPropertiesQuery.Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<UserPropertiesQuery.Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<UserPropertiesQuery.Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<UserPropertiesQuery.Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  override fun name(): OperationName = OPERATION_NAME

  /**
   * userProperties is not nullable: an absent list or any null element makes DataMapper throw
   * instead of building Data.
   */
  class Data(
    val userProperties: List<UserProperty>,
  ) : Operation.Data {
    // Data is only read from responses; nothing writes it back to a store.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      throw UnsupportedOperationException("Data is read-only")
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Data) {
        return false
      }
      val that = other
      if (userProperties != that.userProperties) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = userProperties.hashCode()
      return result
    }

    override fun toString(): String {
      return "Data(userProperties=$userProperties)"
    }

    companion object {
      /**
       * false marks the list as required; the shape of each element comes from the adapter passed
       * to readList, not from this entry.
       */
      val fields: Array<ResponseField> = arrayOf(
          ResponseField.forList("userProperties", "userProperties", null, false, listOf())
      )
    }
  }

  /**
   * Here spid is a plain string field rather than an ID custom scalar, so no scalar adapter is
   * involved in reading it.
   */
  class UserProperty(
    val typename: String,
    val spid: String,
    val name: String,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is UserProperty) {
        return false
      }
      val that = other
      if (typename != that.typename) {
        return false
      }
      if (spid != that.spid) {
        return false
      }
      if (name != that.name) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = typename.hashCode()
      result = result * 31 + spid.hashCode()
      result = result * 31 + name.hashCode()
      return result
    }

    override fun toString(): String {
      return "UserProperty(__typename=$typename, spid=$spid, name=$name)"
    }

    companion object {
      val fields: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, listOf()),
          ResponseField.forString("spid", "spid", null, false, listOf()),
          ResponseField.forString("name", "name", null, false, listOf())
      )
    }
  }

  class DataMapper : ResponseFieldMapper<Data> {
    override fun map(reader: ResponseReader): Data {
      val fields = Data.fields
      // readList calls UserPropertyReaderAdapter once per element. The !! throws if the field
      // itself is null, and an empty list yields Data with an empty list.
      val userProperties = reader.readList(Data.fields[0], UserPropertyReaderAdapter)!!
      return Data(
      	userProperties = userProperties.map { item -> item!! }
      )
    }
  }

  companion object {
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "userProperties"
    }

    /**
     * The selection order matches UserProperty.fields, which UserPropertyReader reads by index.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |query userProperties {
        |  userProperties {
        |    __typename
        |    spid
        |    name
        |  }
        |}
        """.trimMargin())
  }
}
