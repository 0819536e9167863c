/*
 * Nests ShimmerData, a data class holding one ShimmerStyle value.
 */
package shimmer2

import app.payment.ShimmerStyle

class ShimmerStates {

    data class ShimmerData(
        val shimmerEnums: ShimmerStyle,
    )
}
