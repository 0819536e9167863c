package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.feature.progress.ProgressView;

import bindingtags.BindingTags;

public final class ProgressBindingImpl extends ProgressBinding  {

    /**
     * Slot 0 is the root FrameLayout and slot 1 the progress view, hence 2 slots.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.progressView, 1);
    }

    /**
     * Starts with all bits set; the constructor replaces this with 1.
     */
    public long pendingFlags = -1;

    public ProgressBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.i(view, 2, viewIdMap));
    }

    private ProgressBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view,
                (ProgressView) bindings[1]);

        ((FrameLayout) bindings[0]).setTag(null);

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
