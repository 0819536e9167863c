/*
 * Wraps one ShimmerStyle in a data class whose toString prints it as Data.
 */
package app.reservation.roompicker

import app.payment.ShimmerStyle

class ShimmerHolder {
    data class ShimmerEnumsData(
        val shimmerEnums: ShimmerStyle
    ) {
        override fun toString(): String = "Data(shimmerEnums=$shimmerEnums)"
    }
}
