/*
 * Fetches room-type and per-room availability for one spid under a filter, with an optional appId.
 * Its three variables are written by the variables() marshaller for the request and mirrored in
 * valueMap(). The argument maps in RoomTypeAvailabilitiesData.FIELDS bind the root field's
 * arguments to those same names. Responses go through SimpleOperationResponseParser into
 * responseFieldMapper(), which requires the root object to be present. The nested classes describe
 * each list element, and their FIELDS arrays list the response keys in constructor order, with
 * optional flags that match the Kotlin nullability.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import okio.BufferedSource
import okio.Buffer
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import app.filter.AvailabilityStatus
import app.filter.RoomTypeAvailabilitiesFilterInput
import app.filter.ScalarType
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters

data class RoomTypeAvailabilitiesQuery(
    val appId: Input<String>,
    val spid: String,
    val filter: RoomTypeAvailabilitiesFilterInput
) : Query<RoomTypeAvailabilitiesQuery.RoomTypeAvailabilitiesData, RoomTypeAvailabilitiesQuery.RoomTypeAvailabilitiesData, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

   /**
    * Every parse overload funnels into this one, where the parser walks the JSON with
    * responseFieldMapper() and the supplied scalar adapters.
    */
   override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<RoomTypeAvailabilitiesQuery.RoomTypeAvailabilitiesData> =
       SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

   override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<RoomTypeAvailabilitiesQuery.RoomTypeAvailabilitiesData> =
       parse(Buffer().write(byteString), scalarTypeAdapters)

   override fun parse(source: BufferedSource): Response<RoomTypeAvailabilitiesQuery.RoomTypeAvailabilitiesData> = parse(source, ScalarTypeAdapters.DEFAULT)

   override fun parse(byteString: ByteString): Response<RoomTypeAvailabilitiesQuery.RoomTypeAvailabilitiesData> = parse(byteString, ScalarTypeAdapters.DEFAULT)

   /**
    * Fixes autoPersistQueries to false and withQueryDocument to true, so the full query text is
    * always sent.
    */
   override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
       OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

   override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

   override fun name(): OperationName = OPERATION_NAME

    @Transient
    private val variables: Operation.Variables =
        object : Operation.Variables() {
            override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
                override fun marshal(writer: InputFieldWriter) {
                    // appId is only sent when it was explicitly set
                    if (appId.defined) {
                        // An appId that is defined but null still reaches writeCustom, so the key
                        // is sent with a null value, while an undefined appId omits the key. The
                        // document declares $appId as a nullable ID.
                        writer.writeCustom("appId", ScalarType.ID, appId.value)
                    }
                    // spid is always written as the ID custom scalar, matching the non-null
                    // $spid:ID! declaration.
                    writer.writeCustom("spid", ScalarType.ID, spid)
                    writer.writeObject("filter", filter.marshaller())
                }
            }

            override fun valueMap(): Map<String, Any?> {
                // LinkedHashMap keeps the order appId, spid, filter. With appId undefined the map
                // holds two entries, spid and filter; once appId is defined, even as null, it
                // holds three.
                val map = LinkedHashMap<String, Any?>()
                if (appId.defined) {
                    map["appId"] = appId.value
                }
                map["spid"] = spid
                map["filter"] = filter
                return map
            }
        }

    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper(): ResponseFieldMapper<RoomTypeAvailabilitiesData> =
        object : ResponseFieldMapper<RoomTypeAvailabilitiesData> {
            // Reads the root object at FIELDS[0] with ItemsResponseMapper. The !! turns a null
            // lhRoomTypeAvailabilities into a NullPointerException, in line with that field being
            // non-optional.
            override fun map(reader: ResponseReader): RoomTypeAvailabilitiesData =
                RoomTypeAvailabilitiesData(
                    reader.readObject(RoomTypeAvailabilitiesData.FIELDS[0], ItemsResponseMapper)!!
                )
        }

    override fun wrapData(data: RoomTypeAvailabilitiesData?): RoomTypeAvailabilitiesData? = data

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun toString(): String =
        "LhRoomTypeAvailabilitiesQuery(appId=$appId, spid=$spid, filter=$filter)"

    data class LhRoomTypeAvailabilities(
        val __typename: String,
        val roomTypeAvailabilities: List<RoomTypeAvailability>) {

        companion object {
            val FIELDS = arrayOf(
                ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()),
                ResponseField.forList( "roomTypeAvailabilities", "roomTypeAvailabilities", emptyMap(), false, emptyList())
            )
        }
    }


    /**
     * Response data of the query, as handed to [wrapData].
     */
    data class RoomTypeAvailabilitiesData(val lhRoomTypeAvailabilities: LhRoomTypeAvailabilities) : Operation.Data {
      // Data is only read from responses; nothing writes it back to a store.
      override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        // The exception is raised only when the returned marshaller runs, not when marshaller() is
        // called.
        throw UnsupportedOperationException("RoomTypeAvailabilitiesData is read-only")
      }


        override fun toString(): String = "Data(lhRoomTypeAvailabilities=$lhRoomTypeAvailabilities)"

        companion object {
            /**
             * Each of the three arguments is bound to the variable of the same name, so renaming
             * one means changing this map, the marshaller, valueMap and QUERY_DOCUMENT together.
             */
            val FIELDS = arrayOf(
                ResponseField.forObject( "lhRoomTypeAvailabilities", "lhRoomTypeAvailabilities", mapOf(
                    "appId" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "appId"
                    ),
                    "spid" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "spid"
                    ),
                    "filter" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "filter"
                    )
                ), false, emptyList())
            )
        }
    }

    /**
     * name is the only nullable property here, and its FIELDS entry is the only one marked
     * optional.
     */
    data class RoomTypeAvailability(
        val __typename: String,
        val uuid: String,
        val name: String?,
        val availability: AvailabilityStatus,
        val rooms: List<Room2>
    ){
        companion object {
            /**
             * uuid is declared with the ID custom scalar, and availability is declared as an enum
             * field matching the AvailabilityStatus property.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("uuid", "uuid", null, false, ScalarType.ID, null),
                ResponseField.forString("name", "name", null, true, null),
                ResponseField.forEnum("availability", "availability", null, false, null),
                ResponseField.forList("rooms", "rooms", null, false, null)
            )
        }
    }

    data class Room2(
        val __typename: String,
        val uuid: String,
        val number: String?,
        val availability: AvailabilityStatus) {

        /**
         * Replaces the data-class default text, so the output starts with Room rather than Room2.
         */
        override fun toString(): String =
            "Room(__typename=$__typename, uuid=$uuid, number=$number, availability=$availability)"

        companion object {
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("uuid", "uuid", null, false, ScalarType.ID, null),
                ResponseField.forString("number", "number", null, true, null),
                ResponseField.forEnum("availability", "availability", null, false, null)
            )
        }
    }

    companion object {
        /**
         * ${'$'} produces a literal dollar sign inside the raw string, and the minified text is
         * computed once when the companion initializes.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
            query lhRoomTypeAvailabilities(${'$'}appId:ID, ${'$'}spid:ID!, ${'$'}filter: LhRoomTypeAvailabilitiesFilterInput!) {
              lhRoomTypeAvailabilities(appId:${'$'}appId, spid:${'$'}spid, filter: ${'$'}filter) {
                __typename
                roomTypeAvailabilities {
                  __typename
                  uuid
                  name
                  availability
                  rooms {
                    __typename
                    uuid
                    number
                    availability
                  }
                }
              }
            }""".trimIndent())
        /**
         * Returned by operationId() and sent as the persisted-query hash only when a request is
         * composed with autoPersistQueries set.
         */
        private val OPERATION_ID: String =
            "561ceb9a70625ba00b946e68e64992625381d0a0a2a90af7818cfc49bf135c6e"
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "lhRoomTypeAvailabilities"
        }
    }
}
