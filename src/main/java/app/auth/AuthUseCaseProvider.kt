package app.auth

import app.auth2.AuthDataRepository
import net.ellazo.AuthTokenInterceptor
import okhttp3.Interceptor
import javax.inject.Provider

/**
 * A provider of the [AuthTokenInterceptor] backed by the repository provider in [argument].
 */
class AuthUseCaseProvider(
    @JvmField val owner: Any,
    @JvmField val argument: Any
) : Provider<Interceptor> {

    override fun get(): AuthTokenInterceptor {
        // Each call resolves the repository again and builds a new interceptor around it.
        val authDataRepository = (argument as Provider<*>).get() as AuthDataRepository
        return AuthTokenInterceptor(authDataRepository)
    }
}
