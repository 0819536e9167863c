/*
 * Exposes the views of a month-based list screen: add button, date selector, month label, filter
 * list, main list and pull-to-refresh layout. bind takes an already inflated view and always
 * builds a fresh MonthListBindingImpl on it. That subclass finds the views and supplies them
 * through this constructor.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class MonthListBinding extends ViewDataBinding {

    public static final int LAYOUT_ID = 0;

    public final TextView btnAdd;

    public final View dateSelector;

    public final TextView tvMonth;

    public final RecyclerView rvFilter;

    public final RecyclerView rvReservations;

    public final SwipeRefreshLayout swipeRefresh;

    public MonthListBinding(Object systemServiceManager, View anchorView, TextView btnAdd, View dateSelector, TextView tvMonth, RecyclerView rvFilter, RecyclerView rvReservations, SwipeRefreshLayout swipeRefresh) {
        // Passes a local-field count of 1; MonthListBindingImpl.onFieldChange() handles only field id 0.
        super(systemServiceManager, anchorView, 1);
        this.btnAdd = btnAdd;
        this.dateSelector = dateSelector;
        this.tvMonth = tvMonth;
        this.rvFilter = rvFilter;
        this.rvReservations = rvReservations;
        this.swipeRefresh = swipeRefresh;

    }

    public abstract void updateViews();

    /**
     * Binds the reservation list's already inflated root to its one binding class.
     */
    public static MonthListBinding bind(View view) {
        // Unlike the other bind methods in this package, it does not check
        // DataBindingUtil.getBinding first, so a second call maps the views again into a new
        // binding.
        return new MonthListBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
