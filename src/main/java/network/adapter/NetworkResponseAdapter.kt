package network.adapter

import converter.ServiceErrorConverter
import response.NetworkResponse
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

internal class NetworkResponseAdapter<S : Any>(
    val successType: Type,
    val serviceErrorConverter: ServiceErrorConverter
) : CallAdapter<S, Call<NetworkResponse<S>>> {

    override fun adapt(call: Call<S>): Call<NetworkResponse<S>> =
        NetworkResponseCall(call, serviceErrorConverter)

    /**
     * Retrofit converts the body to this inner type rather than to NetworkResponse itself.
     */
    override fun responseType(): Type = successType
}
