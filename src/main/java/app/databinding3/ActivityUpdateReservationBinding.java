/*
 * Gives the update-reservation screen its views under the screen's own names. The constructor
 * passes every view up to ScreenBinding and then keeps them again in its own fields, several under
 * new names. inflate inflates the layout with no parent and hands the view to
 * UpdateReservationBindingImpl with the default binding component; getViewModel returns
 * mViewModel.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.button.MaterialButton;

import reservation.update.viewmodel.UpdateReservationViewModel;

/**
 * The update-reservation screen's binding: ScreenBinding's views under the names that the screen
 * reads (the layout's ids), and its inflation.
 */
public abstract class ActivityUpdateReservationBinding extends ScreenBinding {
  public final FrameLayout bgLayout;
  public final MaterialButton btnDismiss;
  public final MaterialButton btnSave;
  public final LinearLayout contentLayout;
  public final ScrollView layoutEmail;
  public final LinearLayout layoutKeepFee;
  public final LinearLayout layoutPastDatesWarning;
  public final ScrollView layoutUpdate;
  public final LinearLayout layoutUpdateReservationWarning;
  public final ProgressBar progressBarSendEmail;
  public final ProgressBar progressBarUpdateReservation;
  /**
   * Holds the view passed as txtEmailDescription; the next eight fields likewise rename txt
   * parameters, e.g. warningTxt is txtMultipleRooms and newCheckInTxt is txtToStartDate.
   */
  public final TextView descriptionTxt;
  public final TextView warningTxt;
  public final TextView toolbarTitle;
  public final TextView originalCheckOutTxt;
  public final TextView originalCheckInTxt;
  public final TextView originalRoomTxt;
  public final TextView newCheckOutTxt;
  public final TextView newCheckInTxt;
  public final TextView roomChangeNewRoomTxt;
  /** The confirm button's text. */
  public final TextView actionTxt;
  /** The e-mail button's text. */
  public final TextView emailActionTxt;

  /**
   * toolbar goes only to ScreenBinding, since no field of this class keeps it.
   */
  protected ActivityUpdateReservationBinding(Object component, View root, FrameLayout bgLayout,
      MaterialButton btnDismiss, MaterialButton btnSave, LinearLayout contentLayout,
      ScrollView layoutEmail, LinearLayout layoutKeepFee, LinearLayout layoutPastDatesWarning,
      ScrollView layoutUpdate, LinearLayout layoutUpdateReservationWarning,
      ProgressBar progressBarSendEmail, ProgressBar progressBarUpdateReservation, Toolbar toolbar,
      TextView txtEmailDescription, TextView txtMultipleRooms, TextView txtTitle,
      TextView txtFromEndDate, TextView txtFromStartDate, TextView txtFromTitle,
      TextView txtToEndDate, TextView txtToStartDate, TextView txtToTitle) {
    super(component, root, bgLayout, btnDismiss, btnSave, contentLayout, layoutEmail, layoutKeepFee,
        layoutPastDatesWarning, layoutUpdate, layoutUpdateReservationWarning, progressBarSendEmail,
        progressBarUpdateReservation, toolbar, txtEmailDescription, txtMultipleRooms, txtTitle,
        txtFromEndDate, txtFromStartDate, txtFromTitle, txtToEndDate, txtToStartDate, txtToTitle);
    this.bgLayout = bgLayout;
    this.btnDismiss = btnDismiss;
    this.btnSave = btnSave;
    this.contentLayout = contentLayout;
    this.layoutEmail = layoutEmail;
    this.layoutKeepFee = layoutKeepFee;
    this.layoutPastDatesWarning = layoutPastDatesWarning;
    this.layoutUpdate = layoutUpdate;
    this.layoutUpdateReservationWarning = layoutUpdateReservationWarning;
    this.progressBarSendEmail = progressBarSendEmail;
    this.progressBarUpdateReservation = progressBarUpdateReservation;
    this.descriptionTxt = txtEmailDescription;
    this.warningTxt = txtMultipleRooms;
    this.toolbarTitle = txtTitle;
    // The txtFrom views fill the original fields and the txtTo views fill the new ones, so
    // swapping those arguments would show the old stay as the new one.
    this.originalCheckOutTxt = txtFromEndDate;
    this.originalCheckInTxt = txtFromStartDate;
    this.originalRoomTxt = txtFromTitle;
    this.newCheckOutTxt = txtToEndDate;
    this.newCheckInTxt = txtToStartDate;
    this.roomChangeNewRoomTxt = txtToTitle;
    // actionTxt and btnSave refer to one MaterialButton, and emailActionTxt and btnDismiss
    // likewise; MaterialButton is a TextView subclass, so text set through either field shows on
    // the same button.
    this.actionTxt = btnSave;
    this.emailActionTxt = btnDismiss;
  }

  public UpdateReservationViewModel getViewModel() {
    return mViewModel;
  }

  public static ActivityUpdateReservationBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root's XML layout_ attributes produce no
    // LayoutParams until a caller adds it to a parent.
    return new UpdateReservationBindingImpl(DataBindingUtil.getDefaultComponent(),
        inflater.inflate(com.torvino.littlehotelier.reservation.R.layout.activity_update_reservation, null, false));
  }
}
