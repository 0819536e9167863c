/*
 * Fills MonthListBinding from a view tree of fourteen mapped slots and keeps dirty flags for a
 * ReservationListViewModel that no view reads. The private constructor picks out the six exposed
 * views and binds the empty-list view through DescriptionBinding when it is present. It then
 * clears the tags on the coordinator and constraint layouts and schedules a first pass. A change
 * reported for local field 0 sets bit 1, invalidateAll resets the flags to 2, and executeBindings
 * clears them all, each step under the instance lock.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import reservationlist.ReservationListViewModel;

public final class MonthListBindingImpl extends MonthListBinding {

    /**
     * Slots 2 to 13 come from these ids. Slots 0 and 1, the coordinator and the constraint layout,
     * are reached through view tags instead.
     */
    public static final SparseIntArray VIEW_IDS;

    public long mDirtyFlags;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(com.torvino.littlehotelier.reservation.R.id.empty_list, 2);
        VIEW_IDS.put(com.torvino.littlehotelier.reservation.R.id.app_bar_layout, 3);
        VIEW_IDS.put(com.torvino.littlehotelier.reservation.R.id.toolbar, 4);
        VIEW_IDS.put(com.torvino.littlehotelier.reservation.R.id.month_name, 5);
        VIEW_IDS.put(com.torvino.littlehotelier.reservation.R.id.month_drop_down_selector, 6);
        VIEW_IDS.put(com.torvino.littlehotelier.reservation.R.id.date_selector, 7);
        VIEW_IDS.put(com.torvino.littlehotelier.reservation.R.id.btn_overflow, 8);
        VIEW_IDS.put(com.torvino.littlehotelier.reservation.R.id.btn_go_to_today, 9);
        VIEW_IDS.put(com.torvino.littlehotelier.reservation.R.id.btn_add, 10);
        VIEW_IDS.put(com.torvino.littlehotelier.reservation.R.id.recycle_view_filter, 11);
        VIEW_IDS.put(com.torvino.littlehotelier.reservation.R.id.swipe_refresh_layout, 12);
        VIEW_IDS.put(com.torvino.littlehotelier.reservation.R.id.recycle_view, 13);
    }

    public MonthListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Fourteen slots cover the twelve ids in VIEW_IDS plus slots 0 and 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, VIEW_IDS));
    }

    // The views are mapped once and shared by the super call and the tag setup.
    private MonthListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (TextView) bindings[10],
                (View) bindings[7],
                (TextView) bindings[5],
                (RecyclerView) bindings[11],
                (RecyclerView) bindings[13],
                (SwipeRefreshLayout) bindings[12]);
        // -1L sets every bit, so hasPendingBindings() reports pending work until the lock below narrows the flags
        // to 2L.
        mDirtyFlags = -1L;
        // Slot 2 is the empty_list view. It is null when the layout lacks that view, so the nested
        // binding is created only when the view exists.
        Object mboundView2 = bindings[2];
        if (mboundView2 != null) {
            DescriptionBinding.bind((View) mboundView2);
        }
        ((CoordinatorLayout) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        invalidateAll();
    }


    @Override
    public final void updateViews() {

    }


    @Override
    public final void executeBindings() {
        // No view depends on the model, so a pass only clears the pending bits and hasPendingBindings() then
        // returns false.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object bindedObj, int variableId) {
        // Field ids other than 0 are ignored; the cast assumes local field 0 always holds a
        // ReservationListViewModel.
        return localFieldId != 0 ? false : onChangeViewModel((ReservationListViewModel) bindedObj, variableId);
    }

    /**
     * Only field id 0 marks the model as changed. The boolean tells the base class whether to
     * schedule a rebind.
     */
    private boolean onChangeViewModel(ReservationListViewModel reservationListViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
