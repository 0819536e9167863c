/*
 * Delegates component registration to FirebasePerfRegistrar and adds two extension helpers.
 */
package app.perf

import app.registry.Factory
import app.registry.Resolver
import com.google.firebase.perf.FirebasePerfRegistrar
import u0.i_2
import x.y0_2

class ComposeRegistrar : Factory {
    override fun getComponents(resolver: Resolver): Any? = FirebasePerfRegistrar.a(resolver)

    companion object {
        // Calls function with the element at index; an index outside the array throws.
        fun <R> ULongArray.invokeWithULong(index: Int, function: (ULong) -> R): R {
            return function(this[index])
        }
        fun i_2.a_2.weight(weight: Float): i_2 {
            // Zero, negative and NaN weights all fail this check with IllegalArgumentException.
            require(weight > 0.0f) { "invalid weight $weight; must be greater than zero" }
            return y0_2(weight, true)
        }
    }
}
