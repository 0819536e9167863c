/*
 * Hosts the kitchen sink. setupContent copies the app-wide collaborators from the application's
 * component into the inherited fields, then inflates the layout. It then wires a ViewPager2 to a
 * TabLayout so each adapter page gets a tab.
 */
package com.torvino.home.kitchensink

import androidx.viewpager2.widget.ViewPager2
import app.base.BaseActivity
import app.fundamentals.FundamentalPagerAdapter
import app.fundamentals.TabTextBinder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.torvino.littlehotelier.home.R
import di.AppComponentProvider

/**
 * The kitchen sink that AppNavigator2.openKitchenSink starts: one tab for each page of
 * FundamentalPagerAdapter, labelled by TabTextBinder.
 */
class KitchenSinkActivity : BaseActivity() {

    override fun setupContent() {
        // The cast requires the Application to implement AppComponentProvider; otherwise
        // setupContent throws.
        val appComponent = (applicationContext as AppComponentProvider).appComponent
        activityLauncher = appComponent.activityAnimations
        appNavigator = appComponent.appNavigator
        currentScreenHookProvider = appComponent.activityNavigator
        languageRepository = appComponent.languageRepository
        darkModePreferencesRepository = appComponent.darkModePreferencesRepository

        // The pager and tab views exist only after this call, so the lookups below must come after
        // it.
        setContentView(R.layout.activity_kitchen_sink)
        val adapter = FundamentalPagerAdapter(this)
        val pager = findViewById<ViewPager2>(R.id.pager)!!
        pager.adapter = adapter
        // attach() is what links the tabs to the pager; without it the tab layout stays empty and
        // out of step with the pages.
        TabLayoutMediator(findViewById<TabLayout>(R.id.tabs)!!, pager, TabTextBinder(adapter)).attach()
    }
}
