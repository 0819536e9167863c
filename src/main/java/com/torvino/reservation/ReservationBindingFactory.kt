/*
 * Binds an existing View to MonthListBinding when invoked as a function.
 */
package com.torvino.reservation

import android.view.View
import app.databinding3.MonthListBinding

internal object ReservationBindingFactory : Function1<View, MonthListBinding> {
    override fun invoke(view: View) = MonthListBinding.bind(view)
}
