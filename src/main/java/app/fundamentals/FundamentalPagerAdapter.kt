/*
 * Supplies the pages of a ViewPager2 demo screen, one fragment per entry in titles. TabTextBinder
 * reads the same list for the tab labels.
 */
package app.fundamentals

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.BaseFragment
import buttons.ButtonsPageFragment
import app.kitchensink.colors.KitchenSinkColorsFragment
import kitchensink.form.KitchenSinkFormFragment
import app.kitchensink.KitchenSinkToastFragment
import app.ui.demo.TypographyFragment
import app.kitchensink2.KitchenSinkFragment

class FundamentalPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    /**
     * The list's size sets the page count, and its order must match the positions in
     * createFragment, since tabs read their text from it by index.
     */
    val titles = listOf("Color", "Typography", "Buttons", "Forms", "Widgets", "Toast")

    enum class PageIndex {
        // Only five indices are named; position 5, the sixth title "Toast", has none and is served
        // by the else branch.
        ZERO, FIRST, SECOND, THIRD, FOURTH
    }

    override fun getItemCount(): Int {
        return titles.size
    }

    /**
     * FragmentStateAdapter calls this when it needs the page at a position, and each call returns
     * a new fragment.
     */
    override fun createFragment(position: Int): BaseFragment {
        return when (position) {
            PageIndex.ZERO.ordinal -> KitchenSinkColorsFragment()
            PageIndex.FIRST.ordinal -> TypographyFragment()
            PageIndex.SECOND.ordinal -> ButtonsPageFragment()
            PageIndex.THIRD.ordinal -> KitchenSinkFormFragment()
            PageIndex.FOURTH.ordinal -> KitchenSinkFragment()
            else -> KitchenSinkToastFragment()
        }
    }
}
