/*
 * Styles a card-like view group by one of four corner positions, pairing a background drawable
 * with the matching corner rounding. MIDDLE sets only the background.
 */
package app.ui.card

import android.view.ViewGroup
import com.torvino.littlehotelier.R
import app.ui.helpers.applyBottomSheetCorners
import app.base.BottomRadiusOutlineProvider
import app.base.RoundedOutlineProvider

fun ViewGroup.applyShape(shape: CornerPosition) = when (shape) {
    CornerPosition.TOP -> {
        // Rounding for this position is left to applyBottomSheetCorners, using the small card
        // radius.
        applyBottomSheetCorners(defaultRadius = R.dimen.card_radius_small)
        setBackgroundResource(R.drawable.bg_card_top)
    }

    CornerPosition.BOTTOM -> {
        val radius = resources.getDimensionPixelOffset(R.dimen.card_radius_small).toFloat()
        outlineProvider = app.base.BottomRadiusOutlineProvider(radius)
        // Clipping is enabled only when the dimension resolves to a positive radius, so a zero
        // radius leaves children unclipped.
        clipToOutline = radius > 0f
        setBackgroundResource(R.drawable.bg_card_bottom)
    }

    CornerPosition.MIDDLE -> {
        setBackgroundResource(R.drawable.bg_card_middle)
    }

    CornerPosition.ROUNDED -> {
        val radius = resources.getDimensionPixelOffset(R.dimen.card_radius_small).toFloat()
        outlineProvider = app.base.RoundedOutlineProvider(radius)
        clipToOutline = radius > 0f
        setBackgroundResource(R.drawable.bg_card_round)
    }
}
