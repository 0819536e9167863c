/*
 * Builds an Apollo GraphQL client for the environment's beefUrl. It runs on an OkHttp client that
 * follows redirects, retries on connection failure, keeps no HTTP cache and uses 30-second
 * connect, read and write timeouts. Requests pass through the user-agent interceptor first and
 * then the injected auth interceptor. The injected authenticator handles authentication
 * challenges.
 */
package net.ellazo

import app.drawable.Environment
import com.apollographql.apollo.ApolloClient
import okhttp3.Authenticator
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import services.ServiceModule
import javax.inject.Provider
import java.util.concurrent.TimeUnit

class ApolloClientProvider(
    val module: ServiceModule,
    val environmentProvider: Provider<Environment>,
    val authInterceptorProvider: Provider<Interceptor>,
    val authenticatorProvider: Provider<Authenticator>
) : Provider<ApolloClient> {

    /**
     * Each call builds a new OkHttpClient and ApolloClient; any sharing has to come from whoever
     * caches the result.
     */
    override fun get(): ApolloClient {
        val environment = environmentProvider.get()
        val authInterceptor = authInterceptorProvider.get()
        val authenticator = authenticatorProvider.get()
        val okHttpClientBuilder = OkHttpClient.Builder()
        okHttpClientBuilder.followRedirects(true)
        okHttpClientBuilder.followSslRedirects(true)
        okHttpClientBuilder.retryOnConnectionFailure(true)
        okHttpClientBuilder.cache(null)
        okHttpClientBuilder.connectTimeout(30L, TimeUnit.SECONDS)
        okHttpClientBuilder.readTimeout(30L, TimeUnit.SECONDS)
        okHttpClientBuilder.writeTimeout(30L, TimeUnit.SECONDS)
        // Interceptors run in the order they are added, so User-Agent is set before the auth
        // interceptor sees the request.
        okHttpClientBuilder.addInterceptor(UserAgentInterceptor())
        okHttpClientBuilder.addInterceptor(authInterceptor)
        // OkHttp calls the authenticator when a response asks for authentication, such as a 401,
        // so it can retry with new credentials.
        okHttpClientBuilder.authenticator(authenticator)
        val clientBuilder = ApolloClient.builder()
        // A null beefUrl throws here; a malformed one makes toHttpUrl throw
        // IllegalArgumentException.
        val serverUrl = environment.beefUrl ?: throw NullPointerException("serverUrl == null")
        clientBuilder.serverUrl(serverUrl.toHttpUrl())
        clientBuilder.callFactory(okHttpClientBuilder.build())
        return clientBuilder.build()
    }
}
