/*
 * Subclassing TypeToken gives Gson the ChargesBreakdown type as a reusable token.
 */
package app.reservation.json

import app.draft2.ChargesBreakdown
import com.google.gson.reflect.TypeToken

class ChargesBreakdownTypeToken : TypeToken<ChargesBreakdown>()
