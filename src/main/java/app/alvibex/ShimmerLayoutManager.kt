/*
 * Wraps a shimmer style in a data class. The manager holds no state.
 */
package app.alvibex

import app.payment.ShimmerStyle

class ShimmerLayoutManager {
  data class Data(
    val shimmerEnums: ShimmerStyle
  )
}
