package app.reservation.json

import app.draft2.ChargesBreakdown
import xd.a_2

/**
 * A named subclass keeps ChargesBreakdown in its supertype, surviving erasure.
 */
class ChargesBreakdownTypeToken : a_2<ChargesBreakdown>()
