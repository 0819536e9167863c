/*
 * Supplies the application context from the module's Application. checkNotNull throws a
 * NullPointerException if that context is null.
 */
package di

import android.content.Context
import dagger.internal.Preconditions
import javax.inject.Provider

class ContextProvider(private val module: AppModule) : Provider<Context> {

    override fun get(): Context {
        val applicationContext = module.application.applicationContext
        Preconditions.checkNotNull(applicationContext)
        return applicationContext
    }
}
