/*
 * Declares the binding for the notification settings screen, with the same app bar, coordinator,
 * list and toolbar fields as the language settings binding. Its inflate call builds an instance
 * from activity_notification_settings, and ToolbarBindingBaseImpl supplies the views and handles
 * rebinding.
 */
package app.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.torvino.littlehotelier.settings.R;

public abstract class ToolbarBindingBase extends ViewDataBinding {

  public static final int DEFAULT_VALUE;

  public final AppBarLayout appBarLayout;

  public final CoordinatorLayout coordinatorLayout;

  public final RecyclerView recyclerView;

  public final MaterialToolbar toolbar;

  static {
    DEFAULT_VALUE = 0;
  }

  public ToolbarBindingBase(Object _bindingComponent, View _root,
      AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout, RecyclerView recyclerView,
      MaterialToolbar toolbar) {
    // The 0 is the count of observed local fields, so no field listeners are created.
    super(_bindingComponent, _root, 0);
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public static ToolbarBindingBase inflate(LayoutInflater inflater) {
    // With a null parent and attachToParent false, the returned binding's root is not attached to
    // any view group; the default component from DataBindingUtil is passed along.
    return ViewDataBinding.<ToolbarBindingBase>inflateInternal(inflater, R.layout.activity_notification_settings, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
