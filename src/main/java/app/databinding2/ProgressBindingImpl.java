/*
 * Concrete progress binding. mapBindings places the frame root in slot 0 and the progress view in
 * slot 1, and a single pending bit drives rebinds. With no variables or observed fields,
 * executeBindings only clears that bit.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.feature.progress.ProgressView;

public final class ProgressBindingImpl extends ProgressBinding  {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.progressView, 1);
    }

    /**
     * Holds -1 before the constructor body runs; the constructor sets it to 1, and executeBindings
     * sets it to 0.
     */
    public long pendingFlags = -1;

    public ProgressBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Two slots cover index 0 for the root and index 1 from viewIdMap.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, null, viewIdMap));
    }

    private ProgressBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view,
                (ProgressView) bindings[1]);

        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(view);

        // pendingFlags is written under this object's lock, matching the locked reads in hasPendingBindings.
        synchronized(this) {
            pendingFlags = 0x1L;
        }
        // Calls requestRebind after marking the binding dirty, so a rebind is scheduled as soon as
        // the binding exists.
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
            return pendingFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // No observable fields are registered, so a field change never triggers a rebind.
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
        return true;
    }
}
