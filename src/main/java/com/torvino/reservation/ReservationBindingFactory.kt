package com.torvino.reservation

import android.view.View
import com.torvino.reservation.databinding.FragmentReservationsBinding

/**
 * Passed to viewBinding to bind the fragment's already inflated root view.
 */
internal object ReservationBindingFactory : Function1<View, FragmentReservationsBinding> {
    override fun invoke(view: View) = FragmentReservationsBinding.bind(view)
}
