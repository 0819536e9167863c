/*
 * Concrete binding for the notification settings layout. It maps the app bar, toolbar and list by
 * id into slots 1 to 3 and reads the CoordinatorLayout from slot 0. Construction marks one bind as
 * pending and requests a rebind; executeBindings only clears that mark, because no view takes
 * bound values.
 */
package app.settings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ToolbarBindingBaseImpl extends ToolbarBindingBase {

  /**
   * Id-to-slot table that mapBindings uses to place each found view in the four-slot array.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.torvino.littlehotelier.settings.R.id.appBarLayout, 1);
    sViewsWithIds.put(com.torvino.littlehotelier.settings.R.id.toolbar, 2);
    sViewsWithIds.put(com.torvino.littlehotelier.settings.R.id.recycle_view, 3);
  }

  /**
   * -1 sets every bit, so the binding counts as pending until executeBindings sets the value to 0.
   */
  public long mDirtyFlags = -1L;

  public ToolbarBindingBaseImpl(DataBindingComponent bindingComponent, View root) {
    // Builds the four-element view array from root before the private constructor casts each slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private ToolbarBindingBaseImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[2]
        );
    // Removes the CoordinatorLayout's plain tag after mapping has read it.
    this.coordinatorLayout.setTag(null);
    setRootTag(root);
    // initialize
    synchronized(this) {
      // Marks one pending initial bind before invalidateAll() is called.
      mDirtyFlags = 0x1L;
    }
    // Sets the bit once more and calls requestRebind, scheduling the first bind.
    invalidateAll();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Pending whenever any bit is set, including the starting -1.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public final boolean onFieldChange(int index, Object handler, int localFieldId) {
    // No field is observed, so this always reports no change.
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // Clearing the bits is the whole bind, since nothing is bound into the views.
      mDirtyFlags = 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }
}
