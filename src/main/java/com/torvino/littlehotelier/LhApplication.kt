/*
 * Sets up the app's dependency graph at startup and offers a way to refresh the home-screen
 * widget. `onCreate` calls `initInjector` first and only then publishes `instance`. `initInjector`
 * fills in any module the builder lacks and builds `AppComponentImpl`. It stores that component in
 * the companion and then injects into this object, so `getAppComponent` works only after
 * `initInjector` has run. `sendWidgetUpdate` is separate from this flow and only broadcasts to the
 * widget provider.
 */
package com.torvino.littlehotelier

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import base.BaseApplication
import com.torvino.littlehotelier.widgets.LhSmallWidgetProvider
import app.darkmode.DarkModePreferencesRepository
import di.AppComponent
import di.AppComponentBuilder
import app.support.AppComponentImpl
import di.AppComponentProvider
import di.AppModule
import di.CoreModule
import di.ImageModule
import di.LifecycleModule
import di.StorageModule
import repository.RepositoryModule
import services.ServiceModule
import startup.StartupConfig

open class LhApplication : BaseApplication(), AppComponentProvider {

    /**
     * Nothing in this class assigns this field, so it has to be filled from outside, such as by
     * `component.inject(this)`. Reading it before then throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var darkModePreferencesRepository: DarkModePreferencesRepository

    final override fun onCreate() {
        super.onCreate()
        // Read static startup values
        val startupValue = StartupConfig.value
        val tintValue = AppCompatDelegate.isCompatVectorFromResourcesEnabled()
        // The injector is built before `instance` is set, so anything that reads `instance` during
        // injection would fail.
        initInjector()
        instance = this
    }

    fun initInjector() {
        val builder = AppComponentBuilder()
        builder.appModule = AppModule(this)
        val appModule = builder.appModule
            ?: throw IllegalStateException(AppModule::class.java.canonicalName + " must be set")
        // Each remaining module gets a default instance only when the builder holds none, so a
        // module already on the builder is kept.
        if (builder.coreModule == null) {
            builder.coreModule = CoreModule()
        }
        if (builder.lifecycleModule == null) {
            builder.lifecycleModule = LifecycleModule()
        }
        if (builder.storageModule == null) {
            builder.storageModule = StorageModule()
        }
        if (builder.imageModule == null) {
            builder.imageModule = ImageModule()
        }
        if (builder.serviceModule == null) {
            builder.serviceModule = ServiceModule()
        }
        if (builder.repositoryModule == null) {
            builder.repositoryModule = RepositoryModule()
        }
        val component: AppComponent = AppComponentImpl(
            appModule,
            builder.coreModule,
            builder.lifecycleModule,
            builder.storageModule,
            builder.imageModule,
            builder.serviceModule,
            builder.repositoryModule,
        )
        // The component is stored in the companion before `inject` runs, so `getAppComponent`
        // already returns it during injection. Calling `initInjector` again replaces the stored
        // graph.
        LhApplication.appComponent = component
        component.inject(this)
    }

    /**
     * This throws `UninitializedPropertyAccessException` if it is called before `initInjector` has
     * assigned `appComponent`.
     */
    final override fun getAppComponent(): AppComponent {
        return LhApplication.appComponent
    }

    /**
     * Sends an explicit update broadcast to `LhSmallWidgetProvider`, carrying the IDs of every
     * widget of that provider that is placed right now. If no widget is placed, the ID array is
     * empty.
     */
    fun sendWidgetUpdate() {
        val intent = Intent(this, LhSmallWidgetProvider::class.java)
        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE

        val appWidgetManager = AppWidgetManager.getInstance(this)
        val ids = appWidgetManager.getAppWidgetIds(
            ComponentName(
                applicationContext,
                LhSmallWidgetProvider::class.java
            )
        )
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        sendBroadcast(intent)
    }


    companion object {

        /**
         * This is assigned at the end of `onCreate`, after the component has been built and
         * injected.
         */
        lateinit var instance: LhApplication

        lateinit var appComponent: AppComponent
    }
}
