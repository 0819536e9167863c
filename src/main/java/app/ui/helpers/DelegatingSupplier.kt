package app.ui.helpers

import app.core.ea_2
import app.util.e1_2
import app.util.g1_2

/**
 * Supplier that reads its value from the shared supplier instance.
 */
object DelegatingSupplier : e1_2 {
    override fun zza(): Any {
        g1_2.a
        return ea_2.w.zza().G()
    }
}
