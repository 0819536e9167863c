/*
 * Subclassing TypeToken keeps List<AcceptedCardType> available at runtime for Gson.
 */
package app.reservation.json

import payment3.AcceptedCardType
import com.google.gson.reflect.TypeToken

class AcceptedCardTypeListTypeToken : TypeToken<List<AcceptedCardType>>()
