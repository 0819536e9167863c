/*
 * Each get call constructs a new ActivityNavigator, so callers share no instance.
 */
package di

import app.base.ActivityNavigator
import javax.inject.Provider

class ActivityNavigatorProvider(
    private val module: AppModule,
) : Provider<ActivityNavigator> {
    override fun get(): ActivityNavigator = ActivityNavigator()
}
