package analytics

import java.io.Serializable

class Event(val name: String) : Serializable {

    val params: MutableMap<String, Any> = mutableMapOf()

    /**
     * Value comes before key. A repeated key overwrites the earlier value. Returns this event, so
     * that calls chain.
     */
    fun addParam(value: Any, key: String): Event {
        params[key] = value
        return this
    }
}
