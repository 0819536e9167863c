package app.reservation.json

import com.torvino.repository.reservation.model.BuyerDetails
import xd.a_2

/**
 * A named subclass keeps BuyerDetails in its supertype, surviving erasure.
 */
class BuyerDetailsTypeToken : a_2<BuyerDetails>()
