package com.torvino.reservation

import android.view.View
import com.torvino.reservation.databinding.LayoutEmptyListPlaceholderBinding

/**
 * Passed to viewBinding to bind the empty-list placeholder views.
 */
internal object PlaceholderBindingFactory : Function1<View, LayoutEmptyListPlaceholderBinding> {
    override fun invoke(view: View) = LayoutEmptyListPlaceholderBinding.bind(view)
}
