/*
 * When invoked, it clears the owner's m field by setting it to null.
 */
package androidx.lifecycle

class h_2(@JvmField val owner: j_2<Any?>) : () -> Unit {
    override fun invoke() {
        owner.m = null
    }
}
