package app.reservation.json

import payment3.AcceptedCardType
import xd.a_2

/**
 * A named subclass keeps List<AcceptedCardType> in its supertype past erasure.
 */
class AcceptedCardTypeListTypeToken : a_2<List<AcceptedCardType>>()
