/*
 * Binds the calendar screen layout. It maps sixteen view slots from the inflated root, hands the
 * typed views to CalendarBindingBase, and sets one click listener on the calendar icon. Pending
 * work is kept as a long of dirty bits, guarded by synchronizing on the binding. Setters and
 * invalidation set bits and request a rebind, and executeBindings takes the bits and clears them.
 * A tap on the icon runs onSelected, which logs an analytics event and applies a ClearFilterUpdate
 * to the current view model's state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.torvino.littlehotelier.torrovik.R;

import analytics.Event;

import app.datepicker.ClearFilterUpdate;
import app.datepicker.DatePickerViewModel;
import app.settings.sync.TelvaNorViewModel;
import app.ui.click.ClickForwarder;

final public class CalendarBinding extends CalendarBindingBase implements ClickForwarder.IntCallback {

    // View ids mapped to their slots in the bindings array
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    // 1: view model changed, 2: initial bind
    public long dirtyFlags = -1;
    /**
     * Built once, in the constructor, around this binding as its IntCallback. It is attached only
     * when the initial-bind bit is set, so the same instance serves every rebind.
     */
    public final View.OnClickListener clickListener;

    public CalendarBinding(DataBindingComponent bindingComponent, View main) {
        // The slot count of 16 covers indexes 0 to 15. viewIdMap supplies slots 2 to 15, while
        // slot 0 (the root layout) and slot 1 (the calendar icon) are not in the map.
        this(bindingComponent, main, mapBindings(bindingComponent, main, 16, null, viewIdMap));
    }

    private CalendarBinding(DataBindingComponent bindingComponent, View main, Object[] bindings) {
        super(bindingComponent, main, (ImageView) bindings[1], (FrameLayout) bindings[15], (Group) bindings[11], (ProgressBar) bindings[4], (RecyclerView) bindings[13], (RecyclerView) bindings[12], (MaterialToolbar) bindings[3], (ImageView) bindings[8], (TextView) bindings[9], (TextView) bindings[7]);
        this.calendarIcon.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(main);
        this.clickListener = (View.OnClickListener) new ClickForwarder(this);
        // Setting bit 2 before requestRebind makes the first executeBindings attach the click
        // listener. It also replaces the -1 field initializer.
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public final void onSelected(int sourceId) {
        // The view model is read when the tap happens, so a model set after the listener was
        // attached is still used. With no model set, the tap does nothing.
        DatePickerViewModel datePickerViewModel = CalendarBinding.this.mViewModel;
        if ((datePickerViewModel != null ? (byte) 1 : (byte) 0) != 0) {
            // The analytics event is sent first, then ClearFilterUpdate is applied through
            // getState().update with a null first argument.
            datePickerViewModel.getAnalytics().onWhatsNew(new Event("mob_create_reservation_close_dates"));
            datePickerViewModel.getState().update(null, ClearFilterUpdate.INSTANCE);
        }
    }

    @Override
    public final void executeBindings() {
        long l3;
        synchronized (this) {
            // The flags are copied and zeroed under the lock, so a bit set by another thread
            // during the work below is kept for the next pass.
            l3 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only bit 2 (set by the constructor and invalidateAll) attaches the listener, and bit 1
        // alone does no view work. Example: the constructor gives 2 and setViewModel ORs in 1 for
        // 3; 3 & 2 is nonzero, so the listener is set. A later setViewModel leaves 1, and 1 & 2 is
        // zero.
        if ((l3 & 2) != 0) {
            this.calendarIcon.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit counts as pending, including a lone bit 1 from setViewModel.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int n, Object object, int i6) {
        // n is the index of an observed local field. The base declares one such field, so only
        // index 0 is handled.
        if (n != 0) {
            return false;
        }
        TelvaNorViewModel telvaNorViewModel = (TelvaNorViewModel) object;
        // Only change id 0 marks bit 1 and returns true. Any other id returns false and marks
        // nothing.
        if (i6 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(TelvaNorViewModel telvaNorViewModel) {
        // The field is stored before notifyPropertyChanged, so listeners that call getViewModel
        // see the new value.
        this.mViewModel = telvaNorViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(7929856);
        this.requestRebind();
    }

    static {
        // Slots 2 to 15 come from these ids; the constructor passes only some of them to the base.
        viewIdMap.put(R.id.app_bar, 2);
        viewIdMap.put(R.id.toolbar, 3);
        viewIdMap.put(R.id.progress_bar_save, 4);
        viewIdMap.put(R.id.container_date_range, 5);
        viewIdMap.put(R.id.iv_calendar, 6);
        viewIdMap.put(R.id.tv_selected_start_date, 7);
        viewIdMap.put(R.id.tv_selected_date_arrow, 8);
        viewIdMap.put(R.id.tv_selected_end_date, 9);
        viewIdMap.put(R.id.divider, 10);
        viewIdMap.put(R.id.group_btn_clear, 11);
        viewIdMap.put(R.id.rv_day_headers, 12);
        viewIdMap.put(R.id.rv_calendar_list, 13);
        viewIdMap.put(R.id.divider_container, 14);
        viewIdMap.put(R.id.container_toast_view, 15);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops a pending bit 1. The next pass then reattaches the
            // click listener.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 7929856 is the variable id this binding notifies on.
        if (variableId == 7929856) {
            // A value of another type for this id fails the cast with ClassCastException.
            setViewModel((TelvaNorViewModel) variable);
            return true;
        }
        return false;
    }
}
