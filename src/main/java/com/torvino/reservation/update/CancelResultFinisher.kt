package com.torvino.reservation.update

import android.app.Activity

/**
 * A callback for closing the panel that ends the activity with RESULT_CANCELED.
 */
class CancelResultFinisher(private val activity: UpdateReservationActivity) : () -> Unit {
    /**
     * Finishes the activity with a cancelled result
     */
    override fun invoke() {
        //no changes in reservation
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
