package calendar

import app.apollo.ApolloRequestManager
import app.closures.data.RoomService
import app.closures.data.TelvaNorRepositoryImpl
import di.ImageModule
import javax.inject.Provider

class EventCalendarFactory(
    private val module: ImageModule,
    private val apolloRequestManagerProvider: Provider<ApolloRequestManager>,
) : Provider<RoomService> {

    /**
     * Each get() creates a separate closures remote around the provider's current manager.
     */
    override fun get(): RoomService {
        return TelvaNorRepositoryImpl(
            apolloRequestManagerProvider.get()
        )
    }
}
