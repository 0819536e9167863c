/*
 * Collects stand-alone helpers for coroutines, Compose modifiers, graphics, animation, system
 * properties and bit manipulation, and the object holds no fields. The suppression lets the file
 * reach internal kotlinx.coroutines and Compose members that normal visibility rules would reject.
 * These include RendezvousChannel, JobImpl, ScopeCoroutine, Api26Bitmap and the pointer event's
 * internal MotionEvent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.os.Build
import android.util.DisplayMetrics
import android.view.MotionEvent
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.DrawModifier
import androidx.compose.ui.focus.FocusOrderModifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.AndroidImageBitmap
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Api26Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.toBitmapConfig
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputModifier
import androidx.compose.ui.layout.IntermediateLayoutModifier
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.LookaheadOnPlacedModifier
import androidx.compose.ui.layout.OnGloballyPositionedModifier
import androidx.compose.ui.layout.OnPlacedModifier
import androidx.compose.ui.layout.OnRemeasuredModifier
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.modifier.ModifierLocalConsumer
import androidx.compose.ui.modifier.ModifierLocalProvider
import androidx.compose.ui.semantics.SemanticsModifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobImpl
import kotlinx.coroutines.channels.ArrayChannel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.BUFFERED
import kotlinx.coroutines.channels.Channel.Factory.CHANNEL_DEFAULT_CAPACITY
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.channels.Channel.Factory.RENDEZVOUS
import kotlinx.coroutines.channels.Channel.Factory.UNLIMITED
import kotlinx.coroutines.channels.ConflatedChannel
import kotlinx.coroutines.channels.LinkedListChannel
import kotlinx.coroutines.channels.RendezvousChannel
import kotlinx.coroutines.internal.ContextScope
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.intrinsics.startUndispatchedOrReturn
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Shared framework helpers.
 */
object FrameworkUtils {
    /**
     * Maps a capacity constant plus an overflow policy to a concrete channel class. The special
     * constants are matched first, and every other value is treated as a literal buffer size.
     */
    fun createChannel(capacity: Int = RENDEZVOUS, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND): Channel<Any?>
    {
        return when (capacity) {
            RENDEZVOUS -> when (onBufferOverflow) {
                BufferOverflow.SUSPEND -> RendezvousChannel<Any?>(null)
                // rendezvous with non-suspending onBufferOverflow uses a one-element buffer
                else -> ArrayChannel<Any?>(1, onBufferOverflow, null)
            }
            UNLIMITED -> LinkedListChannel<Any?>(null) // ignores onBufferOverflow: it has buffer, but it never overflows
            // With DROP_OLDEST or DROP_LATEST, BUFFERED falls back to a one-slot buffer rather
            // than the default capacity.
            BUFFERED -> ArrayChannel<Any?>(
                if (onBufferOverflow == BufferOverflow.SUSPEND) CHANNEL_DEFAULT_CAPACITY else 1,
                onBufferOverflow,
                null
            ) // uses default capacity with SUSPEND
            CONFLATED -> {
                // Any non-SUSPEND policy here fails require with IllegalArgumentException.
                require(onBufferOverflow == BufferOverflow.SUSPEND) {
                    "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                }
                ConflatedChannel<Any?>(null)
            }
            else -> {
                // A one-slot buffer that drops its oldest element acts as a conflated channel, so
                // this case reuses ConflatedChannel. Capacity 1 with SUSPEND gets ArrayChannel(1)
                // instead.
                if (capacity == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST) {
                    ConflatedChannel<Any?>(null)
                } else {
                    ArrayChannel<Any?>(capacity, onBufferOverflow, null)
                }
            }
        }
    }

    /**
     * A context without a Job gets a fresh JobImpl with no parent, so the returned scope always
     * has a job to cancel. A context that already has one is used as is.
     */
    fun createScope(context: CoroutineContext): CoroutineScope =
        ContextScope(if (context[Job] != null) context else context + JobImpl(null))

    fun createBitmap2(
        width: Int,
        height: Int,
        config: ImageBitmapConfig = ImageBitmapConfig.Argb8888,
        hasAlpha: Boolean = true,
        colorSpace: ColorSpace = ColorSpaces.Srgb
    ): ImageBitmap
    {
        // Only the branch below API 26 uses this converted config.
        val bitmapConfig = config.toBitmapConfig()
        val bm: Bitmap
        // From API 26 the color space is passed on. Older platforms build a plain Bitmap without
        // it and set the alpha flag afterwards.
        if (Build.VERSION.SDK_INT >= 26) {
            bm = Api26Bitmap.createBitmap(width, height, config, hasAlpha, colorSpace)
        } else {
            bm = Bitmap.createBitmap(null as DisplayMetrics?, width, height, bitmapConfig)
            bm.setHasAlpha(hasAlpha)
        }
        return AndroidImageBitmap(bm)
    }

    /**
     * Cancels the job of this scope.
     *
     * @throws IllegalStateException if the scope does not have a job in it.
     */
    fun CoroutineScope.cancel() {
        val job = coroutineContext[Job] ?: error("Scope cannot be cancelled because it does not have a job: $this")
        job.cancel(null)
    }

    fun isScopeActive(scope: CoroutineScope): Boolean {
        val job = scope.coroutineContext[Job]
        // A scope with no Job is reported as active.
        return job?.isActive ?: true
    }

    /**
     * This function takes a suspending block of code and executes it, implicitly providing the
     * scope as the receiver.
     *
     * @param block the block of code to run.
     */
    suspend fun <R> runScoped(block: suspend CoroutineScope.() -> R): R =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            val coroutine = ScopeCoroutine(continuation.context, continuation)
            // Runs block at once on the caller's thread, in a coroutine sharing the caller's
            // context. It returns either the block's result directly or the suspension marker, in
            // which case the continuation resumes later.
            coroutine.startUndispatchedOrReturn(coroutine, block)
        }

