/*
 * Shows the add-extras screen as two tabs over one list. setupContent pulls dependencies from the
 * application's component and builds the view model. onCreate wires the tabs and observers. Tab
 * selections are pushed into the view model, whose uiState drives the adapter's diffed list.
 */
package com.torvino.reservation.extras

import app.reservation.AddExtrasLayoutUpdate
import app.reservation.AddExtrasViewModel
import app.reservation.AddExtrasViewModelFactory
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.torvino.littlehotelier.reservation.R
import com.torvino.reservation.extras.AddExtrasLayoutManager.ExtrasMode
import databinding.ActivityAddExtrasBinding
import di.AppComponentProvider
import app.list.ItemAdapter
import app.list.ItemModel
import app.ui.util.observeEvent

class AddExtrasActivity : BaseActivity() {

    private lateinit var binding: ActivityAddExtrasBinding
    private lateinit var viewModel: AddExtrasViewModel
    private val adapter = ItemAdapter()
    /**
     * The order here sets the tab order: tabs are added in this sequence, and tab positions index
     * back into this list.
     */
    private val modes = listOf(ExtrasMode.EXISTING, ExtrasMode.OTHER)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddExtrasBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        setSupportActionBar(binding.toolbar)

        title = getString(R.string.title_add_extras)

        binding.run {
            with(recyclerView) {
                // With no item animator, diffs applied from uiState redraw rows without animating.
                itemAnimator = null
                adapter = this@AddExtrasActivity.adapter
            }

            modes.forEach {
                val title = when (it) {
                    ExtrasMode.EXISTING -> resources.getString(R.string.tab_layout_add_extras_existing)
                    ExtrasMode.OTHER -> resources.getString(R.string.tab_layout_add_extras_other)
                }
                tabLayout.addTab(tabLayout.newTab().setText(title))
            }
        }

        // Needs setupContent to have assigned viewModel already, or this lateinit access throws.
        // The first mode matches the first tab added, so the initial view is tracked without a tab
        // event.
        viewModel.trackExtrasView(modes.first())

        viewModel.uiState.observe(this) {
            adapter.applyDiff(it)
        }

        // A saved reservation closes the screen.
        viewModel.reservationSavedEvent.observeEvent(this) {
            finish()
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    // Indexing by position is valid only while the tabs and modes keep the same
                    // order and count.
                    modes[tab.position].run {
                        // Sends the chosen mode into the extras state so the list can be rebuilt
                        // for that tab.
                        viewModel.extrasState.update(null, AddExtrasLayoutUpdate(this))
                        viewModel.trackExtrasView(this)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        // Returns true for every item, so all menu selections count as handled here, not just
        // home.
        return true
    }

    override fun onPause() {
        super.onPause()
        // Clicks reach the view model only between onResume and onPause; while paused they go
        // nowhere.
        adapter.onItemClickListener = null
    }

    override fun onResume() {
        super.onResume()
        adapter.onItemClickListener = viewModel
    }

    override fun onStart() {
        navigationIconRes = com.torvino.littlehotelier.R.drawable.ic_back
        super.onStart()
    }

    override fun setupContent() {

        // The cast below depends on this check; any other application class stops the screen here.
        if (applicationContext !is AppComponentProvider) throw IllegalStateException("Provide the application context which implement AppComponentProvider")

        val appComponent = (applicationContext as AppComponentProvider).appComponent

        this.run {
            activityLauncher = appComponent.activityAnimations
            appNavigator = appComponent.appNavigator
            currentScreenHookProvider = appComponent.activityNavigator
            languageRepository = appComponent.languageRepository
            darkModePreferencesRepository = appComponent.darkModePreferencesRepository
            // ViewModelProvider reuses the activity-scoped instance across configuration changes;
            // the factory is used only when none exists yet.
            viewModel = ViewModelProvider(
                this,
                AddExtrasViewModelFactory(
                    appComponent.context,
                    appComponent.eventListener,
                    appComponent.coroutineContextProvider,
                    appComponent.propertyRepository,
                    appComponent.reservationPager
                )
            ).get(AddExtrasViewModel::class.java)
        }
    }
}
