package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import io.intercom.android.R;

import bindingtags.BindingTags;

public final class ToolbarListBindingImpl extends BaseBinding  {

    /**
     * Slot 0 is the root CoordinatorLayout, 1 the toolbar and 2 the list, hence 3 slots.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(com.torvino.littlehotelier.R.id.recycle_view, 2);
    }

    /**
     * Starts with all bits set; the constructor replaces this with 1.
     */
    public long pendingFlags = -1;

    public ToolbarListBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.i(view, 3, viewIdMap));
    }

    private ToolbarListBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view);
        RecyclerView recyclerView = (RecyclerView) bindings[2];
        MaterialToolbar toolbar = (MaterialToolbar) bindings[1];

        ((CoordinatorLayout) bindings[0]).setTag(null);

        // Tags the root with this binding under BindingTags.dataBinding, so the binding can be
        // reached from the view.
        view.setTag(BindingTags.dataBinding, this);

        // pendingFlags is written under this object's lock, matching the locked reads in f.
        synchronized(this) {
            pendingFlags = 0x1L;
        }
        m();
    }

    @Override
    public void e() {
        synchronized(this) {
            pendingFlags = 0;
        }
    }

    @Override
    public boolean f() {
        synchronized(this) {
            return pendingFlags != 0;
        }
    }

    @Override
    public boolean k(int localFieldId, int fieldId, Object object) {

        return false;
    }

}
