/*
 * Shows the language settings list. setupContent takes navigation and repository dependencies from
 * the application's AppComponentProvider and builds the LanguageSettingsViewModel. onCreate then
 * binds that view model's items to an ItemAdapter by diff. Clicks go back to the view model only
 * between onResume and onPause, when it is the adapter's click listener. A selection event opens
 * the system locale settings instead of changing the language in the app, and the list is reloaded
 * on resume and on configuration change.
 */
package com.torvino.settings.language

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.language.LanguageSettingsViewModel
import app.language.LanguageSettingsViewModelFactory
import app.list.ItemAdapter
import app.settings.databinding.SettingsToolbarBinding
import app.ui.helpers.setupAppBarColor
import app.ui.util.observeEvent
import di.AppComponentProvider

class LanguageSettingsActivity : BaseActivity() {

    /**
     * Lateinit, so setupContent has to run before onCreate, onResume or onConfigurationChanged
     * read it, or the access throws.
     */
    private lateinit var viewmodel: LanguageSettingsViewModel
    private val adapter = ItemAdapter()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reloads the language rows when the activity handles a configuration change itself, so
        // they are built again after the change.
        viewmodel.observeLanguages()
    }

    override fun setupContent() {
        // Fails at once when the application class does not implement AppComponentProvider,
        // because every dependency below comes from its appComponent.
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

        viewmodel = ViewModelProvider(
            this,
            LanguageSettingsViewModelFactory(
                appComponent.context,
                appComponent.eventListener,
                appComponent.coroutineContextProvider,
                appComponent.languageRepository
            )
        )[LanguageSettingsViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = SettingsToolbarBinding.inflate(layoutInflater)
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
            // Receives each color the helper picks between bg_primary and bg_zero and applies the
            // same value to the app bar and the status bar, so the two always match.
            binding.appBarLayout.setBackgroundColor(it)
            window.statusBarColor = it
        }
        binding.recyclerView.adapter = adapter
        viewmodel.items.observe(this) { items -> adapter.applyDiff(items) }
        viewmodel.selectionEvents.observeEvent(this) {
            startActivity(Intent(Settings.ACTION_LOCALE_SETTINGS))
        }
    }

    override fun onStart() {
        // Assigned before super.onStart so the back icon is already set when the base class's own
        // onStart runs.
        navigationIconRes = com.torvino.littlehotelier.R.drawable.ic_back
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        adapter.onItemClickListener = viewmodel
        viewmodel.observeLanguages()
    }

    override fun onPause() {
        super.onPause()
        // Detaching the listener while paused keeps clicks from reaching the view model until
        // onResume attaches it again.
        adapter.onItemClickListener = null
    }
}
