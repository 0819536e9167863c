/*
 * Binds the available-rooms picker layout to a RoomPickerViewModel held in the superclass's
 * settings field. setVariable or updateSettings stores the model, raises flag 0x1 and requests a
 * rebind. The first pass, and any pass after invalidateAll, carries flag 0x2 and attaches a
 * CheckedChangeListener that reports switch changes back to this binding as its callback.
 * executeBindings acts only on 0x2, so a pass caused by a view-model change alone updates no view.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.torvino.littlehotelier.reservation.R;

import app.callback.CheckedChangeListener;
import app.reservation.roompicker.RoomPickerViewModel;

public final class AvailableRoomsBinding extends SettingsBinding implements CheckedChangeListener.CheckedChangeCallback {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.tv_toolbar_selected_start_date, 3);
    sViewsWithIds.put(R.id.iv_selected_date_arrow, 4);
    sViewsWithIds.put(R.id.tv_toolbar_selected_end_date, 5);
    sViewsWithIds.put(R.id.btn_back, 6);
    sViewsWithIds.put(R.id.toolbar_divider, 7);
    sViewsWithIds.put(R.id.tv_title, 8);
    sViewsWithIds.put(R.id.tv_subtitle, 9);
    sViewsWithIds.put(R.id.divider_bottom, 10);
    sViewsWithIds.put(R.id.rv_available_rooms, 11);
    sViewsWithIds.put(R.id.group_no_rooms_available, 12);
  }

  public final CompoundButton.OnCheckedChangeListener mCheckedListener;

  public AvailableRoomsBinding(DataBindingComponent bindingComponent, View root) {
    // Slot 0 holds the root ConstraintLayout and slot 1 the switch, and neither has an id entry
    // here; slots 2 to 12 come from sViewsWithIds, which makes 13 slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }

  private AvailableRoomsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (ImageView) bindings[6], (View) bindings[10],
        (LinearLayout) bindings[12], (RecyclerView) bindings[11], (SwitchMaterial) bindings[1],
        (ConstraintLayout) bindings[2], (View) bindings[7], (TextView) bindings[5],
        (TextView) bindings[3]);

    ((ConstraintLayout) bindings[0]).setTag(null);
    switchMaterial.setTag(null);

    setRootTag(root);
    // Created once here and handed to the switch only in a pass where flag 0x2 is set, so a
    // view-model change does not reattach it.
    mCheckedListener = new CheckedChangeListener(this);
    // invalidate
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    // rebind
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Snapshot and clear the flags under the lock, then apply the views outside it; flags set
      // after the snapshot stay in mDirtyFlags for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      switchMaterial.setOnCheckedChangeListener(mCheckedListener);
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
    // Only local field 0, the view model, is handled; within it only fieldId 0 raises flag 0x1 and
    // returns true.
    if (localFieldId != 0) {
      return false;
    }
    RoomPickerViewModel roomPickerViewModel = (RoomPickerViewModel) object;
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
        changed = true;
      }
    }
    return changed;
  }

  @Override
  public final void updateSettings(RoomPickerViewModel value) {
    settings = value;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8060928);
    requestRebind();
  }

  // 0x1: view model changed, 0x2: initial binding pending
  public long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // 8060928 is the variable id this binding notifies on.
    if (variableId == 8060928) {
        updateSettings((RoomPickerViewModel) variable);
        return true;
    }
    return false;
  }
}
