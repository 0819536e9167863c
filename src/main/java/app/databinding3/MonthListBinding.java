package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class MonthListBinding extends ViewDataBinding {

    public static final int LAYOUT_ID = 0;

    public final TextView tvEmpty;

    public final Group groupEmpty;

    public final TextView tvMonth;

    public final RecyclerView rvFilter;

    public final RecyclerView recycleView;

    public final SwipeRefreshLayout swipeRefresh;

    public MonthListBinding(Object systemServiceManager, View anchorView, TextView tvEmpty, Group groupEmpty, TextView tvMonth, RecyclerView rvFilter, RecyclerView rvList, SwipeRefreshLayout swipeRefresh) {
        // Passes a local-field count of 1; MonthListBindingImpl.onFieldChange() handles only field id 0.
        super(systemServiceManager, anchorView, 1);
        this.tvEmpty = tvEmpty;
        this.groupEmpty = groupEmpty;
        this.tvMonth = tvMonth;
        this.rvFilter = rvFilter;
        // The rvList argument is stored in the field named recycleView.
        this.recycleView = rvList;
        this.swipeRefresh = swipeRefresh;

    }

    /**
     * MonthListBindingImpl implements this as a no-op.
     */
    public abstract void updateViews();
}
