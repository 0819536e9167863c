/*
 * Loads the Environment from a ResultLoader and throws a NullPointerException when the load yields
 * null.
 */
package di

import app.drawable.Environment
import dagger.internal.Preconditions
import environment.ResultLoader
import javax.inject.Provider
import kotlinx.coroutines.runBlocking

class EnvironmentProvider(
    private val module: AppModule,
    private val environmentRepositoryProvider: Provider<ResultLoader>
) : Provider<Environment> {

    override fun get(): Environment {
        val environmentRepository = environmentRepositoryProvider.get()
        // runBlocking blocks whichever thread calls get() until load() returns. AppComponentImpl
        // wraps this provider in DoubleCheck, so the blocking happens once.
        val environment = runBlocking { environmentRepository.load() }
        Preconditions.checkNotNull(environment)
        return environment
    }
}
