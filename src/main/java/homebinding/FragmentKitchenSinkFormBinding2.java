/*
 * Data binding for the kitchen-sink form layout, which has no variables. It maps the root's views,
 * hands the recycler view to the base class, and tracks only whether a rebind is pending, through
 * mDirtyFlags under a lock on this.
 */
package homebinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.torvino.home.databinding.FragmentKitchenSinkFormBinding;

public final class FragmentKitchenSinkFormBinding2 extends FragmentKitchenSinkFormBinding {

  /**
   * Maps the recyclerView id to index 1 of the array that mapBindings fills. The private
   * constructor reads that index back.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.torvino.littlehotelier.home.R.id.recyclerView, 1);
  }

  /**
   * Starts with all bits set; the constructor's invalidateAll then narrows it to the single bit
   * 0x1.
   */
  public long mDirtyFlags = -1L;

  public FragmentKitchenSinkFormBinding2(DataBindingComponent bindingComponent, View root) {
    // 2 is the length of the bindings array that mapBindings returns.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }
  private FragmentKitchenSinkFormBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, (androidx.recyclerview.widget.RecyclerView) bindings[1]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final boolean hasPendingBindings() {
    // Lock on this so a flag set on one thread is seen by a check on another.
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public final boolean onFieldChange(int index, Object handler, int localFieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // With no variables to apply, executing bindings only clears the flags, after which
      // hasPendingBindings returns false.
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
    // Reports every variable id as handled while storing nothing.
    return true;
  }
}
