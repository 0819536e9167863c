/*
 * Supplies the LanguageRepository binding. Each get() call resolves the Context provider and wraps
 * the result in a new LanguageSelector, which is returned as the interface type.
 */
package app.injection

import app.locale.LanguageRepository
import android.content.Context
import app.locale.LanguageSelector
import di.CoreModule
import javax.inject.Provider

/**
 * Factory for LanguageSelector.
 *
 * Constructor dependency wiring:
 * - LanguageSelector(context)
 */
class ContextServiceFactory(
    val module: CoreModule,
    val contextProvider: Provider<Context>
) : Provider<LanguageRepository> {
    override fun get(): LanguageRepository {
        val context = contextProvider.get()
        return LanguageSelector(context)
    }
}
