/*
 * Extensions on Paint that return the pixel height or width of a string's tight drawn bounds.
 */
package app.timeline

import android.graphics.Paint
import android.graphics.Rect

fun Paint.measureTextHeight(text: String?): Float {
    val bounds = Rect()
    // Null text measures the placeholder string instead.
    getTextBounds(text ?: "(Spacer)", 0, text?.length ?: 8, bounds) // 8 length for spacer
    return bounds.height().toFloat()
}

fun Paint.measureTextWidth(text: String?): Float {
    val bounds = Rect()
    getTextBounds(text ?: "(Spacer)", 0, text?.length ?: 8, bounds) // 8 length for spacer
    return bounds.width().toFloat()
}
