package app.reservation4

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import okio.BufferedSource
import okio.Buffer
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.apollographql.apollo.api.Response
import app.filter.ScalarType
import app.filter.TorroVikFilterInput
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import java.io.IOException
import okio.ByteString

class TorroVikQuery(val spid: String, val filter: TorroVikFilterInput) :
  Query<TorroVikQuery.Data, TorroVikQuery.Data, Operation.Variables> {

  /**
   * Data is returned unchanged because the query's raw and wrapped data types are both Data.
   */
  override fun wrapData(data: Data?): Data? = data

  @Throws(IOException::class)
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
    )
  }

  /**
   * Equality depends only on spid and filter. hashCode combines the same two values, so equal
   * queries hash alike.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }

    if (other !is TorroVikQuery) return false

    val otherData = other.spid
    if (this.spid != otherData) {
      return false
    }

    val otherFilter = other.filter
    if (this.filter != otherFilter) {
      return false
    }

    return true
  }

  /**
   * For example, h = spid.hashCode() * 31 + filter.hashCode(). Int overflow wraps silently, which
   * does no harm to hashing.
   */
  public override fun hashCode(): Int {
    var h = this.spid.hashCode()

    h = h * 31 + this.filter.hashCode()

    return h
  }

  override fun toString(): String {
    return "TorroVikQuery(spid=" + this.spid + ", filter=" + this.filter + ")"
  }

  override fun variables(): Operation.Variables = variables

  /**
   * Excluded from Java serialization. valueMap() and marshaller() read spid and filter when they
   * are called, not when this object is built.
   */
  @Transient private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> = mapOf(
      "spid" to spid,
      "filter" to filter
    )

    // spid goes through the ID scalar adapter, while filter supplies its own marshaller.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("spid", ScalarType.ID, spid)
      writer.writeObject("filter", filter.marshaller())
    }
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<TorroVikQuery.Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<TorroVikQuery.Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<TorroVikQuery.Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<TorroVikQuery.Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return ResponseMapper()
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  class Data(val lhTorroVik: LhTorroVik) :
    Operation.Data {
    // Data is only read from responses; nothing writes it back to a store.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      throw UnsupportedOperationException("Data is read-only")
    }


    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }

      if (other !is Data) return false

      val otherData = other.lhTorroVik
      if (this.lhTorroVik != otherData) {
        return false
      }

      return true
    }

    public override fun hashCode(): Int {
      return this.lhTorroVik.hashCode()
    }

    override fun toString(): kotlin.String {
      return "Data(lhTorroVik=$lhTorroVik)"
    }

    companion object {
      /**
       * The "Variable" entries refer to the keys in valueMap(). Renaming spid or filter there
       * means changing it here and in QUERY_DOCUMENT as well.
       */
      val FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
        ResponseField.forObject("lhTorroVik", "lhTorroVik", mapOf("spid" to mapOf("kind" to "Variable", "variableName" to "spid"), "filter" to mapOf("kind" to "Variable", "variableName" to "filter")), false, emptyList<ResponseField.Condition>())
      )
    }
  }

  /**
   * torroVik is never null after mapping, but it can be empty when no closures match.
   */
  class LhTorroVik(val typename: String, val filter: Filter, val page: Page, val torroVik: List<TelvaNor>) {

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }

      if (other !is LhTorroVik) return false

      val otherData = other.typename
      if (this.typename != otherData) {
        return false
      }

      val otherData1 = other.filter
      if (this.filter != otherData1) {
        return false
      }

      val otherData2 = other.page
      if (this.page != otherData2) {
        return false
      }

      val otherData3 = other.torroVik
      if (this.torroVik != otherData3) {
        return false
      }

      return true
    }

    public override fun hashCode(): Int {
      var h = this.typename.hashCode()

      h = h * 31 + this.filter.hashCode()
      h = h * 31 + this.page.hashCode()
      h = h * 31 + this.torroVik.hashCode()

      return h
    }

    override fun toString(): String {
      return "LhTorroVik(__typename="+ this.typename + ", filter="+ this.filter + ", page="+ this.page + ", torroVik="+ this.torroVik + ")"
    }

    companion object {
      val FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, emptyList<ResponseField.Condition>()),
        ResponseField.forObject("filter", "filter", null, false, emptyList<ResponseField.Condition>()),
        ResponseField.forObject("page", "page", null, false, emptyList<ResponseField.Condition>()),
        ResponseField.forList("torroVik", "torroVik", null, false, emptyList<ResponseField.Condition>())
      )
    }
  }

  class Filter(val page: Int, val perPage: Int, val startDate: Any?, val endDate: Any?, val typename: String) {

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }

      if (other !is Filter) return false

      val otherData = other.typename
      if (this.typename != otherData) {
        return false
      }

      val otherData1 = other.startDate
      if (this.startDate != otherData1) {
        return false
      }

      val otherData2 = other.endDate
      if (this.endDate != otherData2) {
        return false
      }

      val otherData3 = other.page
      if (this.page != otherData3) {
        return false
      }

      val otherData4 = other.perPage
      if (this.perPage != otherData4) {
        return false
      }

      return true
    }

    public override fun hashCode(): Int {
      var h = this.typename.hashCode()

      // The nullable dates use Kotlin's Any?.hashCode(), which returns 0 for null.
      h = h * 31 + this.startDate.hashCode()
      h = h * 31 + this.endDate.hashCode()
      // Integer.valueOf(n).hashCode() equals n, so page 3 adds exactly 3.
      h = h * 31 + Integer.valueOf(this.page).hashCode()
      h = h * 31 + Integer.valueOf(this.perPage).hashCode()

      return h
    }

    override fun toString(): String {
      return "Filter(__typename="+ this.typename + ", startDate="+ this.startDate + ", endDate="+ this.endDate + ", page="+ this.page + ", perPage="+ this.perPage + ")"
    }

    companion object {
      /**
       * The fourth argument marks a field as nullable, and only startDate and endDate are nullable
       * here.
       */
      val FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, emptyList<ResponseField.Condition>()),
        ResponseField.forCustomType("startDate", "startDate", null, true, ScalarType.DATE, emptyList<ResponseField.Condition>()),
        ResponseField.forCustomType("endDate", "endDate", null, true, ScalarType.DATE, emptyList<ResponseField.Condition>()),
        ResponseField.forInt("page", "page", null, false, emptyList<ResponseField.Condition>()),
        ResponseField.forInt("perPage", "perPage", null, false, emptyList<ResponseField.Condition>())
      )
    }
  }

  class Page(val typename: String, val totalCount: Int, val totalPages: Int) {

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }

      if (other !is Page) return false

      val otherData = other.typename
      if (this.typename != otherData) {
        return false
      }

      val otherData1 = other.totalCount
      if (this.totalCount != otherData1) {
        return false
      }

      val otherData2 = other.totalPages
      if (this.totalPages != otherData2) {
        return false
      }

      return true
    }

    public override fun hashCode(): Int {
      var h = this.typename.hashCode()

      h = h * 31 + Integer.valueOf(this.totalCount).hashCode()
      h = h * 31 + Integer.valueOf(this.totalPages).hashCode()

      return h
    }

    override fun toString(): String {
      return "Page(__typename="+ this.typename + ", totalCount="+ this.totalCount + ", totalPages="+ this.totalPages + ")"
    }

    companion object {
      val FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, emptyList<ResponseField.Condition>()),
        ResponseField.forInt("totalCount", "totalCount", null, false, emptyList<ResponseField.Condition>()),
        ResponseField.forInt("totalPages", "totalPages", null, false, emptyList<ResponseField.Condition>())
      )
    }
  }

  /**
   * uuid and roomUuid are read as ID custom types and cast to String, so the ID adapter must
   * produce a String or the cast throws ClassCastException. startDate, endDate and description are
   * the only fields allowed to be null.
   */
  class TelvaNor(val typename: String, val uuid: String, val roomUuid: String, val startDate: Any?, val endDate: Any?, val description: String?) {

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }

      if (other !is TelvaNor) return false

      val otherData = other.typename
      if (this.typename != otherData) {
        return false
      }

      val otherData1 = other.uuid
      if (this.uuid != otherData1) {
        return false
      }

      val otherData2 = other.roomUuid
      if (this.roomUuid != otherData2) {
        return false
      }

      val otherData3 = other.startDate
      if (this.startDate != otherData3) {
        return false
      }

      val otherData4 = other.endDate
      if (this.endDate != otherData4) {
        return false
      }

      val otherData5 = other.description
      if (this.description != otherData5) {
        return false
      }

      return true
    }

    public override fun hashCode(): Int {
      var h = this.typename.hashCode()

      h = h * 31 + this.uuid.hashCode()
      h = h * 31 + this.roomUuid.hashCode()
      h = h * 31 + this.startDate.hashCode()
      h = h * 31 + this.endDate.hashCode()
      h = h * 31 + this.description.hashCode()

      return h
    }

    override fun toString(): String {
      return "TelvaNor(__typename="+ this.typename + ", uuid="+ this.uuid + ", roomUuid="+ this.roomUuid + ", startDate="+ this.startDate + ", endDate="+ this.endDate + ", description="+ this.description + ")"
    }

    companion object {
      val FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, emptyList<ResponseField.Condition>()),
        ResponseField.forCustomType("uuid", "uuid", null, false, ScalarType.ID, emptyList<ResponseField.Condition>()),
        ResponseField.forCustomType("roomUuid", "roomUuid", null, false, ScalarType.ID, emptyList<ResponseField.Condition>()),
        ResponseField.forCustomType("startDate", "startDate", null, true, ScalarType.DATE, emptyList<ResponseField.Condition>()),
        ResponseField.forCustomType("endDate", "endDate", null, true, ScalarType.DATE, emptyList<ResponseField.Condition>()),
        ResponseField.forString("description", "description", null, true, emptyList<ResponseField.Condition>())
      )
    }
  }

  // Reads the "lhTorroVik" object; the response must contain it.
  @Suppress("NAME_SHADOWING")
  class ResponseMapper : ResponseFieldMapper<Data> {
    /**
     * Every non-nullable field is read with !!, so a null or absent value throws
     * NullPointerException here instead of producing partial Data. A null entry inside
     * torroVik also throws, through map { it!! }.
     */
    override fun map(reader: ResponseReader): Data {
      // Fields are read in FIELDS order. Filter is built with named arguments because its
      // constructor order differs from its FIELDS order. The other types pass arguments by
      // position in FIELDS order, so reordering a constructor or a FIELDS array alone would put
      // values in the wrong properties.
      val lhTorroVik = reader.readObject<LhTorroVik>(Data.FIELDS[0]) { reader ->
        LhTorroVik(
          reader.readString(LhTorroVik.FIELDS[0])!!,
          reader.readObject<Filter>(LhTorroVik.FIELDS[1]) { reader ->
            Filter(
              typename = reader.readString(Filter.FIELDS[0])!!,
              startDate = reader.readCustomType<Any>(Filter.FIELDS[1] as ResponseField.CustomTypeField),
              endDate = reader.readCustomType<Any>(Filter.FIELDS[2] as ResponseField.CustomTypeField),
              page = reader.readInt(Filter.FIELDS[3])!!,
              perPage = reader.readInt(Filter.FIELDS[4])!!
            )
          }!!,
          reader.readObject<Page>(LhTorroVik.FIELDS[2]) { reader ->
            Page(
              reader.readString(Page.FIELDS[0])!!,
              reader.readInt(Page.FIELDS[1])!!,
              reader.readInt(Page.FIELDS[2])!!
            )
          }!!,
          reader.readList<TelvaNor>(LhTorroVik.FIELDS[3]) { reader ->
            reader.readObject<TelvaNor> { reader ->
              TelvaNor(
                reader.readString(TelvaNor.FIELDS[0])!!,
                reader.readCustomType<Any>(TelvaNor.FIELDS[1] as ResponseField.CustomTypeField) as String,
                reader.readCustomType<Any>(TelvaNor.FIELDS[2] as ResponseField.CustomTypeField) as String,
                reader.readCustomType<Any>(TelvaNor.FIELDS[3] as ResponseField.CustomTypeField),
                reader.readCustomType<Any>(TelvaNor.FIELDS[4] as ResponseField.CustomTypeField),
                reader.readString(TelvaNor.FIELDS[5])
              )
            }
          }!!.map { it!! }
        )
      }

      // lhTorroVik is non-nullable in the schema, so a null object fails here.
      return Data(lhTorroVik!!)
    }
  }

  companion object {
    /**
     * Identifies QUERY_DOCUMENT for persisted queries, so change the two together or the id no
     * longer matches the text.
     */
    const val OPERATION_ID: String = "561e9f0dd16c5a5249b1180bc5fff15c70f1ae3a8d9fadc363431e427823eece"

    /**
     * ${'$'} puts a literal dollar sign into the raw string, since a bare $ would start a Kotlin
     * template. The selected names must match the FIELDS arrays that ResponseMapper reads.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        query lhTorroVik(${'$'}spid:ID!, ${'$'}filter: LhTorroVikFilterInput!) {
          lhTorroVik(spid:${'$'}spid, filter: ${'$'}filter) {
            __typename
            filter {
              __typename
              startDate
              endDate
              page
              perPage
            }
            page {
              __typename
              totalCount
              totalPages
            }
            torroVik {
              __typename
              uuid
              roomUuid
              startDate
              endDate
              description
            }
          }
        }
        """.trimIndent())

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "lhTorroVik"
    }
  }

}
