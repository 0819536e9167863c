package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.torvino.littlehotelier.payments.R;

import tags.BindingTags;

public final class ToolbarRecyclerBinding extends RecyclerToolbarBinding {
    /**
     * Maps view IDs to slots in the bindings array. Slot 0 is not listed because the constructor
     * reads it as the root ConstraintLayout.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        VIEWS_WITH_IDS.put(R.ViewIds.toolbar, 1);
        VIEWS_WITH_IDS.put(R.ViewIds.toolbar_title, 2);
        VIEWS_WITH_IDS.put(R.ViewIds.recycler_view, 3);
    }

    public ToolbarRecyclerBinding(@Nullable androidx.databinding.e_2 bindingComponent, @NonNull View root) {
        // The array size 4 must exceed the largest slot in VIEWS_WITH_IDS, which is 3.
        this(bindingComponent, root, ViewDataBinding.i(root, 4, VIEWS_WITH_IDS));
    }

    // The views are mapped first so they can be handed to the superclass.
    private ToolbarRecyclerBinding(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
        // Slots 3 and 1 match recycler_view and toolbar in VIEWS_WITH_IDS. Slot 2, toolbar_title,
        // is not passed to the superclass.
        super(bindingComponent, root, (RecyclerView) bindings[3], (MaterialToolbar) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(BindingTags.dataBinding, this);
        synchronized (this) {
            // This replaces the -1 field initializer, so f() reports true until e() sets the flags
            // to zero.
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
        return false;
    }
}
