/*
 * Describes the lhNotificationSettings GraphQL query for the Apollo client: it carries the appId
 * and spid arguments, writes them into the request body and parses the reply into nested data
 * classes. A caller builds the query with both IDs, and composeRequestBody sends the minified
 * QUERY_DOCUMENT along with the variables, whose marshaller writes each value as an ID scalar. On
 * the way back, parse goes through SimpleOperationResponseParser, which uses DataMapper and then
 * LhNotificationSettingsMapper, reading each level by index into that level's FIELDS array.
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
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import app.availability.adapters.NotificationSettings2
import okio.ByteString
import app.filter.ScalarType

/**
 * Both values are sent as non-null ID variables, matching the $appId:ID! and $spid:ID!
 * declarations in QUERY_DOCUMENT.
 */
data class LhNotificationSettingsQuery(
  val appId: String,
  val spid: String
) : Query<LhNotificationSettingsQuery.Data, LhNotificationSettingsQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on each call, keyed by the same names that the query document declares.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().also {
      it["appId"] = appId
      it["spid"] = spid
    }

    // The marshaller reads appId and spid from the enclosing query, not from this map.
    override fun marshaller(): InputFieldMarshaller = LhNotificationSettingsQuery.VariablesMarshaller(this@LhNotificationSettingsQuery)
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = DataMapper()

  /**
   * The ByteString overload and the default-adapter overloads below all end here; the ByteString
   * one first copies the bytes into an okio Buffer.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<LhNotificationSettingsQuery.Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<LhNotificationSettingsQuery.Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * With no adapters given, custom scalars such as ID are handled by ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource): Response<LhNotificationSettingsQuery.Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<LhNotificationSettingsQuery.Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * By the parameter order of the named overload below, this passes autoPersistQueries = false and
   * withQueryDocument = true, so the full query text goes in the body.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  override fun name(): OperationName = OPERATION_NAME

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
  )

  data class Data(val lhNotificationSettings: LhNotificationSettingsQuery.LhNotificationSettings) : Operation.Data {
    // Data is only read from responses; nothing writes it back to a store.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      throw UnsupportedOperationException("Data is read-only")
    }

    companion object {
      /**
       * The lhNotificationSettings field is required, and its appId and spid arguments are bound
       * to the query variables of the same names rather than to fixed values.
       */
      val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("lhNotificationSettings", "lhNotificationSettings", mapOf(Pair("appId", mapOf(Pair("kind", "Variable"), Pair("variableName", "appId"))), Pair("spid", mapOf(Pair("kind", "Variable"), Pair("variableName", "spid")))), false, listOf()))
    }
  }

  data class LhNotificationSettings(
    val __typename: String,
    val spid: String,
    val notificationSettings: NotificationSettings
  ) {
    companion object {
      /**
       * LhNotificationSettingsMapper reads these entries by index: 0 is __typename, 1 is spid as
       * an ID custom type, and 2 is the notificationSettings object.
       */
      val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("spid", "spid", null, false, ScalarType.ID, null), ResponseField.forObject("notificationSettings", "notificationSettings", null, false, null))
    }
  }

  data class NotificationSettings(
    val __typename: String,
    val fragments: NotificationSettings.Fragments
  ) {
    companion object {
      val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("__typename", "__typename", null, false, null))
    }

    /**
     * Wraps the NotificationSettings2 fragment read for this object, which per QUERY_DOCUMENT
     * selects created, cancelled, checkedIn and checkedOut.
     */
    data class Fragments(val notificationSettings: NotificationSettings2) {
      companion object {
        /**
         * The fragment field is declared with an empty list, so it carries no type conditions.
         */
        val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename", "__typename", listOf()))
      }
    }
  }

  class DataMapper : ResponseFieldMapper<Data> {
    /**
     * A null top-level object makes !! throw, so a response that lacks lhNotificationSettings
     * fails here instead of producing Data.
     */
    override fun map(responseReader: ResponseReader): Data = Data(lhNotificationSettings = responseReader.readObject<LhNotificationSettings>(Data.FIELDS[0]) {
      LhNotificationSettingsMapper.invoke(it)
    }!!)
  }

  class VariablesMarshaller(val query: LhNotificationSettingsQuery) : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // The names must match the $appId and $spid variables in QUERY_DOCUMENT, and both values are
      // written as ScalarType.ID custom values.
      writer.writeCustom("appId", ScalarType.ID, query.appId)
      writer.writeCustom("spid", ScalarType.ID, query.spid)
    }
  }

  companion object {
    /**
     * Returned by operationId() for every instance of this query, whatever its variables.
     */
    const val OPERATION_ID: String = "e440f8809285d8e43cb47ef043c20b96589e23c7e733d901255299f9f172f6fb"

    /**
     * Minified once, when the companion object loads, and returned unchanged by queryDocument()
     * afterwards.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query lhNotificationSettings(\$appId:ID!, \$spid:ID!) {\n  lhNotificationSettings(appId:\$appId, spid:\$spid) {\n    __typename\n    spid\n    notificationSettings {\n      __typename\n      ...NotificationSettings\n    }\n  }\n}\nfragment NotificationSettings on LhNotificationSettingsData {\n  __typename\n  created\n  cancelled\n  checkedIn\n  checkedOut\n}")

    /**
     * name() gives lhNotificationSettings, the same name that follows the query keyword in
     * QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String {
        return "lhNotificationSettings"
      }
    }
  }
}
