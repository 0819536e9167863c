/*
 * Abstract data binding for the date-picker layout, holding a button, a group and a notification
 * view plus a DraftAvailabilityViewModel that subclasses set through setViewModel. inflate builds
 * the ReservationDetailsBinding subclass.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.torvino.littlehotelier.reservation.R;
import com.torvino.littlehotelier.view.NotificationView;

import app.datepicker.DraftAvailabilityViewModel;

public abstract class NotificationBinding extends ViewDataBinding {
  public static final int sDefaultFlag = 0;

  public
  final MaterialButton button;

  public
  final Group group;

  public
  final NotificationView notificationView;

  public
  DraftAvailabilityViewModel mViewModel;

  public NotificationBinding(Object component, View root, MaterialButton button, Group group,
      NotificationView notificationView) {
    // Two local fields are observed: slot 0 for the view model and slot 1 for its distinctRooms
    // LiveData, as the subclass registers them.
    super(component, root, 2);
    this.button = button;
    this.group = group;
    this.notificationView = notificationView;
  }

  public abstract void setViewModel(DraftAvailabilityViewModel viewModel);

  public static NotificationBinding inflate(LayoutInflater inflater) {
    return new ReservationDetailsBinding(DataBindingUtil.getDefaultComponent(),
        inflater.inflate(R.layout.activity_date_picker, null, false));
  }
}
