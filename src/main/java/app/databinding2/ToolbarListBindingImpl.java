/*
 * Data binding for a coordinator root holding a toolbar and a recycler view, built on BaseBinding.
 * The constructor resolves the views through mapBindings, clears the root's tag, tags it with this
 * binding and marks it dirty. Since no variables are declared, executeBindings only clears the
 * pending bit.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import com.torvino.littlehotelier.R;

public final class ToolbarListBindingImpl extends BaseBinding  {

    /**
     * The toolbar maps to slot 1 and the recycler view to slot 2; slot 0 holds the coordinator
     * root.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.recycle_view, 2);
    }

    public long pendingFlags = -1;

    public ToolbarListBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Three slots are enough because the largest index in viewIdMap is 2.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, viewIdMap));
    }

    private ToolbarListBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view);
        // These casts check the type of each mapped view. A layout whose list or toolbar is
        // another class throws ClassCastException here.
        RecyclerView recyclerView = (RecyclerView) bindings[2];
        MaterialToolbar toolbar = (MaterialToolbar) bindings[1];

        ((CoordinatorLayout) bindings[0]).setTag(null);
        setRootTag(view);

        // pendingFlags is written under this object's lock, matching the locked reads in hasPendingBindings.
        synchronized(this) {
            pendingFlags = 0x1L;
        }
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            pendingFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the writers hold, so the value seen is the latest one
            // written.
            return pendingFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the bit to 1 makes hasPendingBindings true until executeBindings clears it.
            pendingFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
