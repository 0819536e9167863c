package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import bindingtags.BindingTags;

public final class LottieBindingImpl extends LottieBinding  {

    /**
     * Slot 0 is the root FrameLayout, then 1 container, 2 animation and 3 label, hence 4 slots.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(com.torvino.littlehotelier.R.id.dialog_container, 1);
        viewIdMap.put(com.torvino.littlehotelier.R.id.lottie, 2);
        viewIdMap.put(com.torvino.littlehotelier.R.id.tv_label, 3);
    }

    /**
     * Starts with all bits set; the constructor replaces this with 1.
     */
    public long pendingFlags = -1;

    public LottieBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.i(view, 4, viewIdMap));
    }

    private LottieBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view,
                (LinearLayout) bindings[1],
                (LottieAnimationView) bindings[2],
                (TextView) bindings[3]);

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
