/*
 * Data binding for a FrameLayout root that binds no variables and observes no fields. Construction
 * maps the views, tags the root with this binding, marks the binding dirty and requests a rebind.
 * executeBindings then only clears the dirty flag, since there is nothing to write to the views.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class FrameLayoutAltBinding extends BaseFrameLayoutBinding {
    /**
     * Bit 0x1 means a rebind is pending and 0 means none; the methods below read and write it only
     * under synchronized (this).
     */
    public long mDirtyFlags = -1L;

    public FrameLayoutAltBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One binding slot is requested with no id map, and the private constructor reads slot 0
        // as the root FrameLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    // The views are mapped before the superclass constructor runs.
    private FrameLayoutAltBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, bindingComponent);
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Field initializers run before this line, so the -1 is replaced with 1. hasPendingBindings() stays
            // true until executeBindings() clears it.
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
        return true;
    }
}
