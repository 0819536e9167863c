package analytics

import java.io.Serializable

class Event(val name: String) : Serializable {

    val params: MutableMap<String, Any> = mutableMapOf()

    /**
     * Value comes before key. A repeated key overwrites the earlier value.
     */
    fun addParam(value: Any, key: String) {
        params[key] = value
    }
}
