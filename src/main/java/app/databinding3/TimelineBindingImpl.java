/*
 * Maps the timeline screen's views into TimelineBinding's fields and keeps dirty flags for the
 * data-binding framework. Its binding pass only clears those flags, so no view receives a value or
 * listener from here.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvino.littlehotelier.reservation.R;
import com.torvino.reservation.timelineview.TimelineView;

public final class TimelineBindingImpl extends TimelineBinding {

  /**
   * Slot 0 is the root CoordinatorLayout and has no entry. Slots 1, 2, 4, 6 and 10 are looked up
   * by mapBindings but kept in no field.
   */
  public static final SparseIntArray sTimelineViewsWithIds;

  static {
    sTimelineViewsWithIds = new SparseIntArray();
    sTimelineViewsWithIds.put(R.id.app_bar, 1);
    sTimelineViewsWithIds.put(R.id.toolbar, 2);
    sTimelineViewsWithIds.put(R.id.layout_date_selector, 3);
    sTimelineViewsWithIds.put(R.id.txt_label, 4);
    sTimelineViewsWithIds.put(R.id.month_name, 5);
    sTimelineViewsWithIds.put(R.id.month_drop_down_selector, 6);
    sTimelineViewsWithIds.put(R.id.btn_go_to_today, 7);
    sTimelineViewsWithIds.put(R.id.btn_add, 8);
    sTimelineViewsWithIds.put(R.id.progress, 9);
    sTimelineViewsWithIds.put(R.id.shadow, 10);
    sTimelineViewsWithIds.put(R.id.timelineViewcontainer, 11);
    sTimelineViewsWithIds.put(R.id.timelineView, 12);
  }

  public TimelineBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sTimelineViewsWithIds));
  }

  private TimelineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot to field: 8 btnAdd, 7 btnGoToToday, 0 rootCoordinator, 3 layoutDateSelector, 5
    // monthName, 9 progress, 12 timelineView, 11 timelineContainer.
    super(bindingComponent, root, (TextView) bindings[8], (TextView) bindings[7], (CoordinatorLayout) bindings[0], (View) bindings[3], (TextView) bindings[5], (ProgressBar) bindings[9], (TimelineView) bindings[12], (ScrollView) bindings[11]);
    this.rootCoordinator.setTag(null);
    setRootTag(root);
    synchronized(this) {
        // The all-ones field initializer has already run at this point, so 0x2 replaces it and
        // marks the first binding pass as pending.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // field id 0 stands for every property of the view model
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
    }
    return false;
  }

  @Override
  public final void refreshUi() {

  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // Clears every bit at once. hasPendingBindings then reports false until onFieldChange or
      // invalidateAll sets a bit again.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Reports every variable id as handled without storing the value, so mModel is not set through
    // this path.
    return true;
  }
}
