/*
 * Defines a GraphQL query for the room availabilities of one spid under a filter, together with
 * the typed model its reply is parsed into. RoomAvailabilitiesVariablesMarshaller writes spid and
 * filter into the request, and OperationRequestBodyComposer builds the body. Parsing runs
 * SimpleOperationResponseParser through RoomAvailabilitiesResponseMapper and
 * LhRoomAvailabilitiesReader. These read fields by index from the nested FIELDS arrays, so those
 * arrays must keep their order and match QUERY_DOCUMENT.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import okio.BufferedSource
import okio.Buffer
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.ResponseReader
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
import okio.ByteString
import app.availability.adapters.RoomAvailability
import app.filter.RoomAvailabilitiesFilterInput
import app.filter.ScalarType
import java.io.IOException

class RoomAvailabilitiesQuery(
        val spid: String,
        val filter: RoomAvailabilitiesFilterInput
) : Query<RoomAvailabilitiesQuery.Data, RoomAvailabilitiesQuery.Data, Operation.Variables> {
 @Transient
 val variables: Operation.Variables = object : Operation.Variables() {
      override fun valueMap(): Map<String, Any> {
        val result = mutableMapOf<String, Any>()
        result["spid"] = spid
        result["filter"] = filter
        return result
      }

      override fun marshaller(): InputFieldMarshaller {
return RoomAvailabilitiesVariablesMarshaller(this@RoomAvailabilitiesQuery)
      }
    }

 /**
  * Returns a constant id. Nothing here recomputes it from QUERY_DOCUMENT, so the two are never
  * checked against each other.
  */
 override fun operationId(): String {
return "15cc585329160144c298c8b78711687336a1cc617599a4f674042d74e7abe0a5"
  }

 override fun queryDocument(): String {
return QUERY_DOCUMENT
  }

 /**
  * Data is both the raw and the wrapped result type, so the parsed value passes through unchanged,
  * null included.
  */
 override fun wrapData(data: Data?): Data? {
return data
  }

 override fun responseFieldMapper(): ResponseFieldMapper<Data> {
return RoomAvailabilitiesResponseMapper()
  }

 override fun variables(): Operation.Variables {
return variables
  }

 @Throws(IOException::class)
 override fun composeRequestBody(persistQuery: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
return OperationRequestBodyComposer.compose(this, persistQuery, withQueryDocument, scalarTypeAdapters)
  }

 /**
  * SimpleOperationResponseParser reads the reply and maps its data through responseFieldMapper().
  * The given adapters decide how custom scalars, such as the filter dates, are converted.
  */
 override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<RoomAvailabilitiesQuery.Data> =
     SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

 /**
  * Copies the bytes into a new okio Buffer so that the BufferedSource overload can parse them.
  */
 override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<RoomAvailabilitiesQuery.Data> =
     parse(Buffer().write(byteString), scalarTypeAdapters)

 /**
  * Overloads without adapters fall back to ScalarTypeAdapters.DEFAULT for custom scalars.
  */
 override fun parse(source: BufferedSource): Response<RoomAvailabilitiesQuery.Data> = parse(source, ScalarTypeAdapters.DEFAULT)

 override fun parse(byteString: ByteString): Response<RoomAvailabilitiesQuery.Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

 /**
  * Always includes the document text and never sets the persisted-query flag, whatever adapters
  * are passed.
  */
 override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
     OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

 override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

 override fun name(): OperationName {
return OPERATION_NAME
  }

 override fun toString(): String{
 return "LhRoomAvailabilitiesQuery(spid=$spid, filter=$filter)"
  }

 /**
  * Two queries match when both spid and filter are equal, with the filter compared by its own
  * equals.
  */
 override fun equals(other: Any?): Boolean{
 if (this === other) return true
    if (other !is RoomAvailabilitiesQuery) return false
    if (spid != other.spid) return false
    if (filter != other.filter) return false
    return true
  }

 /**
  * Combines the two hashes as 31 * spid hash + filter hash; for example, hashes 2 and 5 give 31 *
  * 2 + 5 = 67.
  */
 override fun hashCode(): Int{
 var result = spid.hashCode()
    result = 31 * result + filter.hashCode()
    return result
  }

 class LhRoomAvailabilities (
          val __typename: String,
          val filter: Filter?,
          val roomAvailabilities: List<RoomAvailabilityNode>
  ) {
  override fun toString(): String{
  return "LhRoomAvailabilities(__typename=$__typename, filter=$filter, roomAvailabilities=$roomAvailabilities)"
    }

  override fun equals(other: Any?): Boolean{
  if (this === other) return true
      if (other !is LhRoomAvailabilities) return false
      if (__typename != other.__typename) return false
      if (filter != other.filter) return false
      if (roomAvailabilities != other.roomAvailabilities) return false
      return true
    }

  override fun hashCode(): Int{
  var result = __typename.hashCode()
      // A missing filter adds 0. For a typename hash of 1 and a list hash of 4, the result is (31
      // * 1 + 0) * 31 + 4 = 965.
      result = 31 * result + (filter?.hashCode() ?: 0)
      result = 31 * result + roomAvailabilities.hashCode()
      return result
    }

  companion object {
     /**
      * Index 0 is the typename, 1 the filter and 2 the list, as LhRoomAvailabilitiesReader reads
      * them. The boolean marks whether a field may be null, so only filter is optional.
      */
     val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forObject("filter", "filter", null, true, null), ResponseField.forList("roomAvailabilities", "roomAvailabilities", null, false, null))
    }
  }

 /**
  * Filter object from the response. startDate and endDate are typed Any? because they are DATE
  * custom scalars, whose runtime type depends on the adapters used when parsing.
  */
 class Filter (
          val __typename: String,
          val roomTypeUuids: List<String>?,
          val startDate: Any?,
          val endDate: Any?
  ) {
  override fun toString(): String{
  return "Filter(__typename=$__typename, roomTypeUuids=$roomTypeUuids, startDate=$startDate, endDate=$endDate)"
    }

  override fun equals(other: Any?): Boolean{
  if (this === other) return true
      if (other !is Filter) return false
      if (__typename != other.__typename) return false
      if (roomTypeUuids != other.roomTypeUuids) return false
      if (startDate != other.startDate) return false
      if (endDate != other.endDate) return false
      return true
    }

  override fun hashCode(): Int{
  var result = __typename.hashCode()
      result = 31 * result + (roomTypeUuids?.hashCode() ?: 0)
      result = 31 * result + (startDate?.hashCode() ?: 0)
      result = 31 * result + (endDate?.hashCode() ?: 0)
      return result
    }

  companion object {
     /**
      * Only __typename is required. roomTypeUuids and both dates may be null, and the dates are
      * declared as ScalarType.DATE custom fields.
      */
     val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forList("roomTypeUuids", "roomTypeUuids", null, true, null), ResponseField.forCustomType("startDate", "startDate", null, true, ScalarType.DATE, null), ResponseField.forCustomType("endDate", "endDate", null, true, ScalarType.DATE, null))
    }
  }

 /**
  * Because this is a data class, equals and hashCode are generated from __typename and fragments.
  * Only toString is overridden, and it prints the name RoomAvailability.
  */
 data class RoomAvailabilityNode (
          val __typename: String,
          val fragments: Fragments
  ) {
  override fun toString(): String{
  return "RoomAvailability(__typename=$__typename, fragments=$fragments)"
    }

  companion object {
     val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()), ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()))
    }

  class Fragments (
            val roomAvailability: RoomAvailability
    ) {
    override fun toString(): String{
    return "Fragments(roomAvailability=$roomAvailability)"
      }

    override fun equals(other: Any?): Boolean{
    if (this === other) return true
        if (other !is Fragments) return false
        if (roomAvailability != other.roomAvailability) return false
        return true
      }

    override fun hashCode(): Int{
    return roomAvailability.hashCode()
      }

    companion object {
       /**
        * Single fragment entry keyed on __typename, which a reader passes to readFragment to read
        * the fragment's fields from the same object.
        */
       val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename", "__typename", emptyList()))
      }
  }
 }

  class Data (
          val lhRoomAvailabilities: LhRoomAvailabilities
  ) : Operation.Data {
    // Data is only read from responses; nothing writes it back to a store.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      throw UnsupportedOperationException("Data is read-only")
    }

  override fun toString(): String{
  return "Data(lhRoomAvailabilities=$lhRoomAvailabilities)"
    }

  override fun equals(other: Any?): Boolean{
  if (this === other) return true
      if (other !is Data) return false
      if (lhRoomAvailabilities != other.lhRoomAvailabilities) return false
      return true
    }

  override fun hashCode(): Int{
  return lhRoomAvailabilities.hashCode()
    }

  companion object {
     /**
      * The field's spid and filter arguments refer to the operation variables of the same names
      * from valueMap. The field is marked non-null.
      */
     val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject( "lhRoomAvailabilities", "lhRoomAvailabilities", mapOf<String, Any>("spid" to mapOf("kind" to "Variable", "variableName" to "spid"), "filter" to mapOf("kind" to "Variable", "variableName" to "filter")), false, emptyList()))
    }
  }

 /**
 * The query document.
 */
  companion object {
     /**
      * Each dollar sign is concatenated separately so that Kotlin does not read $spid or $filter
      * as string templates, and minify then compacts the whitespace. The RoomAvailability fragment
      * selects date and available for each list item.
      */
     val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query lhRoomAvailabilities($" + "spid:ID!, $" + "filter: LhRoomAvailabilitiesFilterInput!) {\n" + "  lhRoomAvailabilities(spid:$" + "spid, filter: $" + "filter) {\n" + "    __typename\n" + "    filter {\n" + "      __typename\n" + "      roomTypeUuids\n" + "      startDate\n" + "      endDate\n" + "    }\n" + "    roomAvailabilities {\n" + "      __typename\n" + "      ...RoomAvailability\n" + "    }\n" + "  }\n" + "}\n" + "fragment RoomAvailability on LhRoomAvailability {\n" + "  __typename\n" + "  date\n" + "  available\n" + "}")
  val OPERATION_NAME: OperationName = object: OperationName {
    override fun name(): String {
      return "lhRoomAvailabilities"
    }
  }
  }

 class RoomAvailabilitiesVariablesMarshaller constructor(val query: RoomAvailabilitiesQuery) : InputFieldMarshaller {
  @Throws(IOException::class)
  override fun marshal(writer: InputFieldWriter){
  // spid is written as the custom ID scalar and converted by the writer's adapter for
  // ScalarType.ID.
  writer.writeCustom("spid", ScalarType.ID, query.spid)
    writer.writeObject("filter", query.filter.marshaller())
    }
  }

 class RoomAvailabilitiesResponseMapper : ResponseFieldMapper<Data>{
 override fun map(reader: ResponseReader): Data{
// A null lhRoomAvailabilities in the response throws here, because Data requires it, so no partial
// Data is built.
return Data(lhRoomAvailabilities = reader.readObject(Data.FIELDS[0], LhRoomAvailabilitiesReader)!!)
  }
 }
}
