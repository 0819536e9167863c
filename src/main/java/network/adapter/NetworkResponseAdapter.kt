package network.adapter

import converter.ServiceErrorConverter
import app.result.Result2
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

internal class NetworkResponseAdapter<S : Any>(
    val successType: Type,
    val serviceErrorConverter: ServiceErrorConverter
) : CallAdapter<S, Call<Result2<S>>> {

    override fun adapt(call: Call<S>): Call<Result2<S>> =
        NetworkResponseCall(call, serviceErrorConverter)

    /**
     * Retrofit converts the body to this inner type rather than to Result2 itself.
     */
    override fun responseType(): Type = successType
}
