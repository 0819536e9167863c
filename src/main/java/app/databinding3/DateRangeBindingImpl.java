/*
 * Wires a date range picker view tree to a DatePickerViewModel and to a clear action. The
 * constructor maps eighteen view slots, passes them to DateRangeBinding and builds one
 * CallbackListener with id 1. executeBindings attaches that listener to the arrow image whenever
 * bit 2 of mDirtyFlags is set. A tap reaches handleCallback, which uses the current calendar to
 * log an event and send a clear update to its state. Every read and write of mDirtyFlags holds the
 * instance lock, so a pass reads and resets the flags in one step.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Event;
import callback.CallbackListener;
import app.datepicker.ClearFilterUpdate;
import app.datepicker2.DatePickerViewModel;
import com.torvino.littlehotelier.reservation.R;

public final class DateRangeBindingImpl extends DateRangeBinding implements CallbackListener.CallbackHandler {

    public static final SparseIntArray VIEW_IDS;

    /**
     * Built once in the constructor with this binding as its handler and id 1, then reused by
     * every pass.
     */
    public final android.view.View.OnClickListener clearClickListener;

    /**
     * Bit 1 marks a model change and bit 2 a pending listener attach; 0 means there is nothing to
     * do.
     */
    public long mDirtyFlags;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.app_bar, 2);
        VIEW_IDS.put(R.id.tv_toolbar_selected_start_date, 3);
        VIEW_IDS.put(R.id.iv_selected_date_arrow, 4);
        VIEW_IDS.put(R.id.tv_toolbar_selected_end_date, 5);
        VIEW_IDS.put(R.id.group_toolbar_selected_date, 6);
        VIEW_IDS.put(R.id.btn_back, 7);
        VIEW_IDS.put(R.id.progress, 8);
        VIEW_IDS.put(R.id.container_date_range, 9);
        VIEW_IDS.put(R.id.iv_calendar, 10);
        VIEW_IDS.put(R.id.tv_selected_start_date, 11);
        VIEW_IDS.put(R.id.tv_selected_date_arrow, 12);
        VIEW_IDS.put(R.id.tv_selected_end_date, 13);
        VIEW_IDS.put(R.id.divider, 14);
        VIEW_IDS.put(R.id.group_btn_clear, 15);
        VIEW_IDS.put(R.id.rv_day_headers, 16);
        VIEW_IDS.put(R.id.rv_calendar_list, 17);
    }

    public DateRangeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eighteen slots: slots 2 to 17 come from VIEW_IDS, while slots 0 and 1 are not in that
        // table and come from the views' binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, VIEW_IDS));
    }

    // The views are mapped once and shared by the super call and the tag setup.
    private DateRangeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ImageView) bindings[7],
                (ImageView) bindings[1],
                (Group) bindings[6],
                (Group) bindings[15],
                (ProgressBar) bindings[8],
                (RecyclerView) bindings[17],
                (RecyclerView) bindings[16],
                (TextView) bindings[13],
                (TextView) bindings[11],
                (TextView) bindings[5],
                (TextView) bindings[3]);
        // -1L sets every bit, so hasPendingBindings() reports pending work until the lock below narrows the flags
        // to 2L.
        mDirtyFlags = -1L;
        this.ivSelectedDateArrow.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);

        // Created before the flags are set and the rebind is requested, so the first pass has a
        // listener to attach.
        clearClickListener = new CallbackListener(this, 1);
        synchronized (this) {
            // Bit 2 is set only here, so executeBindings() attaches the click listener on the first pass only;
            // updateCalendar and onChangeViewModel raise bit 1.
            mDirtyFlags = 2L;
        }
        invalidateAll();
    }

    @Override
    public final void handleCallback(int id) {
        // Copies the model to a local, so the null check and both calls use the same object even
        // if updateCalendar swaps the field meanwhile.
        DatePickerViewModel datePickerViewModel = calendar;
        boolean close = datePickerViewModel != null;

        // Logs the close event and pushes the clear update into the view model state.
        if (close) {
            datePickerViewModel.getAnalytics().onWhatsNew(new Event("mob_create_reservation_close_dates"));
            datePickerViewModel.getState().update(null, ClearFilterUpdate.INSTANCE);
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reads and resets the flags under one lock, so a change flagged during the pass is kept
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        // Example: after invalidateAll the flags are 2L, 2 & 2 is non-zero and the listener is
        // attached. After only a model change they are 1L, 1 & 2 is 0 and no view is touched.
        if ((dirtyFlags & 2L) != 0L) {
            ivSelectedDateArrow.setOnClickListener(clearClickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object bindedObj, int variableId) {
        // Only local field 0, the calendar registered by updateCalendar, is handled. A true result
        // makes the base class schedule a rebind.
        return localFieldId != 0 ? false : onChangeViewModel((DatePickerViewModel) bindedObj, variableId);
    }

    private boolean onChangeViewModel(DatePickerViewModel datePickerViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public final void updateCalendar(DatePickerViewModel datePickerViewModel) {
        // Registers the new model as local field 0, replacing any earlier one, so its changes
        // reach onFieldChange. A null model just drops the registration.
        updateRegistration(0, datePickerViewModel);
        calendar = datePickerViewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Tells observers of this binding that the variable changed, before the rebind is
        // requested.
        notifyPropertyChanged(8060928);
        // invalidateAll overwrites the flags with 2L, so the bit set just above does not survive
        // and the next pass re-attaches the click listener.
        invalidateAll();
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
        // 8060928 is the variable id this binding notifies on.
        if (variableId == 8060928) {
            // A value of any other type throws ClassCastException at this cast.
            updateCalendar((DatePickerViewModel) variable);
            return true;
        }
        return false;
    }
}
