/*
 * Fills ProgressListBinding from a four-slot view map and keeps dirty flags for a
 * RoomRatesViewModel that no view reads. The constructors map the views once and cast slots 1 to 3
 * into the toolbar, recycler view and progress bar. They then clear the tag on the constraint
 * layout in slot 0, store the binding on the root and schedule a pass. Every access to mDirtyFlags
 * holds the instance lock: a change on local field 0 sets bit 1, invalidateAll sets it to 2, and
 * executeBindings clears it to 0.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.reservation.rate.RoomRatesViewModel;

public final class ProgressListBindingImpl extends ProgressListBinding {

    public static final SparseIntArray VIEW_IDS;

    public long mDirtyFlags;

    static {
        VIEW_IDS = new SparseIntArray();
        // Each id's value is the slot its view takes, matching the casts in the private
        // constructor.
        VIEW_IDS.put(com.torvino.littlehotelier.reservation.R.id.toolbar, 1);
        VIEW_IDS.put(com.torvino.littlehotelier.reservation.R.id.recycle_view, 2);
        VIEW_IDS.put(com.torvino.littlehotelier.reservation.R.id.progress, 3);
    }

    public ProgressListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    // The views are mapped once and shared by the super call and the tag setup.
    private ProgressListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ProgressBar) bindings[3],
                (RecyclerView) bindings[2],
                (Toolbar) bindings[1]);
        // -1L sets every bit, so hasPendingBindings() reports pending work until the lock below narrows the flags
        // to 2L.
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        invalidateAll();
    }

    @Override
    public final void updateViews() {

    }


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
        // Only local field 0 is passed on; the cast expects a RoomRatesViewModel there.
        return localFieldId != 0 ? false : onChangeViewModel((RoomRatesViewModel) bindedObj, variableId);
    }

    private boolean onChangeViewModel(RoomRatesViewModel roomRatesViewModel, int fieldId) {
        // Any field id other than 0 leaves the flags untouched and returns false, so no rebind is
        // scheduled.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 2L instead of adding to them, so a pending bit 1 is dropped
            // before the pass runs.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
