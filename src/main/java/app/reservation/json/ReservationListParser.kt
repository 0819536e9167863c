package app.reservation.json

import app.charges.TaxCharge
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ReservationListParser {

    companion object {
        @JvmField
        val gson = Gson()

        @JvmStatic
        fun parseList(jsonString: String?): List<TaxCharge> {
            // Null input gives an empty list without parsing; the anonymous subclass supplies the
            // element type.
            return if (jsonString == null) emptyList() else gson.fromJson<List<TaxCharge>>(jsonString, object : TypeToken<List<TaxCharge>>() {}.type)
        }
    }
}
