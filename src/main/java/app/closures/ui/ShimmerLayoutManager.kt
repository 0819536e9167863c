/*
 * Stateless holder whose nested Data wraps a single ShimmerStyle value.
 */
package app.closures.ui

import app.payment.ShimmerStyle

class ShimmerLayoutManager {
    data class Data(
        val shimmerEnums: ShimmerStyle
    )
}
