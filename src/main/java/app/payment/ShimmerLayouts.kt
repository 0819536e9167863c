/*
 * Maps each ShimmerStyle to the layout resource used to draw that shimmer placeholder.
 */
package app.payment

import com.torvino.littlehotelier.R

object ShimmerLayouts {

    fun layoutResId(shimmerStyle: ShimmerStyle): Int =
            when (shimmerStyle) {
                ShimmerStyle.SMALL_BOX -> R.layout.item_shimmer_box_small
                ShimmerStyle.MEDIUM_BOX -> R.layout.item_shimmer_box_medium
                ShimmerStyle.LARGE_BOX -> R.layout.item_shimmer_box_large
                ShimmerStyle.SMALL_DETAILS -> R.layout.item_shimmer_details_small
                ShimmerStyle.HEADER_DETAILS -> R.layout.item_shimmer_box_header
                ShimmerStyle.LARGE_DETAILS -> R.layout.item_shimmer_details_large
                ShimmerStyle.HALF_BUTTON -> R.layout.item_shimmer_button_half
                ShimmerStyle.FULL_BUTTON -> R.layout.item_shimmer_button_full
                ShimmerStyle.CREDIT_CARD_DETAILS -> R.layout.item_shimmer_box_credit_card_details
                // FORM_FIELD and SELECT_PROPERTY share one layout, so changing that layout changes
                // both.
                ShimmerStyle.FORM_FIELD,
                ShimmerStyle.SELECT_PROPERTY -> R.layout.item_shimmer_form_field
            }
}
