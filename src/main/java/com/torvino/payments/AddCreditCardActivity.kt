/*
 * setupContent takes every dependency from the application's component by hand, fills the base
 * activity's fields and builds the CreditCardViewModel through its factory. viewModel is lateinit,
 * so setupContent must have run before onCreate's body reads it. Data then flows in a loop:
 * uiState feeds the adapter, row clicks go back to the view model, and a signal on events closes
 * the screen.
 */
package com.torvino.payments

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.creditcard.CreditCardViewModel
import app.creditcard.CreditCardViewModelFactory
import app.creditcard.saveDraft
import app.list.ItemAdapter
import app.ui.util.observeSignal
import com.torvino.littlehotelier.payments.R
import dagger.internal.Preconditions as NullChecks
import di.AppComponentProvider
import kotlinx.coroutines.launch
import ui.binding.RecyclerToolbarBinding

/**
 * The add-credit-card form that ActivityAnimations names: the list CreditCardViewModel builds, and
 * a Save action that adds the entered card to the draft reservation and closes the screen.
 */
class AddCreditCardActivity : BaseActivity() {

    private val adapter = ItemAdapter()
    private lateinit var viewModel: CreditCardViewModel

    override fun setupContent() {
        val appContext = applicationContext
        // The throw lets Kotlin smart-cast appContext to AppComponentProvider in the next line. An
        // application class without a component stops the screen here.
        if (appContext !is AppComponentProvider) {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
        val appComponent = appContext.appComponent
        // Each checkNotNullFromComponent call throws at once if the component returns null, so a
        // missing binding shows up here and not on first use.
        activityLauncher = NullChecks.checkNotNullFromComponent(appComponent.activityAnimations)
        appNavigator = NullChecks.checkNotNullFromComponent(appComponent.appNavigator)
        currentScreenHookProvider = NullChecks.checkNotNullFromComponent(appComponent.activityNavigator)
        languageRepository = NullChecks.checkNotNullFromComponent(appComponent.languageRepository)
        darkModePreferencesRepository = NullChecks.checkNotNullFromComponent(appComponent.darkModePreferencesRepository)
        // ViewModelProvider hands back the existing CreditCardViewModel for this activity after a
        // rotation, so the factory builds it only once and the entered form survives configuration
        // changes.
        viewModel = ViewModelProvider(
            this,
            CreditCardViewModelFactory(
                appComponent.coroutineContextProvider,
                appComponent.eventListener,
                appComponent.reservationPager,
                appComponent.context,
                appComponent.timeRepository
            )
        ).get(CreditCardViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<RecyclerToolbarBinding>(this, R.layout.activity_add_credit_card)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.add_credit_card_title)
        binding.recyclerView.adapter = adapter
        // The view model is the click listener, so row taps reach it directly.
        adapter.onItemClickListener = viewModel

        // Each state the view model publishes goes to the adapter. Both observers are tied to this
        // activity's lifecycle.
        viewModel.uiState.observe(this) { adapter.applyDiff(it) }
        // Any signal on events finishes the activity; its value is ignored.
        viewModel.events.observeSignal(this) { finish() }
    }

    // The Save action is the notes screen's menu, one "Save" item.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add_internal_notes, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.action_save -> {
                // The save runs in the view model's scope with the state value current at the tap.
                // The item returns true at once, before the save finishes.
                viewModel.scope.launch { viewModel.saveDraft(viewModel.state.value) }
                true
            }
            android.R.id.home -> {
                // The toolbar's up arrow behaves like the back key.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
}
