/*
 * Supplies an AppNavigator: each get() takes the ActivityAnimations from its provider and wraps
 * them in a new AppNavigator2. Any caching comes from the DoubleCheck wrapper that
 * AppComponentImpl puts around this provider.
 */
package di

import app.navigation.ActivityAnimations
import app.navigation.AppNavigator
import app.navigation.AppNavigator2
import javax.inject.Provider

class ActivityLauncherProvider(
    private val module: AppModule,
    private val activityLauncherProvider: Provider<ActivityAnimations>,
) : Provider<AppNavigator> {

    override fun get(): AppNavigator {
        val activityLauncher = activityLauncherProvider.get()
        return AppNavigator2(activityLauncher)
    }

}
