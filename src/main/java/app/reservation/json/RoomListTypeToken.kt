/*
 * Subclassing TypeToken keeps List<Room> available at runtime for Gson.
 */
package app.reservation.json

import com.torvino.repository.reservation.model.Room
import com.google.gson.reflect.TypeToken

class RoomListTypeToken : TypeToken<List<Room>>()
