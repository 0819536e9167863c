/*
 * Holds the three views of an inflated screen that has a coordinator root, a toolbar and a
 * recycler view. inflate inflates the layout with no parent and hands the root to
 * CoordinatorBindingImpl, which finds the views and passes them back into this constructor. The
 * view fields are final, so they are fixed once the binding exists.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.torvino.littlehotelier.reservation.R;

public abstract class CoordinatorBinding extends ViewDataBinding {

    public static final int LAYOUT_ID = 0;

    public final CoordinatorLayout coordinator;

    public final RecyclerView recycleView;

    public final MaterialToolbar toolbar;

    public CoordinatorBinding(Object systemServiceManager, View anchorView, CoordinatorLayout coordinator, RecyclerView recycleView, MaterialToolbar toolbar) {
        // Passes a local-field count of 0, matching CoordinatorBindingImpl.onFieldChange(), which always
        // returns false.
        super(systemServiceManager, anchorView, 0);
        this.coordinator = coordinator;
        this.recycleView = recycleView;
        this.toolbar = toolbar;
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the caller must add getRoot() to a
     * container itself. Each call builds a new tree and a new binding.
     */
    public static CoordinatorBinding inflate(LayoutInflater inflater) {
        return new CoordinatorBindingImpl(DataBindingUtil.getDefaultComponent(),
                inflater.inflate(R.layout.activity_assign_unallocated, null, false));
    }
}
