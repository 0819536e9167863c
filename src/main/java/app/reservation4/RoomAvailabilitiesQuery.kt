package app.reservation4

import app.availability.adapters.RoomAvailability
import app.filter.RoomAvailabilitiesFilterInput
import app.filter.ScalarType
import java.io.IOException

class RoomAvailabilitiesQuery(
        val spid: String,
        val filter: RoomAvailabilitiesFilterInput
) : z6.o_2<RoomAvailabilitiesQuery.Data, RoomAvailabilitiesQuery.Data, z6.m_2.b_2> {
 @Transient
 val variables: z6.m_2.b_2 = object : z6.m_2.b_2() {
      override fun c(): Map<String, Any> {
        val result = mutableMapOf<String, Any>()
        result["spid"] = spid
        result["filter"] = filter
        return result
      }

      override fun b(): b7.d_2 {
return RoomAvailabilitiesVariablesMarshaller(this@RoomAvailabilitiesQuery)
      }
    }

 override fun a(): String {
return "15cc585329160144c298c8b78711687336a1cc617599a4f674042d74e7abe0a5"
  }

 override fun c(): String {
return QUERY_DOCUMENT
  }

 override fun e(data: Data?): Data? {
return data
  }

 override fun b(): b7.k_2<Data> {
return RoomAvailabilitiesResponseMapper()
  }

 override fun d(): z6.m_2.b_2 {
return variables
  }

 @Throws(IOException::class)
 override fun f(persistQuery: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: z6.s_2): cn.i_2 {
return b7.f_2.a(this, scalarTypeAdapters, persistQuery, withQueryDocument)
  }

 override fun name(): z6.n_2 {
return OPERATION_NAME
  }

 override fun toString(): String{
 return "LhRoomAvailabilitiesQuery(spid=$spid, filter=$filter)"
  }

 override fun equals(other: Any?): Boolean{
 if (this === other) return true
    if (other !is RoomAvailabilitiesQuery) return false
    if (spid != other.spid) return false
    if (filter != other.filter) return false
    return true
  }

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
      result = 31 * result + (filter?.hashCode() ?: 0)
      result = 31 * result + roomAvailabilities.hashCode()
      return result
    }

  companion object {
     val FIELDS: Array<z6.q_2> = arrayOf(z6.q_2.b_2.h("__typename", "__typename", false), z6.q_2.b_2.g("filter", "filter", true), z6.q_2.b_2.f("roomAvailabilities", "roomAvailabilities", false))
    }
  }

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
     val FIELDS: Array<z6.q_2> = arrayOf(z6.q_2.b_2.h("__typename", "__typename", false), z6.q_2.b_2.f("roomTypeUuids", "roomTypeUuids", true), z6.q_2.b_2.b(ScalarType.DATE, "startDate", "startDate", true), z6.q_2.b_2.b(ScalarType.DATE, "endDate", "endDate", true))
    }
  }

 data class RoomAvailabilityNode (
          val __typename: String,
          val fragments: Fragments
  ) {
  override fun toString(): String{
  return "RoomAvailability(__typename=$__typename, fragments=$fragments)"
    }

  companion object {
     val FIELDS: Array<z6.q_2> = arrayOf(z6.q_2(z6.q_2.e_2.STRING, "__typename", "__typename", emptyMap(), false, emptyList()), z6.q_2(z6.q_2.e_2.STRING, "__typename", "__typename", emptyMap(), false, emptyList()))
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
       val FIELDS: Array<z6.q_2> = arrayOf(z6.q_2(z6.q_2.e_2.FRAGMENT, "__typename", "__typename", emptyMap(), false, emptyList()))
      }
  }
 }

  class Data (
          val lhRoomAvailabilities: LhRoomAvailabilities
  ) : z6.m_2.a_2 {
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
     val FIELDS: Array<z6.q_2> = arrayOf(z6.q_2(z6.q_2.e_2.OBJECT, "lhRoomAvailabilities", "lhRoomAvailabilities", mapOf<String, Any>("spid" to mapOf("kind" to "Variable", "variableName" to "spid"), "filter" to mapOf("kind" to "Variable", "variableName" to "filter")), false, emptyList()))
    }
  }

 /**
 * The query document.
 */
  companion object {
     val QUERY_DOCUMENT: String = b7.i_2.a("query lhRoomAvailabilities($" + "spid:ID!, $" + "filter: LhRoomAvailabilitiesFilterInput!) {\n" + "  lhRoomAvailabilities(spid:$" + "spid, filter: $" + "filter) {\n" + "    __typename\n" + "    filter {\n" + "      __typename\n" + "      roomTypeUuids\n" + "      startDate\n" + "      endDate\n" + "    }\n" + "    roomAvailabilities {\n" + "      __typename\n" + "      ...RoomAvailability\n" + "    }\n" + "  }\n" + "}\n" + "fragment RoomAvailability on LhRoomAvailability {\n" + "  __typename\n" + "  date\n" + "  available\n" + "}")
  val OPERATION_NAME: z6.n_2 = object: z6.n_2 {
    override fun name(): String {
      return "lhRoomAvailabilities"
    }
  }
  }

 class RoomAvailabilitiesVariablesMarshaller constructor(val query: RoomAvailabilitiesQuery) : b7.d_2 {
  @Throws(IOException::class)
  override fun a(writer: b7.e_2){
  writer.d("spid", ScalarType.ID, query.spid)
    writer.a("filter", query.filter.a())
    }
  }

 class RoomAvailabilitiesResponseMapper : b7.k_2<Data>{
 override fun a(reader: p7.a_2): Data{
return Data(lhRoomAvailabilities = reader.d(Data.FIELDS[0], LhRoomAvailabilitiesReader)!!)
  }
 }
}
