/*
 * Subclassing TypeToken gives Gson the BuyerDetails type as a reusable token.
 */
package app.reservation.json

import com.torvino.repository.reservation.model.BuyerDetails
import com.google.gson.reflect.TypeToken

class BuyerDetailsTypeToken : TypeToken<BuyerDetails>()
