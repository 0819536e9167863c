/*
 * The factory draws one AuthenticationRepository, one AuthDataRepository and one ActivityNavigator
 * from their providers for each interceptor it builds.
 */
package interceptors

import app.auth2.AuthDataRepository
import app.auth2.AuthenticationRepository
import app.base.ActivityNavigator
import auth.AuthInterceptor
import okhttp3.Authenticator
import services.ServiceModule
import javax.inject.Provider

/**
 * Factory for AuthInterceptor, the authenticator of the GraphQL client.
 */
class AuthInterceptorFactory(
    val module: ServiceModule,
    val authenticationRepositoryProvider: Provider<AuthenticationRepository>,
    val authDataRepositoryProvider: Provider<AuthDataRepository>,
    val activityNavigatorProvider: Provider<ActivityNavigator>
) : Provider<Authenticator> {
    /**
     * The declared type is AuthInterceptor, narrower than Provider's Authenticator, so callers
     * holding the factory get the concrete type. Each call builds a new interceptor.
     */
    override fun get(): AuthInterceptor = AuthInterceptor(
        authenticationRepositoryProvider.get(),
        authDataRepositoryProvider.get(),
        activityNavigatorProvider.get()
    )
}
