/*
 * On every get call, this returns the Application that the module holds, for the dependency graph.
 */
package di

import android.app.Application
import javax.inject.Provider

class ApplicationProvider(private val module: AppModule) : Provider<Application> {
    override fun get(): Application = module.application
}
