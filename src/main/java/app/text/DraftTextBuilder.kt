package app.text

/**
 * Builds a list item's stable id from its type name and its key.
 */
object DraftTextBuilder {
    fun build(prefix: String, key: Any?): Long = (prefix + key).hashCode().toLong()
}
