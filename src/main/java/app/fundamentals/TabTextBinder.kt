/*
 * Labels each tab with the pager adapter's title at the same position, for use with
 * TabLayoutMediator.
 */
package app.fundamentals

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabTextBinder(private val adapter: FundamentalPagerAdapter) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = adapter.titles[position]
    }
}
