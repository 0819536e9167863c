package app.timeline

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.torvino.littlehotelier.reservation.R

/**
 * The timeline's images, each loaded once by the code that first draws it and kept here.
 */
class UnallocatedDrawables(val context: Context) {
    val resources: Resources = context.resources

    /** Tiled pattern over days up to today. */
    var pastDatesPattern: BitmapDrawable? = null

    /** Chevron beside a room type's unallocated count. */
    val chevronDrawable: Drawable? = AppCompatResources.getDrawable(context, R.drawable.ic_chevron_right_timeline)

    /** Marker of a stay with an outstanding balance. */
    var checkDrawable: Drawable? = null

    /** Guest icon before a stay's guest count. */
    var placeholderDrawable: Drawable? = null

    /** Night icon before a stay's night count. */
    var iconDrawable: Drawable? = null
}
