/*
 * Exposes the progress bar, recycler view and toolbar of a list screen. bind returns the binding
 * already stored on the view when it is a ProgressListBinding. Otherwise it creates a
 * ProgressListBindingImpl, which maps the views and passes them to this constructor.
 */
package app.databinding3;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProgressListBinding extends ViewDataBinding {

    public static final int LAYOUT_ID = 0;

    public final ProgressBar progress;

    public final RecyclerView recycleView;

    public final Toolbar toolbar;

    public ProgressListBinding(Object systemServiceManager, View anchorView, ProgressBar progress, RecyclerView recycleView, Toolbar toolbar) {
        // Passes a local-field count of 1; ProgressListBindingImpl.onFieldChange() handles only field id 0.
        super(systemServiceManager, anchorView, 1);
        this.progress = progress;
        this.recycleView = recycleView;
        this.toolbar = toolbar;
    }

    public abstract void updateViews();

    /**
     * Reusing the stored binding keeps one binding per view tree, so repeated calls do not map the
     * views again.
     */
    public static ProgressListBinding bind(View view) {
        ViewDataBinding existing = DataBindingUtil.getBinding(view);
        if (existing instanceof ProgressListBinding) {
            return (ProgressListBinding) existing;
        }
        return new ProgressListBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
