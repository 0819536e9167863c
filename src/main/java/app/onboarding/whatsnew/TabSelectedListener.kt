/*
 * Tab configuration strategy for TabLayoutMediator that leaves every tab exactly as the mediator
 * creates it.
 */
package app.onboarding.whatsnew

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

private class TabSelectedListener : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // tabs need no configuration
    }
}
