/*
 * Collects a guest name and two optional callbacks through setters, then show builds a new
 * AlertDialog from them. The guest name and dismiss listener are read when show runs, so setting
 * them later does not change a dialog already built. The send-confirmation callback is read only
 * when its button is tapped, and it receives the reservation given to the constructor.
 */
package com.torvino.littlehotelier.widget;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.model.data.roomtype.Reservation;

/**
 * Tells that a reservation was made, for its guest, and offers to e-mail the guest the
 * confirmation.
 */
public class SuccessReservationDialog {

    public interface OnReservationSuccess {
        void onSendConfirmation(Reservation reservation);
    }

    private final Context context;
    private final Reservation reservation;
    private String guestName;
    private DialogInterface.OnDismissListener dismissListener;
    private OnReservationSuccess onReservationSuccess;
    /**
     * Null until show first runs; each call to show replaces it with a newly built dialog.
     */
    private AlertDialog dialog;

    public SuccessReservationDialog(Context context, Reservation reservation) {
        this.context = context;
        this.reservation = reservation;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnReservationSuccess(OnReservationSuccess onReservationSuccess) {
        this.onReservationSuccess = onReservationSuccess;
    }

    public boolean isShowing() {
        // False before show has ever run.
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        // The negative button has no handler, so it only closes the dialog.
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.string_success)
                .setMessage(context.getString(R.string.string_reservation_made_for, guestName == null ? "" : guestName))
                .setPositiveButton(R.string.string_send_confirmation, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // With no callback set, the tap only closes the dialog, because
                        // AlertDialog buttons dismiss it on their own.
                        if (onReservationSuccess != null) {
                            onReservationSuccess.onSendConfirmation(reservation);
                        }
                    }
                })
                .setNegativeButton(R.string.string_done, null)
                .create();
        // A null listener is allowed and means no dismiss callback. When set, it runs whichever
        // button closed the dialog, and also when the dialog is cancelled.
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }
}
