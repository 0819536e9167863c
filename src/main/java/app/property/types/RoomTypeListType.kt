/*
 * TypeToken subclass that keeps List<PropertyRoomType>'s element type despite generic erasure.
 */
package app.property.types

import com.google.gson.reflect.TypeToken
import com.torvino.repository.property.model.PropertyRoomType

class RoomTypeListType : TypeToken<List<PropertyRoomType>>()
