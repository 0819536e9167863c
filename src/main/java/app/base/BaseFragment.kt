/*
 * Fragment base built with a layout id that adds menu helpers. Titles are recolored with the
 * primary color and optionally enlarged, and all items can be shown or hidden at once.
 */
package app.base

import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.torvino.littlehotelier.R
import app.dialogs.DialogDisplay
import app.ui.helpers.dpToPx

open class BaseFragment(layoutId: Int) : androidx.fragment.app.Fragment(layoutId) {

    val subscriptions = DialogDisplay

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached, so call the
     * helpers only while attached.
     */
    val hostActivity
        get() = requireActivity()

    fun styleMenuItemTitle(menuItem: MenuItem, enlarge: Boolean) {
        val spannable = SpannableStringBuilder(menuItem.title.toString())
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(hostActivity, R.color.palette_primary_100)),
            0,
            spannable.length,
            0
        )
        if (enlarge) {
            // The size comes from an integer resource converted with dpToPx, applied across the
            // same full range as the color.
            spannable.setSpan(
                AbsoluteSizeSpan(
                    resources.dpToPx(resources.getInteger(R.integer.room_closure_menu_size).toFloat())
                ),
                0,
                spannable.length,
                0
            )
        }
        menuItem.title = spannable
    }

    fun setMenuItemsVisible(menu: Menu, isVisible: Boolean) {
        for (index in 0 until menu.size()) {
            menu.getItem(index).isVisible = isVisible
        }
    }
}
