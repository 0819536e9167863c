/*
 * Pairs a property name with a merge policy. When the key is used as a delegate, assignment passes
 * the key and the value to thisRef.c.
 */
package semantics

import semantics.y_2
import kotlin.reflect.KProperty

class SemanticsPropertyKey<T>(
    val name: String,
    val mergePolicy: (T, T) -> T
) {
    override fun toString(): String {
        return "SemanticsPropertyKey: $name"
    }
    operator fun setValue(thisRef: y_2, property: KProperty<*>, any: T) {
        return thisRef.c(this, any)
    }
}
