/*
 * Supplies the NTP-synced time source: each get() builds a new KronosClock from whatever Context
 * the context provider yields at that moment.
 */
package clock

import android.content.Context
import javax.inject.Provider
import repository.RepositoryModule

/**
 * The NTP-synced clock.
 */
class TimeRepositoryProvider(
    private val module: RepositoryModule,
    private val contextProvider: Provider<Context>
) : Provider<TimeRepository> {

    override fun get(): TimeRepository = KronosClock(contextProvider.get())
}
