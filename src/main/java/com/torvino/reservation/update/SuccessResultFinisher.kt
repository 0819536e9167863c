package com.torvino.reservation.update

import android.app.Activity

/**
 * A callback for closing the panel that ends the activity with RESULT_OK.
 */
class SuccessResultFinisher(private val activity: UpdateReservationActivity) : () -> Unit {
    /**
     * Finishes the activity with a successful result
     */
   override fun invoke() {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
