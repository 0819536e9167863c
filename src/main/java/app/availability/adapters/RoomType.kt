/*
 * Models a room type from a GraphQL response, with its rooms, photos, rates and default occupancy
 * limits. Each class pairs its properties with a companion fields array of Apollo ResponseField
 * entries giving each response key, its scalar kind and whether it may be null. The nested Room,
 * RoomPhoto and RoomRate classes describe their own elements, since the top-level list entries
 * carry no element shape.
 */
package app.availability.adapters

import app.filter.ScalarType
import com.apollographql.apollo.api.ResponseField

data class RoomType(
  val __typename: String,
  val uuid: String,
  val name: String,
  val category: String,
  val rooms: List<Room>,
  val roomPhotos: List<RoomPhoto>,
  val roomRates: List<RoomRate>,
  val defaultMaximumAdults: Int,
  val defaultMaximumChildren: Int,
  val defaultMaximumInfants: Int,
  val defaultMaximumOccupants: Int
) {
  data class Room(
    val __typename: String,
    val uuid: String,
    val number: String
  ) {
    companion object {
      /**
       * The arguments are response name, field name, arguments, optional flag and conditions.
       * Passing false as the optional flag marks a field that must be present and non-null, as
       * every Room property is. The uuid entry is read through the custom ScalarType.ID rather
       * than as a plain string.
       */
      val fields = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false,
              null), ResponseField.forCustomType("uuid", "uuid", null, false,
              ScalarType.ID, emptyList()),
          ResponseField.forString("number", "number", null, false, null))
    }
  }

  data class RoomPhoto(
    val __typename: String,
    val uuid: String,
    val url: String,
    val thumbnail: String
  ) {
    companion object {
      val fields = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false,
              null), ResponseField.forCustomType("uuid", "uuid", null, false,
              ScalarType.ID, emptyList()),
          ResponseField.forString("url", "url", null, false, null),
          ResponseField.forString("thumbnail", "thumbnail", null, false, null))
    }
  }

  data class RoomRate(
    val __typename: String,
    val uuid: String,
    val name: String,
    val description: String?
  ) {
    companion object {
      /**
       * The description entry is the only one here with the optional flag set to true, matching
       * its nullable String? property; the other three must be present.
       */
      val fields = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false,
              null), ResponseField.forCustomType("uuid", "uuid", null, false,
              ScalarType.ID, emptyList()), ResponseField.forString("name", "name", null,
          false, null),
          ResponseField.forString("description", "description", null, true, null))
    }
  }

  companion object {
    /**
     * The three forList entries only mark the lists as required; their elements' keys come from
     * the nested classes' fields arrays.
     */
    val fields = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("uuid", "uuid", null, false, ScalarType.ID,
            emptyList()), ResponseField.forString("name", "name", null, false,
            null),
        ResponseField.forString("category", "category", null, false, null),
        ResponseField.forList("rooms", "rooms", null, false, emptyList()),
        ResponseField.forList("roomPhotos", "roomPhotos", null, false,
            emptyList()),
        ResponseField.forList("roomRates", "roomRates", null, false,
            emptyList()),
        ResponseField.forInt("defaultMaximumAdults", "defaultMaximumAdults",
            null, false, null),
        ResponseField.forInt("defaultMaximumChildren", "defaultMaximumChildren",
            null, false, null),
        ResponseField.forInt("defaultMaximumInfants", "defaultMaximumInfants",
            null, false, null),
        ResponseField.forInt("defaultMaximumOccupants", "defaultMaximumOccupants",
            null, false, null))
  }
}
