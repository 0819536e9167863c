package injection

import app.apollo.ApolloRequestManager
import app.service.PropertyService
import di.ImageModule
import javax.inject.Provider

class PropertyServiceFactory(
    private val module: ImageModule,
    private val apolloRequestManagerProvider: Provider<ApolloRequestManager>,
) : Provider<PropertyService> {

    /**
     * Each get() creates a separate PropertyService around the provider's current manager.
     */
    override fun get(): PropertyService {
        return PropertyService(
            apolloRequestManagerProvider.get()
        )
    }
}
