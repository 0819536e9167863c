/*
 * Exposes the views of a date range picker screen together with the DatePickerViewModel assigned
 * to it. bind reuses a binding already stored on the view; otherwise it creates a
 * DateRangeBindingImpl, which finds the views, fills these final fields and keeps calendar current
 * through updateCalendar. The subclass's clear callback reads calendar, so a tap does nothing
 * until a model has been set.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.datepicker2.DatePickerViewModel;

public abstract class DateRangeBinding extends ViewDataBinding {

    public static final int LAYOUT_ID = 0;

    /**
     * Model set through updateCalendar. It is null until then, and while it is null the clear
     * callback skips both of its calls.
     */
    public DatePickerViewModel calendar;

    public final ImageView btnBack;

    public final ImageView ivSelectedDateArrow;

    public final Group groupToolbarSelectedDate;

    public final Group groupBtnClear;

    public final ProgressBar progress;

    public final RecyclerView rvCalendarList;

    public final RecyclerView rvDayHeaders;

    public final TextView tvSelectedEndDate;

    public final TextView tvSelectedStartDate;

    public final TextView tvToolbarSelectedEndDate;

    public final TextView tvToolbarSelectedStartDate;

    public DateRangeBinding(Object systemServiceManager, View anchorView, ImageView btnBack,  ImageView ivSelectedDateArrow, Group groupToolbarSelectedDate, Group groupBtnClear, ProgressBar progress, RecyclerView rvCalendarList, RecyclerView rvDayHeaders, TextView tvSelectedEndDate, TextView tvSelectedStartDate, TextView tvToolbarSelectedEndDate, TextView tvToolbarSelectedStartDate) {
        // Passes a local-field count of 1; DateRangeBindingImpl.onFieldChange() handles only field id 0.
        super(systemServiceManager, anchorView, 1);
        this.btnBack = btnBack;
        this.ivSelectedDateArrow = ivSelectedDateArrow;
        this.groupToolbarSelectedDate = groupToolbarSelectedDate;
        this.groupBtnClear = groupBtnClear;
        this.progress = progress;
        this.rvCalendarList = rvCalendarList;
        this.rvDayHeaders = rvDayHeaders;
        this.tvSelectedEndDate = tvSelectedEndDate;
        this.tvSelectedStartDate = tvSelectedStartDate;
        this.tvToolbarSelectedEndDate = tvToolbarSelectedEndDate;
        this.tvToolbarSelectedStartDate = tvToolbarSelectedStartDate;
    }

    /**
     * Implementations store the model in calendar, observe it and schedule a rebind.
     */
    public abstract void updateCalendar(DatePickerViewModel calendar);

    /**
     * Returns the binding already stored on this view when it is a DateRangeBinding, so a second
     * call gives the same object instead of mapping the views again.
     */
    public static DateRangeBinding bind(View view) {
        ViewDataBinding existing = DataBindingUtil.getBinding(view);
        if (existing instanceof DateRangeBinding) {
            return (DateRangeBinding) existing;
        }
        return new DateRangeBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
