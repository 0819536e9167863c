/*
 * Shows or dismisses the app's progress and reservation dialogs for a given action, using the
 * action's tag to find its fragment in the FragmentManager. Showing builds either a ProgressDialog
 * or a ReservationDialog with the matching ReservationType, then skips the show when a fragment
 * under that tag is already added and visible. Hiding looks the tag up and dismisses whatever it
 * finds; when nothing is found, nothing happens.
 */
package app.dialogs

import androidx.fragment.app.FragmentManager
import app.dialogs.ReservationDialog.ReservationType

object DialogDisplay {
    @JvmStatic
    fun setDialogVisible(visible: Boolean, fragmentManager: FragmentManager, type: ReservationAction) {
        if (visible) {

            // The when is an expression, so it must cover every action; each action gets a fresh
            // dialog instance.
            val fragment = when (type) {
                ReservationAction.LOADING_PROGRESS ->
                    ProgressDialog()

                ReservationAction.CREATE_RESERVATION ->
                    ReservationDialog(ReservationType.CreateType)

                ReservationAction.UPDATE_RESERVATION ->
                    ReservationDialog(ReservationType.UpdateType)

                ReservationAction.PROCESS_PAYMENT ->
                    ReservationDialog(ReservationType.ProcessPaymentType)

                ReservationAction.RECORD_PAYMENT ->
                    ReservationDialog(ReservationType.RecordPaymentType)
            }

            val currentFragment = fragmentManager.findFragmentByTag(type.tag)
            // A fragment that exists under the tag but is not added or not visible does not block
            // a new show.
            if (currentFragment != null && currentFragment.isAdded && currentFragment.isVisible) {
                return
            }
            fragment.show(fragmentManager, type.tag)
        } else if (!visible) {

            when (type) {
                ReservationAction.LOADING_PROGRESS -> {
                    val currentFragment = fragmentManager.findFragmentByTag(type.tag)
                    currentFragment?.let {
                        // The cast expects a ProgressDialog under this tag; a fragment of any
                        // other class here throws ClassCastException.
                        val dialog = it as ProgressDialog
                        dialog.dismiss()
                    }
                }

                ReservationAction.CREATE_RESERVATION,
                ReservationAction.UPDATE_RESERVATION,
                ReservationAction.PROCESS_PAYMENT,
                ReservationAction.RECORD_PAYMENT -> {
                    val currentFragment = fragmentManager.findFragmentByTag(type.tag)
                    currentFragment?.let {
                        // All four reservation actions share this branch because they all use
                        // ReservationDialog; only the tag differs.
                        val dialog = it as ReservationDialog
                        dialog.dismiss()
                    }
                }
            }
        }
    }
}