    /**
     * Builds a bit mask of the interfaces an element implements; bit 1 is always set and a
     * LayoutModifier adds 2. Example: an element that is both a DrawModifier and a
     * SemanticsModifier yields 1 or 4 or 8 = 13.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    fun getModifierFlags(modifier: Modifier.Element) = (if (modifier is LayoutModifier) 1 or 2 else 1) or
            (if (modifier is IntermediateLayoutModifier) 0x200 else 0) or
            (if (modifier is DrawModifier) 4 else 0) or
            (if (modifier is SemanticsModifier) 8 else 0) or
            (if (modifier is PointerInputModifier) 0x10 else 0) or
            (if (modifier is ModifierLocalConsumer || modifier is ModifierLocalProvider<*> || modifier is FocusOrderModifier) 0x20 else 0) or
            (if (modifier is OnGloballyPositionedModifier) 0x100 else 0) or
            (if (modifier is ParentDataModifier) 0x40 else 0) or
            (if (modifier is OnRemeasuredModifier || modifier is OnPlacedModifier || modifier is LookaheadOnPlacedModifier) 0x80 else 0)

    /**
     * Tests the 0x80 bit, which getModifierFlags sets for OnRemeasured, OnPlaced and
     * LookaheadOnPlaced modifiers.
     */
    fun isLayoutAware(flags: Int): Boolean = (flags and 0x80) != 0

    /**
     * Expects the array sorted ascending. A hit returns some matching index, and a miss returns
     * -(insertion point + 1). Example: searching 4 in [1, 3, 5] moves low to 2 and high to 1, then
     * returns -3.
     */
    fun binarySearch(array: IntArray, element: Int): Int {
        var low = 0
        var high = array.size - 1
        while (low <= high) {
            // The unsigned shift halves the sum correctly even when low + high exceeds
            // Int.MAX_VALUE.
            val mid = (low + high).ushr(1) // compute mid-point
            val midVal = array[mid]

            when {
                element > midVal -> low = mid + 1
                element < midVal -> high = mid - 1
                else -> return mid // element found
            }
        }
        return -(low + 1) // element not found
    }

    /** Returns the index of the lowest set bit, or -1 when no bit is set. */
    fun lowestSetBit(value: Long): Int {
        // Narrows the search by halves: whenever the low 32, 16, 8 or 4 bits are all zero, they
        // are shifted out and their count is added to index. Example: 0x100 passes the 32- and
        // 16-bit checks, then fails the 8-bit one (index 8, bits 1), and returns 8.
        var bits = value
        var index = 32
        if ((bits and 0xffffffffL) == 0L) {
            // shr copies the sign bit, but the checks below look only at bits that came from the
            // original value, so the result is unaffected.
            bits = bits shr 32
        } else {
            index = 0
        }
        if ((bits and 0xffffL) == 0L) {
            index += 16
            bits = bits shr 16
        }
        if ((bits and 0xffL) == 0L) {
            index += 8
            bits = bits shr 8
        }
        if ((bits and 0xfL) == 0L) {
            index += 4
            bits = bits shr 4
        }
        // Only bits 0 to 3 remain to check. If none is set the whole value was zero, which is how
        // 0 yields -1 after index has climbed to 60.
        if ((bits and 1L) == 0L) {
            index = if ((bits and 2L) != 0L) {
                index + 1
            } else if ((bits and 4L) != 0L) {
                index + 2
            } else if ((bits and 8L) != 0L) {
                index + 3
            } else {
                -1
            }
        }
        return index
    }

    fun newPath(): AndroidPath = AndroidPath()

