/*
 * Builds a CoroutineContextProvider around the CoroutineExceptionHandler from its provider.
 * AppComponentImpl wires that handler to ScreenTrackerProvider's CoroutineErrorReporter.
 */
package di

import app.viewmodel.CoroutineContextProvider
import javax.inject.Provider
import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineHandlerProvider(
    private val module: AppModule,
    private val exceptionHandlerProvider: Provider<CoroutineExceptionHandler>
) : Provider<CoroutineContextProvider> {
    override fun get(): CoroutineContextProvider {
        val handler = exceptionHandlerProvider.get()
        return CoroutineContextProvider(handler)
    }

}
