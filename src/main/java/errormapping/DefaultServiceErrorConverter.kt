/*
 * Turns a failed call's exception into the ServiceError the app reports. An HttpException is
 * judged by its status code and its error body's JSON "message". TLS failures get a fixed message,
 * and other I/O failures become interrupted or connection errors. Every path that ends without an
 * error, including any other exception, falls back to UnknownServiceError.
 */
package errormapping

import app.error.ServiceError
import com.torvino.service.adapter.exception.HttpException
import converter.ServiceErrorConverter
import errors.ConnectionError
import errors.InterruptedError
import errors.MessageError
import errors.NetworkException
import errors.NotFoundError
import errors.UnknownServiceError
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.io.InterruptedIOException
import javax.net.ssl.SSLException

/**
 * Maps exceptions to service errors.
 */
class DefaultServiceErrorConverter : ServiceErrorConverter {
    /**
     * Extracts readable error message from JSON structured service error message.
     *
     * @param json the JSON structured service error message
     *
     * @return the error message
     */
    fun extractMessage(json: String): String {

        // msg gets the "message" value and is copied into sb only when it is not empty, so the
        // result is either that message or an empty string.
        val sb = StringBuilder()
        val msg = StringBuilder()

        try {
            // Invalid JSON or a missing "message" key throws JSONException, which leaves msg
            // empty: {"message":"Room taken"} gives "Room taken", {"error":"x"} gives "".
            val jsonObj = JSONObject(json)
            msg.append("${jsonObj.getString("message")}")
        } catch (e: JSONException) {
            // Ignore
        }

        if (msg.isNotEmpty()) {
            sb.append(msg)
        }

        return sb.toString()
    }

    override fun convert(throwable: Throwable): ServiceError {

        val error: ServiceError?

        if (throwable is HttpException) {
            // A missing error body, or one whose text cannot be read, leaves errorJson null, which
            // becomes UnknownServiceError below.
            val errorJson = throwable.response.errorBody()?.let {
                try {
                    it.string()
                } catch (ex: IOException) {
                    null
                }
            }

            val code = throwable.statusCode

            if (errorJson == null) {
                error = UnknownServiceError(
                    throwable
                )
            } else {
                // The first matching branch wins, so 401 and 404 get their own kinds although both
                // lie in 400..499. A 2xx code ("success") falls through to the else branch.
                when (when (code) {
                    in 200..299 -> "success"
                    // 401 returns at once, without passing the final fallback.
                    401 -> "unauthenticated"
                    404 -> "not found"
                    in 400..499 -> "client error"
                    in 500..599 -> "server error"
                    else -> "unknown error"
                }) {
                    "unauthenticated" -> return NetworkException(throwable)
                    "not found" -> error =
                        NotFoundError(
                            throwable
                        )
                    "server error" -> {
                        val msg = extractMessage(errorJson)
                        error = if (msg.isNotEmpty()) {
                            MessageError(
                                msg,
                                throwable
                            )
                        } else {
                            MessageError("Somthing went wrong", throwable)
                        }
                    }
                    "client error" -> {
                        // A 4xx body with no message leaves error null, so the method returns
                        // UnknownServiceError.
                        val msg = extractMessage(errorJson)
                        error = if (msg.isNotEmpty()) {
                            MessageError(
                                msg,
                                throwable
                            )
                        } else {
                            null
                        }
                    }
                    else -> {
                        val msg = extractMessage(errorJson)
                        error = if (msg.isNotEmpty()) {
                            MessageError(
                                msg,
                                throwable
                            )
                        } else {
                            MessageError("Somthing went wrong", throwable)
                        }
                    }
                }
            }
        } else if (throwable is SSLException) {
            // SSLException is an IOException, so this test must come before the IOException branch
            // or TLS failures would become ConnectionError.
            error = MessageError(
                "Unfortunately, we are unable to reach our server. Please try again later",
                throwable
            )
        } else if (throwable is IOException) {
            // SocketTimeoutException extends InterruptedIOException, so a timeout lands here too.
            error = if (throwable is InterruptedIOException) {
                InterruptedError(
                    throwable
                )
            } else {
                ConnectionError(
                    throwable
                )
            }
        } else {
            error = null
        }

        // This fallback carries no cause, unlike the UnknownServiceError made for an unreadable
        // body.
        return error ?: UnknownServiceError()
    }}
