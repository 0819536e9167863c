/*
 * Shows the notification settings list. setupContent takes dependencies from the application's
 * AppComponentProvider and creates a NotificationSettingsViewModel backed by the settings
 * repository, and onCreate binds that view model's items to an ItemAdapter. The view model gets
 * row clicks only between onResume and onPause. Each resume refreshes the settings, and any event
 * from the view model opens the system notification settings.
 */
package com.torvino.settings.notification

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.list.ItemAdapter
import app.settings.databinding.ToolbarBindingBase
import app.system.openNotificationSettings
import app.ui.helpers.setupAppBarColor
import app.ui.util.observeEvent
import di.AppComponentProvider
import kotlinx.coroutines.launch
import notifications.settings.NotificationSettingsViewModel
import notifications.settings.NotificationSettingsViewModelFactory

class NotificationSettingsActivity : BaseActivity() {

    /**
     * Lateinit: assigned in setupContent, which must run before onCreate or onResume read it.
     */
    private lateinit var viewModel: NotificationSettingsViewModel
    private val adapter = ItemAdapter()

    override fun setupContent() {
        val appComponentProvider =
            applicationContext as? AppComponentProvider ?: throw IllegalStateException(
                "Provide the application context which implement AppComponentProvider"
            )
        val appComponent = appComponentProvider.appComponent
        activityLauncher = appComponent.activityAnimations
        appNavigator = appComponent.appNavigator
        currentScreenHookProvider = appComponent.activityNavigator
        languageRepository = appComponent.languageRepository
        darkModePreferencesRepository = appComponent.darkModePreferencesRepository

        viewModel = ViewModelProvider(
            this,
            NotificationSettingsViewModelFactory(
                appComponent.context,
                appComponent.eventListener,
                appComponent.coroutineContextProvider,
                appComponent.settingsRepository
            )
        )[NotificationSettingsViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ToolbarBindingBase.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.appBarLayout.setupAppBarColor(
            ContextCompat.getColor(
                binding.appBarLayout.context,
                com.torvino.littlehotelier.R.color.bg_primary
            ),
            ContextCompat.getColor(
                binding.appBarLayout.context,
                com.torvino.littlehotelier.R.color.bg_zero
            )
        ) {
            binding.appBarLayout.setBackgroundColor(it)
            window.statusBarColor = it
        }
        binding.recyclerView.adapter = adapter
        viewModel.items.observe(this) { items -> adapter.applyDiff(items) }
        // The event payload is ignored, so every event opens the system notification settings.
        viewModel.events.observeEvent(this) {
            openNotificationSettings(this)
        }
    }

    override fun onStart() {
        // Set before super.onStart so the base class already has the back icon when its onStart
        // runs.
        navigationIconRes = com.torvino.littlehotelier.R.drawable.ic_back
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        adapter.onItemClickListener = viewModel
        // launch is called on viewModel as a CoroutineScope, so the refresh runs in the view
        // model's scope instead of one tied to the activity's lifecycle.
        viewModel.launch {
            viewModel.refreshSettings()
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the listener while paused stops row toggles from reaching the view model until
        // the next onResume.
        adapter.onItemClickListener = null
    }
}
