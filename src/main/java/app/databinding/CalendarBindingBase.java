/*
 * Abstract data binding base for the calendar layout. It keeps the ten views resolved by its
 * subclass as public final fields, and the current view model in mViewModel. It declares one
 * observed local field to ViewDataBinding, which is the index 0 that CalendarBinding.onFieldChange
 * handles. Callers reach the concrete binding through bind, typed as this base.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import app.settings.sync.TelvaNorViewModel;

/**
 * Holds the date-range calendar views and the TelvaNorViewModel given through setViewModel.
 */
abstract public class CalendarBindingBase extends ViewDataBinding {
    public static final int NONE = 0;

    public final ImageView calendarIcon;
    public final FrameLayout toastContainer;
    public final Group clearGroup;
    public final ProgressBar progressBar;
    public final RecyclerView calendarList;
    public final RecyclerView dayHeaders;
    public final MaterialToolbar toolbar;
    public final ImageView arrowIcon;
    public final TextView endDateText;
    public final TextView startDateText;

    /**
     * Written by the subclass's setViewModel and null until then; getViewModel returns it as
     * stored.
     */
    public TelvaNorViewModel mViewModel;

    public CalendarBindingBase(Object _bindingComponent, View _root, ImageView calendarIcon, FrameLayout toastContainer, Group clearGroup, ProgressBar progressBar, RecyclerView calendarList, RecyclerView dayHeaders, MaterialToolbar toolbar, ImageView arrowIcon, TextView endDateText, TextView startDateText) {
        // The 1 is the number of observable local fields; a subclass's onFieldChange receives
        // index 0 for it.
        super(_bindingComponent, _root, 1);
        this.calendarIcon = calendarIcon;
        this.toastContainer = toastContainer;
        this.clearGroup = clearGroup;
        this.progressBar = progressBar;
        this.calendarList = calendarList;
        this.dayHeaders = dayHeaders;
        this.toolbar = toolbar;
        this.arrowIcon = arrowIcon;
        this.endDateText = endDateText;
        this.startDateText = startDateText;
    }

    public abstract void setViewModel(TelvaNorViewModel viewModel);

    public TelvaNorViewModel getViewModel() {
        return mViewModel;
    }

    public static CalendarBindingBase bind(View view) {
        // Each call maps the given view again and returns a new CalendarBinding built with the
        // default binding component.
        return new CalendarBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
