/*
 * Supplies the authentication network pieces. The first binding builds a Retrofit client for the
 * environment's authUrl, sending JSON headers but carrying no Authorization header, since no token
 * interceptor or authenticator is added. The second binding wraps that API in a repository
 * together with a trace factory. Both bindings build a new object on every get call.
 */
package net.ellazo

import app.remote.AuthRepositoryImpl
import app.remote.AuthenticateApi
import app.drawable.Environment
import com.google.gson.Gson
import dagger.internal.Preconditions
import di.ImageModule
import javax.inject.Provider
import network.adapter.NetworkResponseAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import services.ServiceModule
import tracing.TraceFactory
import java.util.concurrent.TimeUnit

/**
 * Two bindings in one class, chosen by caseIndex. Case 0 builds AuthenticateApi from Gson and
 * Environment. Any other value builds AuthRepositoryImpl from AuthenticateApi and
 * TraceFactory. The providers must match the case or the casts fail.
 */
class AuthServiceFactory(val module: Any, val dependencyProvider: Provider<*>, val dependencyProvider2: Provider<*>, val caseIndex: Int

) : Provider<Any> {

    override fun get(): Any {
        when(caseIndex) {
            0 -> {
                val retrofitWithoutAuth = module as ServiceModule
                val gson = dependencyProvider.get() as Gson
                val environment = dependencyProvider2.get() as Environment
                val okHttpClientBuilder = OkHttpClient.Builder()
                // Only the JSON header interceptor is installed, unlike the Apollo client, so
                // these calls do not depend on an existing token.
                okHttpClientBuilder.addInterceptor(JsonHeaderInterceptor())
                okHttpClientBuilder.connectTimeout(30L, TimeUnit.SECONDS)
                okHttpClientBuilder.readTimeout(30L, TimeUnit.SECONDS)
                okHttpClientBuilder.writeTimeout(30L, TimeUnit.SECONDS)
                val retrofitBuilder = Retrofit.Builder()
                // Retrofit rejects a base URL whose path does not end in a slash, so authUrl must
                // end with one.
                retrofitBuilder.baseUrl(environment.authUrl)
                retrofitBuilder.callFactory(okHttpClientBuilder.build())
                if (gson == null) {
                    throw NullPointerException("gson == null")
                }
                retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
                retrofitBuilder.addCallAdapterFactory(NetworkResponseAdapterFactory())
                val authenticateApi = retrofitBuilder
                    .build()
                    .create(AuthenticateApi::class.java)
                // Dagger's check throws NullPointerException if Retrofit returned null.
                Preconditions.checkNotNullFromProvides(authenticateApi)
                return authenticateApi
            }
            else -> {
                val module = this.module as ImageModule
                val authenticateDataSource = dependencyProvider.get() as AuthenticateApi
                val networkTracker = dependencyProvider2.get() as TraceFactory
                // A new repository is created on every get; instances are not shared.
                return AuthRepositoryImpl(
                    authenticateDataSource,
                    networkTracker
                )
            }
        }

    }
}
