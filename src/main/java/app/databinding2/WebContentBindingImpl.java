/*
 * Concrete web content binding. mapBindings fills seven slots from the inflated view, with the
 * frame root at 0 and six tagged children at 1 to 6, and the constructor hands five of them to
 * WebContentBinding. One pending bit drives rebinds, and because no variables are declared,
 * executeBindings only clears it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class WebContentBindingImpl extends WebContentBinding  {

    /**
     * Slot numbers here must match the indices read in the private constructor. For example,
     * progress_bar is slot 5, and that view is passed third to super.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(com.torvino.littlehotelier.R.id.bg_layout, 1);
        viewIdMap.put(com.torvino.littlehotelier.R.id.content_layout, 2);
        viewIdMap.put(com.torvino.littlehotelier.R.id.appbar, 3);
        viewIdMap.put(com.torvino.littlehotelier.R.id.toolbar, 4);
        viewIdMap.put(com.torvino.littlehotelier.R.id.progress_bar, 5);
        viewIdMap.put(com.torvino.littlehotelier.R.id.webview, 6);
    }

    public long pendingFlags = -1;

    public WebContentBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Seven slots cover indices 0 through 6.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, null, viewIdMap));
    }

    private WebContentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view,
                (FrameLayout) bindings[1],
                (LinearLayout) bindings[2],
                (ProgressBar) bindings[5],
                (MaterialToolbar) bindings[4],
                (WebView) bindings[6]);
        AppBarLayout appBar = (AppBarLayout) bindings[3];

        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(view);

        // pendingFlags is written under this object's lock, matching the locked reads in hasPendingBindings.
        synchronized(this) {
            pendingFlags = 0x1L;
        }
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

        // Always false, because no observable field is registered that could request a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the bit back to 1 makes hasPendingBindings true again until executeBindings
            // runs.
            pendingFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id without storing anything, so setVariable calls leave the views
        // unchanged.
        return true;
    }
}
