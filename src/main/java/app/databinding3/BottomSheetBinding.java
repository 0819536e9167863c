/*
 * Binds the bottom sheet of the create-room-reservation layout, which has no bound expressions.
 * inflate builds the binding from that layout, and the constructor maps five view slots and marks
 * one pending pass. executeBindings just clears the flags. onFieldChange can raise 0x1 for local
 * field 0, but no pass reads that flag.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvino.littlehotelier.reservation.R;

import app.reservation.update.RoomReservationViewModel;

public final class BottomSheetBinding extends PlaceholderBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bottom_sheet, 1);
    sViewsWithIds.put(R.id.bottom_sheet_divider, 2);
    sViewsWithIds.put(R.id.bottom_sheet_indicator, 3);
    sViewsWithIds.put(R.id.available_rooms_fragment, 4);
  }

  public BottomSheetBinding(DataBindingComponent bindingComponent, View root) {
    // Slot 0 is the root FrameLayout. Slot 4, the available-rooms fragment container, is mapped
    // but not passed to the superclass.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private BottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (ConstraintLayout) bindings[1], (View) bindings[2],
        (View) bindings[3]);

    ((FrameLayout) bindings[0]).setTag(null);

    setRootTag(root);
    // invalidate
    synchronized (this) {
      // 0x2 marks the initial pass; hasPendingBindings stays true until executeBindings zeroes the
      // flags.
      mDirtyFlags = 0x2L;
    }
    // rebind
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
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
    if (localFieldId != 0) {
      return false;
    }
    RoomReservationViewModel reservationViewModel = (RoomReservationViewModel) object;
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
        changed = true;
      }
    }
    return changed;
  }

  @Override
  public final void updateViews() {}

  public static BottomSheetBinding inflate(LayoutInflater inflater) {
    // The layout is inflated with no parent, so the root's layout params are not resolved against
    // a container.
    return new BottomSheetBinding(DataBindingUtil.getDefaultComponent(),
        inflater.inflate(R.layout.activity_create_room_reservation, null, false));
  }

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
    // Returns true for any variable id without storing the value.
    return true;
  }
}
