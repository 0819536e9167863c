/*
 * Adapts a Retrofit call so callers always receive a successful Response that wraps a Result2. The
 * inner callback turns 2xx bodies into Success. It passes transport failures and non-2xx responses
 * through the shared ServiceErrorConverter and turns them into Failure. Only asynchronous enqueue
 * is supported, because execute throws. Cancellation, request and timeout queries go straight to
 * the delegate.
 */
package network.adapter

import com.torvino.service.adapter.exception.HttpException
import converter.ServiceErrorConverter
import okhttp3.Request
import okio.Timeout
import app.result.Result2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Wraps a call so every outcome, including transport errors and non-2xx codes, reaches the caller
 * as a successful Response holding a Result2.
 */
internal class NetworkResponseCall<S : Any>(
    private val delegate: Call<S>,
    val serviceErrorConverter: ServiceErrorConverter
) : Call<Result2<S>> {

    /**
     * Clones the delegate so the copy can be enqueued on its own, keeping the same converter.
     */
    override fun clone(): NetworkResponseCall<S> =
        NetworkResponseCall(delegate.clone(), serviceErrorConverter)

    /**
     * Synchronous execution is not supported, so callers must use enqueue.
     */
    override fun execute(): Response<Result2<S>> = throw UnsupportedOperationException()

    override fun cancel() = delegate.cancel()

    override fun enqueue(callback: Callback<Result2<S>>) =
        delegate.enqueue(NetworkResponseCallback(callback, this))

    override fun isCanceled(): Boolean = delegate.isCanceled()

    override fun isExecuted(): Boolean = delegate.isExecuted()

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()

    /**
     * Receives the raw callback and reports it again on the outer call, so callers see the
     * wrapping NetworkResponseCall rather than the delegate.
     */
    private class NetworkResponseCallback<S : Any>(
        private val callback: Callback<Result2<S>>,
        private val networkCall: NetworkResponseCall<S>
    ) : Callback<S> {

        override fun onFailure(call: Call<S>, throwable: Throwable) {
            val serviceError = networkCall.serviceErrorConverter.convert(throwable)
            callback.onResponse(
                networkCall,
                Response.success(Result2.Failure(serviceError))
            )
        }

        override fun onResponse(call: Call<S>, response: Response<S>) {
            when (response.isSuccessful) {
                true -> {
                    val body = response.body()
                    if (body != null) {
                        callback.onResponse(
                            networkCall,
                            Response.success(Result2.Success(body))
                        )
                    } else {
                        // A successful response with no body, such as a 204, becomes Success
                        // carrying Unit.
                        callback.onResponse(
                            networkCall,
                            Response.success(Result2.Success(Unit as S))
                        )
                    }
                }
                else -> {
                    // Non-2xx codes are wrapped in HttpException so the converter handles them
                    // like thrown errors.
                    val serviceError =
                        networkCall.serviceErrorConverter.convert(HttpException(response))
                    callback.onResponse(
                        networkCall,
                        Response.success(
                            Result2.Failure(
                                serviceError
                            )
                        )
                    )
                }
            }
        }
    }
}
