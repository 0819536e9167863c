/*
 * Draws an input bitmap into a new bitmap whose outline is a rectangle with its own radius for
 * each corner. The output size is the requested size, or the input's size when the original is
 * asked for, divided by a factor from SampleSizeCalculator. The input is centred through a shader,
 * and only the rounded outline is painted. The radii feed the cache key, equals and hashCode, so
 * transforms with the same radii get the same key and compare equal.
 */
package app.image.transform

import android.graphics.Bitmap
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import decode.SampleSizeCalculator
import hash.DecimalHashes
import sizing.Scale
import sizing.Size
import sizing.isOriginal
import util.toScaledDimension
import kotlin.math.roundToInt

class RoundedCornersTransformation(
        private val topLeftRadius: Float = 0f,
        private val topRightRadius: Float = 0f,
        private val bottomLeftRadius: Float = 0f,
        private val bottomRightRadius: Float = 0f
) : Transformation {

    init {
        // A negative radius fails construction with IllegalArgumentException.
        require(topLeftRadius >= 0 && topRightRadius >= 0 && bottomLeftRadius >= 0 && bottomRightRadius >= 0) {
            "All radii must be >= 0."
        }
    }

    override val cacheKey = "${RoundedCornersTransformation::class.java.name}-$topLeftRadius,$topRightRadius,$bottomLeftRadius,$bottomRightRadius"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val scale = Scale.FILL
        val width =
                if (size.isOriginal) input.width
                else size.width.toScaledDimension(scale = scale)
        val height =
                if (size.isOriginal) input.height
                else size.height.toScaledDimension(scale = scale)
        val scaleFactor = SampleSizeCalculator.calculate(
                inWidth = input.width,
                inHeight = input.height,
                outWidth = width,
                outHeight = height,
                scale = scale
        )
        // The factor divides the target size, so a factor of 2.0 turns a 300 by 200 target into a
        // 150 by 100 bitmap.
        val scaledWidth = (width / scaleFactor).roundToInt()
        val scaledHeight = (height / scaleFactor).roundToInt()
        val output = Bitmap.createBitmap(
                scaledWidth,
                scaledHeight,
                input.config ?: ARGB_8888
        )

        val canvas = Canvas(output)
        // Clearing leaves every pixel outside the rounded path fully transparent.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        val matrix = Matrix().apply {
            // Centres the input over the output, so a 300 by 200 input on a 100 by 100 output is
            // shifted by (-100, -50); CLAMP repeats edge pixels wherever the input does not reach.
            setTranslate((scaledWidth - input.width) / 2f, (scaledHeight - input.height) / 2f)
        }

        val shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(matrix)
        paint.shader = shader

        // Corner radii go clockwise from the top-left corner.
        val radii = floatArrayOf(
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius
        )
        // The path covers the whole output, and each corner's radius is given twice, as its x and
        // y radius, which gives circular arcs.
        val rect = RectF(
                0f,
                0f,
                canvas.width.toFloat(),
                canvas.height.toFloat()
        )
        val path = Path()
        path.addRoundRect(rect, radii, Path.Direction.CW)
        canvas.drawPath(path, paint)

        return output
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is RoundedCornersTransformation &&
                topLeftRadius == other.topLeftRadius &&
                topRightRadius == other.topRightRadius &&
                bottomLeftRadius == other.bottomLeftRadius &&
                bottomRightRadius == other.bottomRightRadius
    }

    /**
     * Starts from the top-left hash times 31, folds the next two radii in through DecimalHashes
     * with multiplier 31, then adds the bottom-right hash.
     */
    override fun hashCode(): Int {
        var result = topLeftRadius.hashCode() * 31
        result = DecimalHashes.accumulate(topRightRadius, result, 31)
        result = DecimalHashes.accumulate(bottomLeftRadius, result, 31)
        return bottomRightRadius.hashCode() + result
    }
}
