/*
 * Binds the date-picker layout to a DraftAvailabilityViewModel. The action button is enabled only
 * while the model's distinctRooms LiveData holds true. A click posts a DateRange built from the
 * current search state to the model's navigation events. setViewModel and observed changes set
 * dirty bits, and executeBindings turns them into button state and listener wiring.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.torvino.littlehotelier.reservation.R;
import com.torvino.littlehotelier.view.NotificationView;

import callback.CallbackListener;
import app.datepicker.DraftAvailabilityViewModel;
import app.ui.util.LiveDataExtensions;
import app.util.date.DateRange;

public final class ReservationDetailsBinding extends NotificationBinding implements CallbackListener.CallbackHandler {

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fragment_container_view, 2);
    sViewsWithIds.put(R.id.group_notification_view, 3);
    sViewsWithIds.put(R.id.divider, 4);
    sViewsWithIds.put(R.id.notification_view, 5);
  }

  public final View.OnClickListener mClickListener;

  public ReservationDetailsBinding(DataBindingComponent bindingComponent, View root) {
    // Six slots: slot 0 is the root ConstraintLayout, slot 1 the button, which has no id entry
    // here, and slots 2 to 5 come from sViewsWithIds. The fragment container and the divider are
    // mapped but not kept.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ReservationDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (MaterialButton) bindings[1], (Group) bindings[3],
        (NotificationView) bindings[5]);

    button.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);

    setRootTag(root);
    // The id 1 given here comes back as callbackId, which handleCallback does not read.
    mClickListener = new CallbackListener(this, 1);
    // invalidate
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    // rebind
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final DraftAvailabilityViewModel viewModel = mViewModel;
    // The 0x7 mask includes the initial bit 0x4, so the first pass and any pass after
    // invalidateAll also read distinctRooms and set the button's enabled state.
    long viewModelFlags = 0x7L & dirtyFlags;
    boolean viewModelDistinctRoomsNotNullBoolean = false;

    if (viewModelFlags != 0) {
      Boolean viewModelDistinctRoomsValue = null;
      LiveData viewModelDistinctRooms;
      if (viewModel != null) {
        viewModelDistinctRooms = viewModel.getDistinctRooms();
      } else {
        viewModelDistinctRooms = null;
      }
      // Field id 1 is the one onFieldChange treats as distinctRooms.
      updateLiveDataRegistration(1, viewModelDistinctRooms);
      if (viewModelDistinctRooms != null) {
        viewModelDistinctRoomsValue = (Boolean) viewModelDistinctRooms.getValue();
      }
      // A null model, a null LiveData or an unset value all leave the flag false, so the button
      // stays disabled until distinctRooms holds true. For example, a model whose distinctRooms
      // posts true raises 0x2 through onFieldChange, and the next pass calls setEnabled(true).
      if (viewModelDistinctRoomsValue != null) {
        viewModelDistinctRoomsNotNullBoolean = viewModelDistinctRoomsValue;
      }
    }
    if (viewModelFlags != 0) {
      this.button.setEnabled(viewModelDistinctRoomsNotNullBoolean);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // The click listener is attached only on passes that carry the initial bit, not on model
      // changes.
      this.button.setOnClickListener(mClickListener);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    boolean changed = false;
    // Local field 1 is the distinctRooms LiveData registered in executeBindings, and 0 is the view
    // model registered in setViewModel; any other id is ignored.
    if (localFieldId != 0) {
      if (localFieldId != 1) {
        return false;
      }
      LiveData distinctRooms = (LiveData) object;
      if (fieldId == 0) {
        synchronized (this) {
          mDirtyFlags |= 0x2L;
          changed = true;
        }
      }
      return changed;
    }
    DraftAvailabilityViewModel viewModel = (DraftAvailabilityViewModel) object;
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
        changed = true;
      }
    }
    return changed;
  }

  /**
   * Does nothing without a view model. The posted DateRange takes start and end from
   * searchState's dates at the moment of the click.
   */
  @Override
  public final void handleCallback(int callbackId) {
    boolean javaLangObjectNull = false;
    DraftAvailabilityViewModel viewModel = mViewModel;
    javaLangObjectNull = (viewModel) != (null);
    if (javaLangObjectNull) {
      DraftAvailabilityViewModel.DraftSearchState dates = viewModel.getSearchState().getValue();
      LiveDataExtensions.postEvent(viewModel.getNavigationEvents(), new DateRange(dates.getFrom(), dates.getTo()));
    }
  }

  // 0x1: view model changed, 0x2: distinctRooms changed, 0x4: initial binding pending
  public long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public final void setViewModel(DraftAvailabilityViewModel value) {
    // Registering before storing moves model observation to the new value, or clears it when the
    // value is null.
    updateRegistration(0, value);
    mViewModel = value;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8060928);
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This assigns rather than ORs, but 0x4 falls inside the 0x7 mask, so the pass refreshes the
      // button state as well as reattaching the click listener.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // 8060928 is the variable id this binding notifies on.
    if (variableId == 8060928) {
        setViewModel((DraftAvailabilityViewModel) variable);
        return true;
    }
    return false;
  }
}
