/*
 * Subclassing TypeToken keeps List<CreditCardDetails> available at runtime for Gson.
 */
package app.reservation.json

import payment3.CreditCardDetails
import com.google.gson.reflect.TypeToken

class CreditCardDetailsListTypeToken : TypeToken<List<CreditCardDetails>>()
