package app.list

/**
 * List helpers that ItemAdapter uses to keep its rows in step with a new list.
 */
object ItemListOps {
    fun <T> moveItem(fromPosition: Int, toPos: Int, elements: ArrayList<T>) {
        require(toPos < elements.size) { "toPposition can not be bigger than the size of the array" }
        require(fromPosition < elements.size) { "fromPosition can not be bigger than the size of the array" }

        if (fromPosition == toPos) return
        // Removal shifts later indices down by one, so inserting at toPos afterwards leaves the item at toPos.
        // Example: [A,B,C,D] moving 0 to 2 gives [B,C,A,D]; the item always lands at index
        // toPos.
        elements.add(
            toPos,
            elements.removeAt(fromPosition)
        )
    }

    fun checkUniqueIds(name: String, elements: List<Any?>) {
        val map = HashMap<Long, Identifiable<*>?>()

        try {
            for (i in elements.indices) {
                // A non-Identifiable element throws ClassCastException, and a null element throws
                // NullPointerException.
                val item = elements[i] as Identifiable<*>
                val identifier: Long = item.getId()
                // The first repeated id throws, naming the classes of both items.
                if (map.containsKey(identifier)) {
                    throw IllegalArgumentException(
                        buildString {
                            append("Two same ids were found in ")
                            append(name).append(" as ").append(item::class.java.simpleName)
                            append(" and ")

                            val getClass = map[identifier]?.javaClass
                            append(if (getClass != null) getClass.simpleName else null)
                            append(" with id = ").append(identifier)
                        },
                    )
                }

                map[identifier] = item
            }
        } finally {
            map.clear()
        }
    }
}
