/*
 * Binds a list layout built from a coordinator, toolbar, swipe-refresh layout and recycler that
 * has no bound expressions. The constructor maps the views into an array, passes them to the
 * superclass and marks one pending pass. executeBindings then only clears the flags.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.torvino.littlehotelier.reservation.R;

public final class AppBarListBinding extends CoordinatorBinding2 {
  /**
   * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the coordinator
   * root and has no entry here.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBarLayout, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.swipe_refresh_layout, 3);
    sViewsWithIds.put(R.id.recycle_view, 4);
  }

  public AppBarListBinding(DataBindingComponent bindingComponent, View root) {
    // The array has 5 slots, one past the highest index, 4, in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private AppBarListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (CoordinatorLayout) bindings[0], (RecyclerView) bindings[4],
        (SwipeRefreshLayout) bindings[3], (MaterialToolbar) bindings[2]);

    coordinator.setTag(null);

    setRootTag(root);
    // invalidate
    synchronized (this) {
      mDirtyFlags = 0x1L;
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
    return false;
  }

  /**
   * The all-ones initializer runs before the constructor body, which replaces it with 0x1;
   * hasPendingBindings reports true for any nonzero value until executeBindings clears it.
   */
  public long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Reports every variable id as handled without storing the value.
    return true;
  }
}
