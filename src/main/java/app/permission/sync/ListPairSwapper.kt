/*
 * Returns its two lists as a pair in swapped order.
 */
package app.permission.sync

class ListPairSwapper : suspend (List<Any?>, List<Any?>) -> Pair<List<Any?>, List<Any?>> {

    override suspend fun invoke(a: List<Any?>, b: List<Any?>): Pair<List<Any?>, List<Any?>> {
        return b to a
    }
}
