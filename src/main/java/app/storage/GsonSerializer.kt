package app.storage

import com.google.gson.Gson
import services.ServiceLocator

class GsonSerializer(@JvmField val gson: Gson) : ServiceLocator {

    /**
     * Decodes a [String] into an instance of [T].
     *
     * @param item The class of the object to decode to.
     * @param content The String to decode.
     * @return The decoded instance of [T].
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> resolve(item: Class<T>, content: String): T {
        return gson.fromJson(content, item) as T
    }

    /**
     * Encodes an object [T] into a [String].
     *
     * @param o The object to encode.
     * @return The encoded String.
     */
    override fun <T> keyOf(o: T): String {
        // Gson writes a null value as the text "null", so a null is still stored as a string.
        return gson.toJson(o)
    }
}
