/*
 * Concrete binding for the reservation details layout, which has no bound expressions. The
 * constructor maps four view slots, casts them up to the superclass and marks one pending pass,
 * which executeBindings just clears. onFieldChange can flag a view-model change for local field 0,
 * but no pass reads that flag.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.torvino.littlehotelier.reservation.R;

import reservationdetails.ReservationDetailsViewModel;

public final class ReservationListFragmentBinding extends ReservationListBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.swipe_refresh_layout, 2);
    sViewsWithIds.put(R.id.recycler_reservation_details, 3);
  }

  public ReservationListFragmentBinding(DataBindingComponent bindingComponent,
      View root) {
    // Four slots: slot 0 is the root ConstraintLayout and slots 1 to 3 come from sViewsWithIds.
    // The superclass takes them in reverse order, recycler first.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ReservationListFragmentBinding(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, (RecyclerView) bindings[3], (SwipeRefreshLayout) bindings[2],
        (MaterialToolbar) bindings[1]);

    ((ConstraintLayout) bindings[0]).setTag(null);

    setRootTag(root);
    // invalidate
    synchronized (this) {
      // 0x2 is the initial pending bit; hasPendingBindings reports true for any nonzero value
      // until a pass clears it.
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
    ReservationDetailsViewModel viewModel = (ReservationDetailsViewModel) object;
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
        changed = true;
      }
    }
    return changed;
  }

  @Override
  public final void setOnRefresh() {}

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
    // Reports any variable id as handled without storing the value, so a model passed here is
    // dropped.
    return true;
  }
}
