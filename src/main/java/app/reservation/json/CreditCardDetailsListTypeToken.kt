package app.reservation.json

import payment3.CreditCardDetails
import xd.a_2

/**
 * A named subclass keeps List<CreditCardDetails> in its supertype past erasure.
 */
class CreditCardDetailsListTypeToken : a_2<List<CreditCardDetails>>()
