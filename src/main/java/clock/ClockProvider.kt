/*
 * Supplies the app's time source: each get() returns a new SystemClock2 as the TimeRepository.
 */
package clock

import javax.inject.Provider
import repository.RepositoryModule

/**
 * The device's own clock.
 */
class ClockProvider(private val module: RepositoryModule) : Provider<TimeRepository> {

    override fun get(): TimeRepository = SystemClock2()
}
