/*
 * Supplies a newly configured ApolloClient on each get call and, separately, runs a chain of keyed
 * evaluators against a target, with per-evaluator rollback of its state. The two-argument
 * constructor sets the collaborators that get needs. The no-argument constructor creates the empty
 * evaluator maps that applyHandlers reads. So each method works only on an instance built by the
 * matching constructor.
 */
package app.core

import app.util.Helpers
import com.apollographql.apollo.ApolloClient
import app.drawable.Environment
import interceptors.RequestInterceptor
import app.rpc.AppUtils
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import java.util.Collections
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import javax.inject.Provider

class ApolloClientProvider : Provider<ApolloClient> {

    private val appUtils: AppUtils?
    private val environmentProvider: Provider<Environment>?
    private val handlers: TreeMap<Int, Evaluator>?
    private val defaultHandler: TreeMap<Int, Evaluator>?

    constructor() {
        appUtils = null
        environmentProvider = null
        handlers = TreeMap()
        defaultHandler = TreeMap()
    }

    constructor(appUtils: AppUtils, environmentProvider: Provider<Environment>) {
        this.appUtils = appUtils
        this.environmentProvider = environmentProvider
        handlers = null
        defaultHandler = null
    }

    fun applyHandlers(
        operationKey: OperationKey,
        target: EvaluationTarget
    ) {
        val targetValue = TargetValue(target)

        // TreeMap keys come in ascending order, so evaluators run from the lowest key to the
        // highest.
        handlers!!.keys.forEach { key ->
            val saved = target.state.clone()
            val result = (handlers[key] as Evaluator).evaluate(operationKey, Collections.singletonList(targetValue))
            // A non-numeric result maps to -1, so it is handled the same way as result 2 below.
            val operationType = if (result is NumberValue) Helpers.toInt(result.number()) else -1

            // Results 2 and -1 restore the snapshot, and any other number keeps the state.
            // Example: results 1, 2 and 0 for three keys keep the state left by the first and
            // third evaluators and undo the second.
            if (operationType == 2 || operationType == -1) {
                target.state = saved
            }
        }

        defaultHandler!!.keys.forEach { key ->
            val result = (defaultHandler[key] as Evaluator).evaluate(operationKey, Collections.singletonList(targetValue))

            if (result is NumberValue) {
                Helpers.toInt(result.number())
            }
        }
    }

    override fun get(): ApolloClient {

        // This needs the two-argument constructor; otherwise environmentProvider is null and the
        // !! throws NullPointerException.
        val environment = environmentProvider!!.get()

        // Instantiate OkHttpClient
        val builder = OkHttpClient.Builder()

        builder.followRedirects(true)
        builder.followSslRedirects(true)
        builder.retryOnConnectionFailure(true)
        // Passing null means responses are not stored in an HTTP cache.
        builder.cache(null)

        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(30, TimeUnit.SECONDS)
        builder.writeTimeout(30, TimeUnit.SECONDS)

        builder.addInterceptor(RequestInterceptor())

        // Initialize and return ApolloClient
        val apolloBuilder = ApolloClient.builder()
        val serverUrl = environment.serverUrl
        // The explicit check makes a missing URL fail with a named message before toHttpUrl, which
        // throws IllegalArgumentException for a malformed URL.
        if (serverUrl == null) throw NullPointerException("serverUrl == null")
        apolloBuilder.serverUrl(serverUrl.toHttpUrl())
        // A new OkHttpClient and ApolloClient are built on every call; this provider keeps
        // neither.
        apolloBuilder.okHttpClient(builder.build())
        val apolloClient = apolloBuilder.build()

        return apolloClient
    }
}
