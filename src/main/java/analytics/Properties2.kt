/*
 * Collects property values by key; a repeated key overwrites the earlier value.
 */
package analytics

import java.io.Serializable

class Properties2 : Serializable {

    val params: MutableMap<String, Any> = mutableMapOf()

    fun addProperty(value: Any, key: String) {
        params[key] = value
    }
}
