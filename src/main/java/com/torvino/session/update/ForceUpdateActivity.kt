/*
 * Shows a screen that blocks the app until it is updated. setupContent fills the base class's
 * navigation, language and dark mode fields from the application's component and builds the view
 * model. onCreate binds that view model to the layout and reacts to its navigator events. In
 * production, an event opens the store listing for the received package id, preferring the store
 * app. Elsewhere it shows a dialog that points to App Tester and offers an invite. Back presses
 * are ignored.
 */
package com.torvino.session.update

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle

import app.base.BaseActivity
import app.ui.util.observeEvent
import app.ui.dialog.showDialog
import environment.Environment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import dagger.internal.Preconditions
import databinding.ItemButtonBaseBinding
import forceupdate.CancelAction
import forceupdate.ForceUpdateViewModel
import forceupdate.ForceUpdateViewModelFactory
import forceupdate.InviteAcceptAction
import di.AppComponentProvider

class ForceUpdateActivity : BaseActivity() {
    /**
     * onCreate reads viewmodel right after super.onCreate, so this method must have run by then,
     * or the lateinit access throws.
     */
    override fun setupContent() {
        val appContext = applicationContext
        if (appContext !is AppComponentProvider) {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
        val appComponent = appContext.appComponent
        val activityAnimations = appComponent.activityAnimations
        Preconditions.checkNotNullFromComponent(activityAnimations)
        activityLauncher = activityAnimations
        val appNavigator = appComponent.appNavigator
        Preconditions.checkNotNullFromComponent(appNavigator)
        this.appNavigator = appNavigator
        val activityNavigator = appComponent.activityNavigator
        Preconditions.checkNotNullFromComponent(activityNavigator)
        currentScreenHookProvider = activityNavigator
        val languageRepository = appComponent.languageRepository
        Preconditions.checkNotNullFromComponent(languageRepository)
        this.languageRepository = languageRepository
        val darkModePreferencesRepository = appComponent.darkModePreferencesRepository
        Preconditions.checkNotNullFromComponent(darkModePreferencesRepository)
        this.darkModePreferencesRepository = darkModePreferencesRepository

        val coroutineContextProvider = appComponent.coroutineContextProvider
        Preconditions.checkNotNullFromComponent(coroutineContextProvider)
        val analytics = appComponent.eventListener
        Preconditions.checkNotNullFromComponent(analytics)
        val environment = appComponent.environment
        Preconditions.checkNotNullFromComponent(environment)

        // The view model is scoped to this activity, so it survives configuration changes.
        val viewmodel: ForceUpdateViewModel = ViewModelProvider(
            this,
            ForceUpdateViewModelFactory(
                analytics,
                coroutineContextProvider,
                environment
            )
        ).get()
        Preconditions.checkNotNullFromProvides(viewmodel)
        this.viewmodel = viewmodel
    }

    lateinit var viewmodel: ForceUpdateViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ItemButtonBaseBinding.inflate(layoutInflater)
        binding.item = viewmodel
        // Setting lifecycleOwner lets the layout's bindings observe LiveData exposed by the view
        // model assigned as item.
        binding.lifecycleOwner = this

        setContentView(binding.root)

        viewmodel.navigator.observeEvent(this) { updateLink ->
            if (Environment.isProduction) {
                val landingPage = Intent(Intent.ACTION_VIEW, Uri.parse("market://"))
                val resolvingList = packageManager.queryIntentActivities(landingPage, PackageManager.MATCH_DEFAULT_ONLY)
                if (resolvingList.isNotEmpty()) {
                    openLink("market://details?id=$updateLink")
                } else {
                    openLink("https://play.google.com/store/apps/details?id=$updateLink")
                }
            } else {
                // Outside production the store is not used. Accept invite runs InviteAcceptAction
                // with the received value, and Cancel runs CancelAction.
                showDialog(
                    this,
                    "Update app",
                    "Open the \"App Tester\" app and download the latest version for: ${applicationContext.packageName}\n" +
                        "If you don't have access to App Tester, tap the \"Accept invite\" button below.",
                    "Accept invite",
                    InviteAcceptAction(this, updateLink),
                    "Cancel",
                    CancelAction
                )
            }
        }
    }

    /**
     * Because back presses are swallowed, the user cannot leave this screen by going back.
     */
    override fun onBackPressed() = Unit
}
