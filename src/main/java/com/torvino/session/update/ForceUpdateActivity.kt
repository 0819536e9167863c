package com.torvino.session.update

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle

import app.base.BaseActivity
import extensions.observeUpdateLink
import dialogs.showDialog
import environment.Environment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import c0.e1_2
import com.torvino.session.databinding.ActivityForceUpdateBinding
import forceupdate.CancelAction
import forceupdate.ForceUpdateViewModel
import forceupdate.ForceUpdateViewModelFactory
import forceupdate.InviteAcceptAction
import di.AppComponentProvider

class ForceUpdateActivity : BaseActivity() {
    /**
     * Fills the base-class collaborators and creates viewmodel from the app component. viewmodel
     * is lateinit, so this must have run before onCreate reads it, or the read throws
     * UninitializedPropertyAccessException.
     */
    override fun setupContent() {
        val appContext = applicationContext
        if (appContext !is AppComponentProvider) {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
        val appComponent = appContext.appComponent()
        val activityAnimations = appComponent.activityAnimations()
        e1_2.c(activityAnimations)
        activityLauncher = activityAnimations
        val appNavigator = appComponent.appNavigator()
        e1_2.c(appNavigator)
        this.appNavigator = appNavigator
        val activityNavigator = appComponent.activityNavigator()
        e1_2.c(activityNavigator)
        currentScreenHookProvider = activityNavigator
        val languageRepository = appComponent.languageRepository()
        e1_2.c(languageRepository)
        this.languageRepository = languageRepository
        val darkModePreferencesRepository = appComponent.darkModePreferencesRepository()
        e1_2.c(darkModePreferencesRepository)
        this.darkModePreferencesRepository = darkModePreferencesRepository

        val coroutineContextProvider = appComponent.coroutineContextProvider()
        e1_2.c(coroutineContextProvider)
        val analytics = appComponent.analytics()
        e1_2.c(analytics)
        val environment = appComponent.environment()
        e1_2.c(environment)

        // Scoped to this activity, so the same view model survives configuration changes.
        val viewmodel: ForceUpdateViewModel = ViewModelProvider(
            this,
            ForceUpdateViewModelFactory(
                analytics,
                coroutineContextProvider,
                environment
            )
        ).get()
        e1_2.d(viewmodel)
        this.viewmodel = viewmodel
    }

    lateinit var viewmodel: ForceUpdateViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityForceUpdateBinding.inflate(layoutInflater)
        binding.item = viewmodel
        // Lets the layout observe the view model's LiveData through data binding, tied to this
        // activity's lifecycle.
        binding.lifecycleOwner = this

        setContentView(binding.root)

        viewmodel.updateLink.observeUpdateLink(this) { updateLink ->
            if (Environment.isTesterBuild()) {
                // Checks whether any installed app handles the market scheme; when none does, the
                // https store page is opened instead.
                val landingPage = Intent(Intent.ACTION_VIEW, Uri.parse("market://"))
                val resolvingList = packageManager.queryIntentActivities(landingPage, PackageManager.MATCH_DEFAULT_ONLY)
                if (resolvingList.isNotEmpty()) {
                    openLink("market://details?id=$updateLink")
                } else {
                    openLink("https://play.google.com/store/apps/details?id=$updateLink")
                }
            } else {
                showDialog(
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
     * Back presses are ignored, so the user cannot leave this screen without updating.
     */
    override fun onBackPressed() = Unit
}
