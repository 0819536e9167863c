/*
 * Declares the abstract binding for the timeline screen: the add and today buttons, date selector,
 * month label, progress bar and timeline view, plus a CalendarViewModel slot. bind reuses the
 * binding already attached to the view when it is a TimelineBinding, and otherwise builds
 * TimelineBindingImpl.
 */
package app.databinding3;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.calendar.CalendarViewModel;

import com.torvino.reservation.timelineview.TimelineView;

public abstract class TimelineBinding extends ViewDataBinding {
  public static final int DEFAULT_ID = 0;

  public final TextView btnAdd;

  public final TextView btnGoToToday;

  public final CoordinatorLayout rootCoordinator;

  public final View layoutDateSelector;

  public final TextView monthName;

  public final ProgressBar progress;

  public final TimelineView timelineView;

  public final ScrollView timelineContainer;

  public TimelineBinding(Object _bindingComponent, View _root,
      TextView btnAdd, TextView btnGoToToday, CoordinatorLayout rootCoordinator,
      View layoutDateSelector, TextView monthName, ProgressBar progress, TimelineView timelineView,
      ScrollView timelineContainer) {
    // Registers one observable local field, slot 0, handled by TimelineBindingImpl.onFieldChange.
    super(_bindingComponent, _root, 1);
    this.btnAdd = btnAdd;
    this.btnGoToToday = btnGoToToday;
    this.rootCoordinator = rootCoordinator;
    this.layoutDateSelector = layoutDateSelector;
    this.monthName = monthName;
    this.progress = progress;
    this.timelineView = timelineView;
    this.timelineContainer = timelineContainer;
  }

  public abstract void refreshUi();

  protected CalendarViewModel mModel;

  public CalendarViewModel getModel() {
    return mModel;
  }

  /**
   * Stores the model only; no dirty flag, notification or rebind follows.
   * TimelineBindingImpl.setVariable does not route here.
   */
  public void setModel(CalendarViewModel model) {
    mModel = model;
  }

  public static TimelineBinding bind(View view) {
    // getBinding returns null for a view with no binding, which fails the instanceof test and
    // leads to a new TimelineBindingImpl.
    ViewDataBinding existing = DataBindingUtil.getBinding(view);
    if (existing instanceof TimelineBinding) {
      return (TimelineBinding) existing;
    }
    return new TimelineBindingImpl(DataBindingUtil.getDefaultComponent(), view);
  }
}
