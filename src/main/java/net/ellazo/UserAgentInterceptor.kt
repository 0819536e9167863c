/*
 * Adds a User-Agent of the form Android/appVersion/device/osRelease to every request.
 */
package net.ellazo

import android.os.Build
import com.torvino.littlehotelier.BuildConfig
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class UserAgentInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val newRequest =
            originalRequest.newBuilder()
                .addHeader(
                    "User-Agent",
                    StringBuilder().apply {
                        append("Android/")
                        append(BuildConfig.VERSION_NAME)
                        append("/")
                        // If the model already contains the manufacturer name (case-sensitive),
                        // only the model is written, in upper case. Otherwise the manufacturer in
                        // upper case is written, then a space, then the model unchanged. For
                        // example, manufacturer "Acme" with model "X1" gives "ACME X1", while
                        // model "Acme X1" gives "ACME X1".
                        with(Build.MODEL) {
                            val manufacture = Build.MANUFACTURER
                            if (contains(manufacture))
                                append(uppercase()) else {
                                append(manufacture.uppercase())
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
