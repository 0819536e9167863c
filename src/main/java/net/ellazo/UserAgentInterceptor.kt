package net.ellazo

import android.os.Build
import http.Interceptor
import http.RawResponse
import http.Request
import httpchain.RealChain
import java.io.IOException
import java.util.Locale

class UserAgentInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): RawResponse {
        val originalRequest = (chain as RealChain).request
        // Format is Android/23.4.0/device/release, for example "Android/23.4.0/ACME X1/13" for
        // manufacturer "acme" and model "X1".
        val newRequest =
            Request.Builder(originalRequest)
                .addHeader(
                    "User-Agent",
                    StringBuilder().apply {
                        append("Android/")
                        append("23.4.0")
                        append("/")
                        with(Build.MODEL) {
                            val manufacture = Build.MANUFACTURER
                            // A case-sensitive check. If the model already contains the
                            // manufacturer, only the uppercased model is sent; otherwise the
                            // uppercased manufacturer precedes the unchanged model.
                            if (contains(manufacture))
                                append(toUpperCase(Locale.ROOT)) else {
                                append(manufacture.toUpperCase(Locale.ROOT))
                                append(" ")
                                append(this)
                            }
                        }
                        append("/")
                        append(Build.VERSION.RELEASE)
                    }.toString()
                )
                .build()
        return chain.proceed(newRequest)
    }
}
