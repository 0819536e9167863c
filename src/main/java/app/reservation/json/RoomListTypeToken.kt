package app.reservation.json

import com.torvino.repository.reservation.model.Room
import xd.a_2

/**
 * A named subclass keeps List<Room> in its supertype past erasure.
 */
class RoomListTypeToken : a_2<List<Room>>()