    fun hitTestPath(path: Path, x: Float, y: Float): Boolean {
        // Half the side of a tiny square around the point; the path counts as hit when it overlaps
        // this 0.01 by 0.01 square.
        val realThreshold = 0.005f
        val adjacentRegion = Rect(
            x - realThreshold,
            y - realThreshold,
            x + realThreshold,
            y + realThreshold
        )

        val region1 = newPath()
        region1.addRect(adjacentRegion)

        val region2 = newPath()
        region2.op(path, region1, PathOperation.Intersect)

        // This is read before the resets below clear both temporary paths.
        val containsTouch = !region2.isEmpty
        region2.reset()
        region1.reset()

        return containsTouch
    }

    /**
     * Applies the ellipse test (dx/rx) squared + (dy/ry) squared <= 1, with rx = radius.x and ry =
     * radius.y. Example: center (0,0), radius (4,2) and point (2,1) give 0.25 + 0.25 = 0.5, so the
     * point is inside. A zero radius component produces Infinity or NaN, and the comparison is
     * then false.
     */
    fun isInsideEllipse(x: Float, y: Float, centerX: Float, centerY: Float, radius: CornerRadius): Boolean {
        val dx = x - centerX
        val dy = y - centerY
        val semiMajorAxis = radius.x
        val semiMinorAxis = radius.y

        return dy * dy / (semiMinorAxis * semiMinorAxis) + dx * dx / (semiMajorAxis * semiMajorAxis) <= 1.0f
    }

    fun playTogetherWithDelay(animatorSet: AnimatorSet, items: ArrayList<Animator>) {
        // Finds the latest end time among the animators. Example: delay 100 with duration 200, and
        // delay 0 with duration 250, give 300.
        var totalDuration: Long = 0
        for (animator in items) {
            totalDuration = Math.max(
                totalDuration,
                animator.startDelay + animator
                    .duration
            )
        }
        // An animator that changes nothing but lasts totalDuration is inserted first into the
        // caller's list, which is modified in place. The set therefore plays it alongside the
        // others.
        val dummy: ValueAnimator = ValueAnimator.ofInt(0, 0)
        dummy.duration = totalDuration
        items.add(0, dummy)

        animatorSet.playTogether(items)
    }

    /**
     * Reads through the Long version, and min and max come from Int values, so any value that
     * passes the range check fits back into an Int. The default min of 1 rejects zero or negative
     * settings.
     */
    fun getSystemPropertyInt(name: String, default: Int, min: Int = 1, max: Int = Int.MAX_VALUE): Int =
        getSystemPropertyLong(name, default.toLong(), min.toLong(), max.toLong()).toInt()

    fun getSystemPropertyLong(name: String, default: Long, min: Long, max: Long): Long {
        val propertyValueStr: String? =
            try {
                // A SecurityException is treated like an absent property, so the default applies.
                System.getProperty(name)
            } catch (e: SecurityException) {
                null
            }
        // The default is returned without a range check. A set value must parse as a Long and lie
        // in min..max, otherwise error throws IllegalStateException. Example: the value 0 with min
        // 1 throws.
        val r: Long =
            if (propertyValueStr != null) {
                val value = propertyValueStr.toLongOrNull()
                    ?: error("System property '$name' has unrecognized value '$propertyValueStr'")
                if (value !in min..max) {
                    error("System property '$name' should be in range $min..$max, but is '$value'")
                }
                value
            } else {
                default
            }
        return r
    }

    fun withOffsetEvent(
        event: PointerEvent,
        offset: Offset,
        block: (MotionEvent) -> Unit,
        subtractOffset: Boolean
    ) {
        // Reaches the platform MotionEvent behind the Compose event, and an event not backed by
        // one is rejected with IllegalArgumentException.
        val motionEvent = event.internalPointerEvent?.pointerInputEvent?.motionEvent
            ?: throw IllegalArgumentException("The PointerEvent receiver cannot have a null MotionEvent.")

        // The event is changed in place, so its action is saved here and restored after block.
        // Block sees the location shifted by -offset and, when subtractOffset is true,
        // ACTION_CANCEL as its action.
        val oldAction = motionEvent.action
        if (subtractOffset) {
            motionEvent.action = MotionEvent.ACTION_CANCEL
        }
        motionEvent.offsetLocation(-offset.x, -offset.y)
        block(motionEvent)
        // The shift is undone first and then the saved action is put back, so the caller sees the
        // original event again.
        motionEvent.offsetLocation(offset.x, offset.y)
        motionEvent.action = oldAction
    }

    /**
     * Sp maps to 0, Em to 1, and any other type, such as Unspecified, to 2.
     */
    fun textUnitTypeIndex(textUnit: TextUnit): Int {
        val type = textUnit.type
        return if (type == TextUnitType.Sp) {
            0
        } else if (type == TextUnitType.Em) {
            1
        } else {
            2
        }
    }

    /** ZigZag decode an [Int] result from protocol buffers.  */
    fun Int.zigzagDecode(): Int = (this ushr 1) xor -(this and 1)

    /** ZigZag decode a [Long] result from protocol buffers.  */
    fun Long.zigzagDecode(): Long = (this ushr 1) xor -(this and 1L)
}
