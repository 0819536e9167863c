/*
 * Abstract base for the swipe-list layout binding. The subclass resolves the four views and passes
 * them here, and the subclass's setViewModel writes mViewModel. One observed local field is
 * declared to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.closures.ui.TelvaNorListViewModel;

/**
 * Holds the swipe-to-refresh list views and the TelvaNorListViewModel given through
 * setViewModel.
 */
public abstract class SwipeListBinding extends ViewDataBinding {
    public static final int NONE = 0;

    public final TextView text;
    public final CoordinatorLayout coordinator;

    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;

    public TelvaNorListViewModel mViewModel;

    public SwipeListBinding(Object _bindingComponent, View _root, TextView text, CoordinatorLayout coordinator, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
        // One observed local field, which ClosureListBinding.onFieldChange matches at index 0.
        super(_bindingComponent, _root, 1);
        this.text = text;
        this.coordinator = coordinator;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    public abstract void setViewModel(TelvaNorListViewModel viewModel);

    public TelvaNorListViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Builds a new ClosureListBinding over the view on each call, using the default binding
     * component.
     */
    public static SwipeListBinding bind(View view) {
        return new ClosureListBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
