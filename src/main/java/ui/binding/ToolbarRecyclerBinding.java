/*
 * Data binding for a ConstraintLayout layout with a toolbar and a RecyclerView. The public
 * constructor has mapBindings sort the layout's views into an array by the id table. The private
 * one passes the toolbar and list to RecyclerToolbarBinding, tags the root and requests a rebind.
 * No variables are bound, so executeBindings only clears the dirty flag.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.torvino.littlehotelier.payments.R;

public final class ToolbarRecyclerBinding extends RecyclerToolbarBinding {
    /**
     * Maps view ids to array slots and is filled once when the class loads, while slot 0 holds the
     * root. For example, R.id.recycler_view goes to slot 3, which the private constructor casts to
     * RecyclerView.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        VIEWS_WITH_IDS.put(R.id.toolbar, 1);
        VIEWS_WITH_IDS.put(R.id.toolbar_title, 2);
        VIEWS_WITH_IDS.put(R.id.recycler_view, 3);
    }

    public ToolbarRecyclerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 is the highest slot in VIEWS_WITH_IDS, 3, plus one, since slot 0 is taken by
        // the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEWS_WITH_IDS));
    }

    // The views are mapped first so they can be handed to the superclass.
    private ToolbarRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[3], (MaterialToolbar) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            // This replaces the -1 field initializer, so hasPendingBindings() reports true until executeBindings() sets the flags
            // to zero.
            mDirtyFlags = 0x1L;
        }
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id by returning true but stores nothing, so it has no effect on the
        // views.
        return true;
    }
}
