/*
 * A LinearLayout that inflates the progress layout into itself at construction and exposes the
 * resulting binding to callers.
 */
package com.torvino.littlehotelier.feature.progress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import databinding.ViewProgressBinding

class ProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {

    // Inflates R.layout.view_progress into this view
    val binding: ViewProgressBinding = ViewProgressBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Being clickable makes this view consume touch events, so taps on it do not reach views
        // behind it.
        isClickable = true
    }

}
