package com.torvino.reservation.details

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import app.reservation4.GraphQlBackend
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.MaterialShapeDrawable
import com.torvino.littlehotelier.LhApplication
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import start.AppStart

/**
 * Starts the app against the backend stand-in with a stored session and what an earlier visit to
 * the main screen leaves behind (the property list and the selected property's details), and opens
 * a reservation's details the way a notification does: through the splash's route.
 */
object DetailsScreen {

    fun signedIn(backend: GraphQlBackend) {
        AppStart.pointAt(backend.stub)
        AppStart.storeSession(backend.stub)
        runBlocking {
            with(LhApplication.appComponent.propertyRepository) {
                fetchPropertyList()
                saveSelectedPropertyId("prop-101")
                fetchSelectedProperty()
            }
        }
    }

    fun open(reservationUuid: String): ReservationDetailsActivity {
        val launch = Intent().putExtra("spid", "prop-101").putExtra("reservation_uuid", reservationUuid)
        val intent = AppStart.launchSplash(launch)!!
        return Robolectric.buildActivity(ReservationDetailsActivity::class.java, intent).setup().get()
    }

    fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        if (view.visibility == View.VISIBLE) {
            if (view is TextView && view.text.isNotBlank()) into.add(view.text.toString())
            if (view is ViewGroup) (0 until view.childCount).forEach { texts(view.getChildAt(it), into) }
        }
        return into
    }

    /** The visible views of [type] in [view]'s tree, in drawing order. */
    fun <T : View> find(view: View, type: Class<T>, into: MutableList<T> = mutableListOf()): List<T> {
        if (view.visibility == View.VISIBLE) {
            if (type.isInstance(view)) into.add(type.cast(view)!!)
            if (view is ViewGroup) (0 until view.childCount).forEach { find(view.getChildAt(it), type, into) }
        }
        return into
    }

    /**
     * How [text] reads against the nearest opaque colour behind it: a button's, a card's or a background's,
     * its own or its parents', or that of a view drawn before it that lies under its middle. A colour span over
     * the text (a menu item's title) is its colour.
     */
    fun contrast(text: TextView): Double {
        val colour = (text.text as? Spanned)?.getSpans(0, text.length(), ForegroundColorSpan::class.java)?.lastOrNull()?.foregroundColor
            ?: text.currentTextColor
        val middle = IntArray(2).also(text::getLocationInWindow).let { Point(it[0] + text.width / 2, it[1] + text.height / 2) }
        var view: View? = text
        while (view != null) {
            val behind = fill(view) ?: under(view, middle)
            if (behind != null) return ColorUtils.calculateContrast(colour, behind)
            view = view.parent as? View
        }
        error("nothing opaque behind ${text.text}")
    }

    /** A MaterialButton's fill: the tint of its shape, which setBackgroundColor sets where the background tint stays. */
    private fun buttonFill(button: MaterialButton): ColorStateList? {
        val layers = ((button.background as? RippleDrawable)?.getDrawable(0) as? InsetDrawable)?.drawable as? LayerDrawable ?: return null
        return (layers.getDrawable(layers.numberOfLayers - 1) as? MaterialShapeDrawable)?.tintList
    }

    /** How [bar]'s back control reads on the window behind the bar: the better of the placeholder's fill and outline. */
    fun backControlContrast(bar: Toolbar): Double {
        val icon = bar.navigationIcon as GradientDrawable
        val behind = (bar.rootView.background as ColorDrawable).color
        val outline = ReflectionHelpers.getField<ColorStateList?>(icon.constantState, "mStrokeColors")
        return listOfNotNull(icon.color, outline).maxOf { ColorUtils.calculateContrast(it.defaultColor, behind) }
    }

    private fun fill(view: View): Int? = when {
        view is MaterialButton -> (buttonFill(view) ?: view.backgroundTintList)?.getColorForState(view.drawableState, 0)
        view is MaterialCardView -> view.cardBackgroundColor.defaultColor
        else -> (view.background as? ColorDrawable)?.color ?: (view.background as? MaterialShapeDrawable)?.fillColor?.defaultColor
            ?: (view.background as? GradientDrawable)?.color?.defaultColor
    }?.takeIf { Color.alpha(it) == 255 }

    /** The opaque colour at [point] of the last drawn of [view]'s earlier siblings and their children. */
    private fun under(view: View, point: Point): Int? {
        val parent = view.parent as? ViewGroup ?: return null
        return (parent.indexOfChild(view) - 1 downTo 0).firstNotNullOfOrNull { top(parent.getChildAt(it), point) }
    }

    private fun top(view: View, point: Point): Int? {
        val at = IntArray(2).also(view::getLocationInWindow)
        if (view.visibility != View.VISIBLE || point.x - at[0] !in 0 until view.width || point.y - at[1] !in 0 until view.height) return null
        return (view as? ViewGroup)?.let { group -> (group.childCount - 1 downTo 0).firstNotNullOfOrNull { top(group.getChildAt(it), point) } }
            ?: fill(view)
    }

    /** Runs the main looper until [until] holds (or 20 s pass) and returns the last value read. */
    fun <T> await(read: () -> T, until: (T) -> Boolean): T {
        val deadline = System.currentTimeMillis() + 20_000
        var value = read()
        while (!until(value) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            value = read()
        }
        return value
    }

    fun awaitTexts(activity: ReservationDetailsActivity, until: (List<String>) -> Boolean): List<String> =
        await({ texts(activity.window.decorView) }, until)
}
