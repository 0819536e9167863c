package app.reservation.json

import com.google.gson.Gson

/**
 * The Gson instances that the reservation table's JSON columns are written and read with, one per
 * column group, as the DAO's readers and insert adapter name them.
 */
object RoomListConverter {
    @JvmField
    val gson = Gson()
}

object PaymentListConverter {
    @JvmField
    val gson = Gson()
}

object CardTypeListConverter {
    @JvmField
    val gson = Gson()
}

object ExtraListConverter {
    @JvmField
    val gson = Gson()
}

object BuyerDetailsConverter {
    @JvmField
    val gson = Gson()
}
