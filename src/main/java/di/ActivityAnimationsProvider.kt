/*
 * Each get call builds a new ActivityAnimations, so no two callers share one.
 */
package di

import app.navigation.ActivityAnimations
import javax.inject.Provider

class ActivityAnimationsProvider(
    private val module: AppModule,
) : Provider<ActivityAnimations> {
    override fun get(): ActivityAnimations = ActivityAnimations()
}
