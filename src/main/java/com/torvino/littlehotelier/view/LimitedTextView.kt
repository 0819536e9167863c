package com.torvino.littlehotelier.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that shows at most its maxLines of a text and keeps the whole text, so a tap can
 * show the rest elsewhere.
 */
class LimitedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    var originalText: String = ""
        private set

    /**
     * True once the laid-out text needs more lines than maxLines allows.
     */
    val hasExceededMaxLines: Boolean
        get() {
            val layout = layout ?: return false
            val last = layout.lineCount - 1
            return layout.lineCount > maxLines || (last >= 0 && layout.getEllipsisCount(last) > 0)
        }

    fun setOriginalText(text: String) {
        originalText = text
        this.text = text
    }
}
