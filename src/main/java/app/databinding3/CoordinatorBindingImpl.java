/*
 * Fills CoordinatorBinding from an inflated view tree and runs a binding cycle that binds no data.
 * The public constructor maps the tree once into a four-slot array. The private one takes the
 * coordinator, recycler view and toolbar from that array. mDirtyFlags, always read and written
 * under the instance lock, records whether a pass is pending: invalidateAll sets it to 1 and
 * executeBindings clears it to 0.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public final class CoordinatorBindingImpl extends CoordinatorBinding {

    /**
     * Maps each layout id to its slot in the array from mapBindings, so the toolbar lands in slot
     * 2 and the recycler view in slot 3.
     */
    public static final SparseIntArray VIEW_IDS;

    public long mDirtyFlags;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(com.torvino.littlehotelier.reservation.R.id.appBarLayout, 1);
        VIEW_IDS.put(com.torvino.littlehotelier.reservation.R.id.toolbar, 2);
        VIEW_IDS.put(com.torvino.littlehotelier.reservation.R.id.recycle_view, 3);
    }

    public CoordinatorBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    // The views are mapped once and shared by the super call and the tag setup.
    private CoordinatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (CoordinatorLayout) bindings[0],
                (RecyclerView) bindings[3],
                (MaterialToolbar) bindings[2]);
        mDirtyFlags = -1L;
        // Clears the plain tag left on the coordinator after mapBindings has read it.
        coordinator.setTag(null);
        // Stores the binding on the root view, which is where DataBindingUtil.getBinding looks it
        // up.
        setRootTag(root);

        synchronized (this) {
            mDirtyFlags = 1L;
        }
        invalidateAll();
    }

    /**
     * No view reads a model, so a pass only resets the flags to 0. After that, hasPendingBindings
     * returns false until invalidateAll runs again.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object bindedObj, int variableId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
