package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

public final class FrameBinding extends PlaceholderBinding2 {

    public long mDirtyFlags;

    public FrameBinding(DataBindingComponent bindingComponent, View root) {
        super(root, bindingComponent);
        // -1L sets every bit, so f() reports pending work until the lock below narrows the flags
        // to 1L.
        mDirtyFlags = -1L;
        // A count of 1 with no ID map reads only slot 0, so no child views are looked up.
        Object[] bindings = i(root, 1, null);
        ((FrameLayout) bindings[0]).setTag(null);
        root.setTag(r3.a_2.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        m();
    }

    @Override
    public final void e() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean f() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * There are no watched fields, so a field change never marks this binding dirty.
     */
    @Override
    public final boolean k(int localFieldId, int variableId, Object bindedObj) {
        return false;
    }
}
