package app.debug

import androidx.core.widget.NestedScrollView
import app.databinding2.AppBarBinding

/**
 * Lifts the sheet's app bar once its content scrolls under it.
 */
class AppBarScrollListener(private val binding: AppBarBinding) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        binding.appBar.isSelected = scrollY > 0
    }
}
