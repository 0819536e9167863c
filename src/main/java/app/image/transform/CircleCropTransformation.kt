package app.image.transform

import android.graphics.Bitmap
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import sizing.Size
import kotlin.math.min

/**
 * A [Transformation] that crops an image as a circle based on its original size.
 *
 * The output is a square whose side is the shorter side of the input, with the input centred in it.
 */
class CircleCropTransformation : Transformation {
    override val cacheKey: String = CircleCropTransformation::class.java.name

    override suspend fun transform(bitmap: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        // The output side is the shorter input side: a 300x200 input gives a 200x200 output with
        // radius 100.
        val minOfSize = min(bitmap.width, bitmap.height)
        val radius = minOfSize / 2f

        val output = Bitmap.createBitmap(minOfSize, minOfSize, bitmap.config ?: ARGB_8888)

        val canvas = Canvas(output)
        canvas.drawCircle(radius, radius, radius, paint)

        // SRC_IN keeps bitmap pixels only where the circle was already drawn, so this must follow
        // drawCircle.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        // Centres the input on the output. For 300x200, left = 100 - 150 = -50, and the overhang
        // is clipped.
        val left = radius - bitmap.width / 2f
        val top = radius - bitmap.height / 2f
        canvas.drawBitmap(bitmap, left, top, paint)

        return output
    }

    /**
     * All instances are equal, matching the constant cacheKey.
     */
    override fun equals(other: Any?) = other is CircleCropTransformation

    override fun hashCode() = CircleCropTransformation::class.java.hashCode()
}
