/*
 * Gathers static helpers, mostly for Compose: remembering or building composable lambdas, reading
 * night mode from the configuration, comparing recompose scopes, converting an Android matrix into
 * a 4x4 array, and small checks on URIs, spans and arguments. The helpers share no state.
 * rememberLambda depends on the composer's current group and its remembered slot, so it has to run
 * during composition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.auth

import android.content.res.Configuration
import android.graphics.Matrix
import android.net.Uri
import android.text.Spanned
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.platform.LocalConfiguration
import kotlin.jvm.internal.Lambda

object ComposeUtils {

    // Reuses the lambda stored in the current group, or stores a new one, and updates its block.
    @JvmStatic
    fun rememberLambda(composer: Composer, key: Int, block: Lambda<*>): ComposableLambda {
        // The replaceable group keyed by key ties the remembered slot to this call site. It must
        // be closed by the endReplaceableGroup below, after the block has been updated.
        composer.startReplaceableGroup(key)
        val cached = composer.rememberedValue()
        val lambda: ComposableLambdaImpl
        // Composer.Empty means nothing has been remembered in this group yet. A tracked lambda is
        // created and stored, and later compositions reuse that same instance, so its identity
        // stays stable while update swaps in the new block.
        if (cached === Composer.Empty) {
            lambda = ComposableLambdaImpl(key, true)
            composer.updateRememberedValue(lambda)
        } else {
            lambda = cached as ComposableLambdaImpl
        }
        lambda.update(block)
        composer.endReplaceableGroup()
        return lambda
    }

    @JvmStatic
    fun isMediaStoreUri(uri: Uri?): Boolean =
        uri != null && "content" == uri.scheme && "media" == uri.authority

    @JvmStatic
    @OptIn(InternalComposeApi::class)
    fun isNightMode(composer: Composer): Boolean =
        ((composer.consume(LocalConfiguration) as Configuration).uiMode and 0x30) == 32

    @JvmStatic
    fun isCompatible(scope: RecomposeScope?, other: RecomposeScope): Boolean {
        // A null scope always passes. A non-null one also needs both values to be RecomposeScopeImpl.
        if (scope != null) {
            if (scope !is RecomposeScopeImpl || other !is RecomposeScopeImpl) {
                return false
            }
            // A scope counts as valid only if it has a composition and an anchor whose valid flag
            // is set. A missing anchor gives false.
            val valid = if (scope.composition != null) {
                scope.anchor?.valid ?: false
            } else {
                false
            }
            // Fails only when scope is valid and differs from other both by equality and by its
            // anchor.
            if (valid && scope != other && scope.anchor != other.anchor) {
                return false
            }
        }
        return true
    }

    // Copies a 3x3 row-major matrix into a 4x4 column-major array.
    @JvmStatic
    fun setFrom(matrix: Matrix, values: FloatArray) {
        // values needs at least 16 entries. All nine matrix values are read before any write
        // because the writes reuse the same indices. For example, the translations at 2 and 5 end
        // up at 12 and 13.
        matrix.getValues(values)
        val v0 = values[0]
        val v1 = values[1]
        val v2 = values[2]
        val v3 = values[3]
        val v4 = values[4]
        val v5 = values[5]
        val v6 = values[6]
        val v7 = values[7]
        val v8 = values[8]
        values[0] = v0
        values[1] = v3
        values[2] = 0.0f
        values[3] = v6
        values[4] = v1
        values[5] = v4
        values[6] = 0.0f
        values[7] = v7
        values[8] = 0.0f
        values[9] = 0.0f
        values[10] = 1.0f
        values[11] = 0.0f
        values[12] = v2
        values[13] = v5
        values[14] = 0.0f
        values[15] = v8
    }

    // Maps a zero-based index to its one-based value, defaulting to 1.
    @JvmStatic
    fun valueForIndex(index: Int): Int {
        // Only values 1 to 3 exist, so index 0 gives 1, 1 gives 2, 2 gives 3, and any other index,
        // such as 5 or -1, falls through to 1.
        val values = intArrayOf(1, 2, 3)
        for (position in 0 until 3) {
            val value = values[position]
            val valueIndex = value - 1
            if (value == 0) {
                throw NullPointerException()
            }
            if (valueIndex == index) {
                return value
            }
        }
        return 1
    }

    @JvmStatic
    fun shiftBits(value: Int, slot: Int): Int = value shl (slot % 10 * 3 + 1)

    @JvmStatic
    fun checkArgument(message: String, condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException(message)
        }
    }

    @JvmStatic
    fun checkArgumentNotNull(value: Any?) {
        if (value == null) {
            throw NullPointerException("Argument must not be null")
        }
    }

    @JvmStatic
    fun createLambda(key: Int, block: Lambda<*>, tracked: Boolean): ComposableLambda {
        // Unlike rememberLambda, this makes a new instance on every call and passes tracked
        // through unchanged.
        val lambda = ComposableLambdaImpl(key, tracked)
        lambda.update(block)
        return lambda
    }

    // Rounds away from zero and negates the result.
    @JvmStatic
    fun roundOutwardNegated(value: Float): Int =
        (if (value >= 0.0f) Math.ceil(value.toDouble()) else Math.floor(value.toDouble())).toFloat().toInt() * -1

    @JvmStatic
    fun hasSpan(spanned: Spanned, clazz: Class<*>): Boolean =
        spanned.nextSpanTransition(-1, spanned.length, clazz) != spanned.length

    @JvmStatic
    fun copyChars(text: String, destination: CharArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
        (text as java.lang.String).getChars(startIndex, endIndex, destination, destinationOffset)
    }
}
