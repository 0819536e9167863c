/*
 * Concrete binding for the language settings layout. It finds the app bar, toolbar and list by id
 * and takes the CoordinatorLayout from slot 0. A single dirty bit tracks whether a bind is
 * pending: construction sets it and requests a rebind, and executeBindings clears it.
 */
package app.settings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class SettingsToolbarBindingImpl extends SettingsToolbarBinding {

  /**
   * Maps each view id to its slot in the bindings array, using slots 1 to 3; slot 0 holds the
   * CoordinatorLayout, giving four slots in all.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.torvino.littlehotelier.settings.R.id.appBarLayout, 1);
    sViewsWithIds.put(com.torvino.littlehotelier.settings.R.id.toolbar, 2);
    sViewsWithIds.put(com.torvino.littlehotelier.settings.R.id.recycle_view, 3);
  }

  /**
   * Starts at -1, with every bit set, so hasPendingBindings reports true from the moment the field
   * is initialised.
   */
  public long mDirtyFlags = -1L;

  public SettingsToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a four-element array from the root view, placing views by id through
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private SettingsToolbarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[2]
        );
    // Clears the CoordinatorLayout's plain tag once the views have been mapped.
    this.coordinatorLayout.setTag(null);
    setRootTag(root);
    // initialize
    synchronized(this) {
      // One dirty bit marks a single pending initial bind before invalidateAll() runs.
      mDirtyFlags = 0x1L;
    }
    // invalidateAll sets the same bit again and then asks for a rebind, so the first bind gets
    // scheduled during construction.
    invalidateAll();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero value, including the starting -1, counts as a pending bind.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public final boolean onFieldChange(int index, Object handler, int localFieldId) {
    // Returns false for every field, so no observed change ever marks this binding dirty.
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // No view receives a bound value, so a bind only clears the dirty bits.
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
