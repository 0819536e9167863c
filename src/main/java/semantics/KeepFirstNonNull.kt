/*
 * Returns the parent value, or the child value when the parent is null.
 */
package semantics

class KeepFirstNonNull : Function2<Any?, Any?, Any?> {
    override fun invoke(parentValue: Any?, childValue: Any?): Any? {
        return parentValue ?: childValue
    }
}
