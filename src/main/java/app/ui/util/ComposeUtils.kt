/*
 * Collects small, mostly independent helpers for the UI layer: Compose backgrounds, gradient color
 * and stop preparation, typefaces, text range adjustment, frame clock access, flow abort, task log
 * lines, duration text and reservation counts. The gradient helpers work as a set:
 * requireColorStops checks the inputs, countTransparentStops gives the extra stop count, and
 * toArgbColors and colorStopPositions must get that same count and color list so their arrays line
 * up index by index. The file-level suppression lets the code use non-public library members such
 * as the TextRange(Long) constructor and AbortFlowException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.util

import android.graphics.Typeface
import android.os.Build
import android.view.View
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedAnimationSpec
import androidx.compose.foundation.background
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.draft2.DraftReservation
import app.util.FormattingUtils
import com.torvino.littlehotelier.view.ViewBindingDelegate
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import okhttp3.internal.concurrent.Task
import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.concurrent.TaskRunner
import java.util.concurrent.TimeUnit

object ComposeUtils {
    @JvmStatic
    fun packFloats(val1: Float, val2: Float): Long {
        val v1 = val1.toBits().toLong()
        val v2 = val2.toBits().toLong()
        // The mask is needed because Int.toLong sign-extends, so a negative val2 such as -1f would
        // otherwise fill the upper half and overwrite val1's bits.
        return (v1 shl 32) or (v2 and 0xFFFFFFFFL)
    }

    /**
     * The exception carries the collector as its owner, so collection stops right after this
     * single value.
     */
    suspend fun emitThenAbort(collector: FlowCollector<Any?>, value: Any?): Nothing {
        collector.emit(value)
        throw AbortFlowException(collector)
    }

    fun logTagged(logger: Task, record: TaskQueue, tag: String) {
        // The tag is left-aligned and padded to 22 characters so the logger names line up in one
        // column. The line goes to TaskRunner.logger; the logger argument only supplies its name.
        TaskRunner.logger.fine("${record.name} ${"%-22s".format(tag)}: ${logger.name}")
    }

    /**
     * Paints the brush at full opacity over a plain rectangle.
     */
    fun brushBackground(brush: Brush): Modifier =
        Modifier.background(
            brush = brush,
            alpha = 1f,
            shape = RectangleShape,
        )

    /**
     * The Long is used bit for bit as Color's packed ULong value, so it must already be in that
     * packed format, not a 0xAARRGGBB integer.
     */
    fun Modifier.backgroundWithShape(color: Long, shape: Shape): Modifier = this.background(
        color = Color(color.toULong()),
        shape = shape,
    )

    fun Modifier.backgroundWithColor(color: Long): Modifier =
        backgroundWithShape(color, RectangleShape)

    /**
     * Only interior colors are counted, because toArgbColors writes two entries for an interior
     * transparent color but one for a first or last one. For example, [red, transparent, blue,
     * transparent] below API 26 gives 1.
     */
    fun countTransparentStops(colors: List<Color>): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26+ needs no extra stops
            0
        } else {
            (1 until colors.lastIndex).count { index ->
                colors[index].alpha == 0.0F
            }
        }

    // Below API 26 each transparent color is replaced by its neighbours with zero alpha
    fun toArgbColors(extraStopsCount: Int, colors: List<Color>): IntArray {
        val resultColors: IntArray = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            IntArray(colors.size) { i ->
                colors[i].toArgb()
            }
        } else {
            IntArray(colors.size + extraStopsCount)
        }
        // On API 26 and later the plain conversion is the result; older releases get a zeroed
        // array that the fold below fills.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) return resultColors

        val lastIndex = colors.lastIndex
        // The accumulator is the next write index. The array is only large enough when
        // extraStopsCount came from countTransparentStops on this same list. For example, [red,
        // transparent, blue] gives red, red at alpha 0, blue at alpha 0, blue.
        colors.indices.fold(0) { i: Int, it: Int ->
            val color = colors[it]
            val alpha = color.alpha
            if (alpha == 0.0F) {
                // A transparent first color reads colors[1], so the list needs at least two
                // colors.
                if (it == 0) {
                    resultColors[i + 0] =
                        colors[1].copy(
                            alpha = 0.0f
                        ).toArgb()
                    i + 1
                } else if (it == lastIndex) {
                    resultColors[i + 0] =
                        colors[it - 1].copy(
                            alpha = 0.0f
                        ).toArgb()
                    i + 1
                } else {
                    val c1 = colors[it - 1]
                    resultColors[i + 0] =
                        c1.copy(
                            alpha = 0.0f
                        ).toArgb()
                    resultColors[i + 1] =
                        colors[it + 1].copy(
                            alpha = 0.0f
                        ).toArgb()
                    i + 2
                }
            } else {
                resultColors[i + 0] =
                    color.toArgb()
                i + 1
            }
        }
        return resultColors
    }

    fun colorStopPositions(
        colorStops: List<Float>?,
        colors: List<Color>,
        extraStopsCount: Int,
    ): FloatArray? {
        // With no extra stops, the caller's positions, or null, pass through unchanged.
        if (extraStopsCount == 0) {
            return colorStops?.toFloatArray()
        }
        val result = FloatArray(colors.size + extraStopsCount)
        result[0] = colorStops?.get(0) ?: 0f
        val lastIndex = colors.lastIndex
        var i = 1
        // Positions follow the colors written by toArgbColors; without given stops they are evenly
        // spaced. For example, [red, transparent, blue] with null stops gives 0, 0.5, 0.5, 1.
        for (index in 1 until lastIndex) {
            val c1 = colors[index]
            val v1 = if (colorStops != null) colorStops[index] else {
                index.toFloat() / colors.lastIndex
            }
            result[i++] = v1
            // A transparent stop takes its position twice
            if (c1.alpha == 0.0F) {
                result[i++] = v1
            }
        }
        result[i] = colorStops?.get(colors.lastIndex) ?: 1f
        return result
    }

    fun createTypeface(
        name: String?,
        fontWeight: FontWeight,
        style: Int,
    ): Typeface {
        // Plain requests return the shared default without building a typeface.
        if (style == 0 && fontWeight == FontWeight.Normal && name.isNullOrEmpty()) {
            return Typeface.DEFAULT
        }
        // A named family is first created in normal style, then given the numeric weight; style 1
        // selects italic.
        return Typeface.create(
            name?.let { Typeface.create(it, 0) } ?: Typeface.DEFAULT,
            fontWeight.weight,
            style == 1
        )
    }

    fun formatDuration(nanos: Long): String {
        val str = when {
            // Integer division truncates toward zero, so half a unit is subtracted for negatives
            // and added for positives to round to nearest. For example, -1500 ns gives -2 µs and
            // 1_500_000 ns gives 2 ms.
            nanos <= -999_500_000 -> "${(nanos - 500_000_000) / 1_000_000_000} s "
            nanos <= -999_500 -> "${(nanos - 500_000) / 1_000_000} ms"
            nanos <= 0 -> "${(nanos - 500) / 1_000} µs"
            // Cut-offs sit at 999.5 units so rounding never shows 1000 of a unit; 999_499 ns is
            // 999 µs and 999_500 ns is 1 ms.
            nanos < 999_500 -> "${(nanos + 500) / 1_000} µs"
            nanos < 999_500_000 -> "${(nanos + 500_000) / 1_000_000} ms"
            else -> "${(nanos + 500_000_000) / 1_000_000_000} s "
        }
        // Seconds carry a trailing space so every unit is two characters wide, and the text is
        // right-aligned in six columns.
        return "%6s".format(str)
    }

    fun daysBetween(
        draft: DraftReservation,
    ): Int {
        // A missing check-in or check-out date counts as one day.
        val start = draft.checkInDate ?: return 1
        val end = draft.checkOutDate ?: return 1

        val startMs = start.time
        val endMs = end.time
        // The millisecond difference is truncated to whole days, so 2 days and 23 hours gives 2.
        return TimeUnit.DAYS.convert(
            (endMs - startMs),
            TimeUnit.MILLISECONDS
        ).toInt() + 1 - 1
    }

    /**
     * Anonymous classes have an empty simple name, so their full name is used. The identity hash
     * is zero-padded to at least seven hex digits, for example Foo@0001a2b.
     */
    fun describeObject(obj: Any) =
        "${
            if (obj::class.java.isAnonymousClass) {
                obj::class.java.name
            } else {
                obj::class.java.simpleName
            }
        }@${
            String.format(
                "%07x",
                System.identityHashCode(obj)
            )
        }"

    /**
     * Both checks throw IllegalArgumentException; with explicit stops only the lengths must match,
     * and there is no minimum count.
     */
    fun requireColorStops(colors: List<Color>, colorStops: List<Float>?) {
        if (colorStops == null) {
            require(colors.size >= 2) {
                "colors must have length of at least 2 if colorStops is omitted."
            }
        } else {
            require(colors.size == colorStops.size) {
                "colors and colorStops arguments must have equal length."
            }
        }
    }

    /**
     * Throws IllegalStateException when the context holds no frame clock; awaitFrame depends on
     * this.
     */
    fun requireFrameClock(context: CoroutineContext): MonotonicFrameClock {
        return context[MonotonicFrameClock.Key]
            ?: error(
                "A MonotonicFrameClock is not available in this CoroutineContext. " +
                        "Callers should supply an appropriate MonotonicFrameClock using " +
                        "withContext."
            )
    }

    // Shifts or shrinks the packed range [l] depending on how it overlaps the packed range [c]
    fun clampRange(l: Long, c: Long): Long {
        var o = TextRange(l).start
        var e = TextRange(l).end
        val l2 = TextRange(c).start
        val d = TextRange(l).end

        // In the examples below, ranges run from start to end with start no greater than end. When
        // there is no overlap, a range after c moves left by c's length ([10,15] minus [2,5] gives
        // [7,12]) and a range before c stays.
        if (l2 >= d || TextRange(l).start >= TextRange(c).end) {
            if (e > TextRange(c).start) {
                o -= TextRange(c).end - TextRange(c).start
                e -= TextRange(c).end - TextRange(c).start
            }
        } else if (!(TextRange(c).start > TextRange(l).start || TextRange(l).end > TextRange(c).end)) {
            // l lies inside c, so it collapses to c's start ([3,4] with [2,6] gives [2,2]).
            o = TextRange(c).start
            e = o
        } else if (!(TextRange(l).start > TextRange(c).start || TextRange(c).end > TextRange(l).end)) {
            // c lies inside l, so only the end shrinks by c's length ([1,10] with [3,5] gives
            // [1,8]).
            e -= TextRange(c).end - TextRange(c).start
        } else if (o < TextRange(c).end && TextRange(c).start <= o) {
            // l starts inside c and runs past it ([4,9] with [2,6] gives [2,5]).
            o = TextRange(c).start
            e -= TextRange(c).end - TextRange(c).start
        } else {
            // l starts before c and ends inside it ([1,4] with [3,8] gives [1,3]).
            e = TextRange(c).start
        }

        return FormattingUtils.textRange(o, e)
    }

    /**
     * A room with no adult count counts as one adult; no rooms gives 0.
     */
    fun totalAdults(draft: DraftReservation): Int =
        draft.rooms.sumOf { it.adultsCount ?: 1 }


    /**
     * A missing child count adds nothing.
     */
    fun totalChildren(draft: DraftReservation): Int =
        draft.rooms.sumOf { it.childrenCount ?: 0 }

    /**
     * Suspends until the next frame of the clock in the caller's coroutine context.
     */
    suspend fun <R> awaitFrame(onFrame: (frameTimeNanos: Long) -> R): R =
        requireFrameClock(coroutineContext).withFrameNanos(onFrame)

    /**
     * time is in milliseconds and is scaled to nanoseconds, so 16 becomes 16_000_000.
     */
    fun VectorizedAnimationSpec<AnimationVector>.animateValue(
        time: Long,
        start: AnimationVector,
        end: AnimationVector,
        startVelocity: AnimationVector,
    ): AnimationVector =
        getValueFromNanos(
            time * 1_000_000L,
            start,
            end,
            startVelocity,
        )

    /**
     * Only builds the delegate; when the binding is created and released is up to
     * ViewBindingDelegate.
     */
    fun <VB : ViewBinding> viewBinding(fragment: Fragment, viewBindingFactory: (View) -> VB): ViewBindingDelegate<VB> =
        ViewBindingDelegate<VB>(fragment, viewBindingFactory)
}

/**
 * Binds a fragment's view lazily with the given factory; the binding is dropped with the view.
 */
fun <VB : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> VB): ViewBindingDelegate<VB> =
    ComposeUtils.viewBinding(this, viewBindingFactory)
