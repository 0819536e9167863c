package app.reservation.json

import app.draft2.ReservationExtra2
import com.google.gson.Gson
import xd.a_2

class ReservationListParser {

    companion object {
        @JvmField
        val gson = Gson()

        @JvmStatic
        fun parseList(jsonString: String?): List<ReservationExtra2>? {
            // Null input returns null without parsing; the anonymous subclass supplies the element
            // type.
            return if (jsonString == null) null else gson.fromJson<List<ReservationExtra2>>(jsonString, object : a_2<List<ReservationExtra2>>() {}.b)
        }
    }
}
