/*
 * Concrete binding that resolves the dialog container, animation and label from an inflated view
 * through mapBindings, then tracks a single pending bit. It declares no variables or observed
 * fields, so a rebind does nothing but clear that bit.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieBindingImpl extends LottieBinding  {

    /**
     * Maps each tagged view ID to its slot in the bindings array. Slot 0 is read as the frame root
     * in the private constructor.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(com.torvino.littlehotelier.R.id.dialog_container, 1);
        viewIdMap.put(com.torvino.littlehotelier.R.id.lottie, 2);
        viewIdMap.put(com.torvino.littlehotelier.R.id.tv_label, 3);
    }

    /**
     * Starts at -1, meaning every bit is set; the constructor lowers it to 1, and zero means
     * nothing is pending.
     */
    public long pendingFlags = -1;

    public LottieBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Requests four slots, one more than the largest index in viewIdMap, so indices 0 to 3 are
        // all valid.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, viewIdMap));
    }

    private LottieBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view,
                (LinearLayout) bindings[1],
                (LottieAnimationView) bindings[2],
                (TextView) bindings[3]);

        ((FrameLayout) bindings[0]).setTag(null);
        // The frame's tag is cleared just above, and setRootTag then tags the root view with this
        // binding.
        setRootTag(view);

        // pendingFlags is written under this object's lock, matching the locked reads in hasPendingBindings.
        synchronized(this) {
            pendingFlags = 0x1L;
        }
        // invalidateAll sets the same bit again and calls requestRebind, so executeBindings runs
        // once after construction.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Clearing to zero makes hasPendingBindings false until the next invalidateAll.
        synchronized(this) {
            pendingFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
            pendingFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing, so a variable is never reported as rejected.
        return true;
    }
}
