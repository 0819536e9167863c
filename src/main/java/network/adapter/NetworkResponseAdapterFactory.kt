package network.adapter

import converter.ServiceErrorConverter
import errormapping.DefaultServiceErrorConverter
import response.NetworkResponse
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class NetworkResponseAdapterFactory : CallAdapter.Factory() {

    /**
     * One converter instance is shared by every adapter this factory creates.
     */
    private val serviceErrorConverter: ServiceErrorConverter = DefaultServiceErrorConverter()

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {

        // check if available response adapter is for Call type
        if (Call::class.java != getRawType(returnType)) {
            // Returning null lets Retrofit try the next registered factory for this method.
            return null
        }

        // check if available response adapter type is parameterized
        check(returnType is ParameterizedType) { "return type must be parameterized as Call<NetworkResponse<<Foo>> or Call<NetworkResponse<out Foo>>" }

        // get type parameter, as we are interested in Call<NetworkResponse<*>>
        val responseType = getParameterUpperBound(0, returnType)

        // check if type parameter is a NetworkResponse
        if (getRawType(responseType) != NetworkResponse::class.java) {
            // A Call of anything other than NetworkResponse is left to other factories.
            return null
        }

        // get inside NetworkResponse
        // to get proper NetworkResponse type, for example:  NetworkResponse<String>
        check(responseType is ParameterizedType) { "Response must be parameterized as NetworkResponse<Foo> or NetworkResponse<out Foo>" }

        // success type should be the first type, which is String
        val successBodyType = getParameterUpperBound(0, responseType)

        // For Call<NetworkResponse<String>> this is String, the type Retrofit's converter will
        // produce.
        return NetworkResponseAdapter<Any>(successBodyType, serviceErrorConverter)
    }
}
