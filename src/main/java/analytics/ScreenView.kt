/*
 * Names a screen and gathers its string parameters; repeated keys overwrite.
 */
package analytics

class ScreenView(val name: String) {

    val params: MutableMap<String, Any> = mutableMapOf()

    fun addParam(value: String, key: String) {
        params[key] = value
    }
}
