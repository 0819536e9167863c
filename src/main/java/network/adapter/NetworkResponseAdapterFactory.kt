package network.adapter

import converter.ServiceErrorConverter
import errormapping.DefaultServiceErrorConverter
import app.result.Result2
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
        check(returnType is ParameterizedType) { "return type must be parameterized as Call<Result2<<Foo>> or Call<Result2<out Foo>>" }

        // get type parameter, as we are interested in Call<Result2<*>>
        val responseType = getParameterUpperBound(0, returnType)

        // check if type parameter is a Result2
        if (getRawType(responseType) != Result2::class.java) {
            // A Call of anything other than Result2 is left to other factories.
            return null
        }

        // get inside Result2
        // to get proper Result2 type, for example:  Result2<String>
        check(responseType is ParameterizedType) { "Response must be parameterized as Result2<Foo> or Result2<out Foo>" }

        // success type should be the first type, which is String
        val successBodyType = getParameterUpperBound(0, responseType)

        // For Call<Result2<String>> this is String, the type Retrofit's converter will
        // produce.
        return NetworkResponseAdapter<Any>(successBodyType, serviceErrorConverter)
    }
}
