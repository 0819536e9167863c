package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tags.BindingTags;

public final class FrameLayoutAltBinding extends BaseFrameLayoutBinding {
    public long mDirtyFlags = -1L;

    public FrameLayoutAltBinding(@Nullable androidx.databinding.e_2 bindingComponent, @NonNull View root) {
        // Only slot 0 is read below, and it is cast to FrameLayout.
        this(bindingComponent, root, ViewDataBinding.i(root, 1, null));
    }

    // The views are mapped before the superclass constructor runs.
    private FrameLayoutAltBinding(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
        super(root, bindingComponent);
        ((FrameLayout) bindings[0]).setTag(null);
        root.setTag(BindingTags.dataBinding, this);
        synchronized (this) {
            // Field initializers run before this line, so the -1 is replaced with 1. f() stays
            // true until e() clears it.
            mDirtyFlags = 0x1L;
        }
        m();
    }

    @Override
    public final void e() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean f() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean k(int localFieldId, int fieldId, Object object) {
        // Always false, whatever the arguments.
        return false;
    }
}
