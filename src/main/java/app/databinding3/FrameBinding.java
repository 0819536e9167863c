/*
 * Binds a layout whose only mapped view is a FrameLayout root and which shows no model. The
 * constructor maps one slot with no id table, clears that view's tag, stores the binding on the
 * root and schedules a pass. executeBindings only resets mDirtyFlags, so hasPendingBindings turns
 * false after the first pass.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

public final class FrameBinding extends PlaceholderBinding2 {

    public long mDirtyFlags;

    public FrameBinding(DataBindingComponent bindingComponent, View root) {
        // Here the base constructor takes the root first and the binding component second.
        super(root, bindingComponent);
        // -1L sets every bit, so hasPendingBindings() reports pending work until the lock below narrows the flags
        // to 1L.
        mDirtyFlags = -1L;
        // With no id table, only the tagged root fills the single slot.
        Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        invalidateAll();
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
