package app.reservation4

import app.reservation4.RoomTypeAvailabilitiesQuery.LhRoomTypeAvailabilities

object ItemsResponseMapper : Function1<b7.l_2, RoomTypeAvailabilitiesQuery.LhRoomTypeAvailabilities> {
  override fun invoke(reader: b7.l_2)
      = RoomTypeAvailabilitiesQuery.LhRoomTypeAvailabilities(
      __typename = reader.h(LhRoomTypeAvailabilities.FIELDS[0])!!,
      entries = reader.e(LhRoomTypeAvailabilities.FIELDS[1], EntryMapper2)!!.map { it!! }
  )
}
