package app.reservation.json

import payment3.RefundMethod
import xd.a_2

/**
 * A named subclass keeps List<RefundMethod> in its supertype past erasure.
 */
class RefundMethodListTypeToken : a_2<List<RefundMethod>>()
