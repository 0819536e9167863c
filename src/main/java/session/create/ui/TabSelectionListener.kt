/*
 * Gives TabLayoutMediator a configuration strategy that leaves every tab exactly as the mediator
 * created it.
 */
package session.create.ui

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabSelectionListener:TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Nothing to configure per tab.
    }

}
