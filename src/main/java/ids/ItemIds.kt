@file:JvmName("ItemIds")

package ids

/**
 * A list row's id built from its kind and its key: rows of one kind with equal keys share it.
 */
fun tagId(tag: String, key: String): Long = (tag + key).hashCode().toLong()
