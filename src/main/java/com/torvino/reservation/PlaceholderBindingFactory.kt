/*
 * Binds an existing View to DescriptionBinding when invoked as a function.
 */
package com.torvino.reservation

import android.view.View
import app.databinding3.DescriptionBinding

internal object PlaceholderBindingFactory : Function1<View, DescriptionBinding> {
    override fun invoke(view: View) = DescriptionBinding.bind(view)
}
