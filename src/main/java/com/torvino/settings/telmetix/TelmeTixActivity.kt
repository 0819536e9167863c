/*
 * Hosts the property picker screen. setupContent takes shared services from the application's
 * component and builds a PropertyPickerViewModel. onCreate then inflates the layout, feeds the
 * view model's property list into a RecyclerView adapter and closes the screen when a close event
 * arrives. Item taps reach the view model only between onResume and onPause.
 */
package com.torvino.settings.telmetix

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import com.torvino.littlehotelier.settings.R
import com.torvino.littlehotelier.settings.databinding.ActivityTelmeTixBinding
import di.AppComponentProvider
import app.list.ItemAdapter
import app.ui.util.observeEvent
import app.telmetix.viewmodel.PropertyPickerViewModel
import app.telmetix.viewmodel.ViewModelFactory

class TelmeTixActivity : BaseActivity() {

    lateinit var viewModel: PropertyPickerViewModel

    private val adapter = ItemAdapter()

    override fun setupContent() {
        val app = applicationContext
        // Only an application that implements AppComponentProvider can supply these dependencies.
        // Any other context falls through to error(), which throws IllegalStateException and stops
        // setup.
        if (app is AppComponentProvider) {
            // inject dependency to `this`
            val appComponent = app.appComponent
            activityLauncher = appComponent.activityAnimations
            appNavigator = appComponent.appNavigator
            currentScreenHookProvider = appComponent.activityNavigator
            languageRepository = appComponent.languageRepository
            darkModePreferencesRepository = appComponent.darkModePreferencesRepository

            val factory = ViewModelFactory(
                appComponent.context,
                appComponent.eventListener,
                appComponent.coroutineContextProvider,
                appComponent.propertyRepository
            )

            // ViewModelProvider keeps the view model in the activity's store, so after a
            // configuration change the same instance is returned and the factory is not used
            // again.
            viewModel = ViewModelProvider(this, factory)
                .get(PropertyPickerViewModel::class.java)

        } else {
            error("Provide the application context which implement AppComponentProvider")
        }
    }

    /**
     * This method reads viewModel at once, so setupContent must have run first. Otherwise the
     * lateinit property throws UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityTelmeTixBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        title = getString(R.string.activity_property_switcher)

        binding.recycleView.adapter = adapter
        // Each list the view model emits is handed to the adapter's applyDiff, which updates the
        // rows on screen.
        viewModel.properties.observe(this) {
            adapter.applyDiff(it)
        }

        viewModel.closeEvents.observeEvent(this) {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // The view model is detached here and reattached in onResume, so taps made while the
        // activity is paused are dropped instead of reaching the view model.
        adapter.onItemClickListener = null
    }

    override fun onResume() {
        super.onResume()
        adapter.onItemClickListener = viewModel
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
