/*
 * Declares the binding for the language settings screen, holding its app bar, coordinator, list
 * and toolbar views. The static inflate call builds a new instance from the
 * activity_language_settings layout, and a subclass supplies the concrete views and the rebinding
 * logic.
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

public abstract class SettingsToolbarBinding extends ViewDataBinding {

  public static final int DEFAULT_VALUE;

  public final AppBarLayout appBarLayout;

  public final CoordinatorLayout coordinatorLayout;

  public final RecyclerView recyclerView;

  public final MaterialToolbar toolbar;

  static {
    DEFAULT_VALUE = 0;
  }

  public SettingsToolbarBinding(Object _bindingComponent, View _root,
      AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout, RecyclerView recyclerView,
      MaterialToolbar toolbar) {
    // Passes 0 as the count of observed local fields, so this binding sets up no field listeners.
    super(_bindingComponent, _root, 0);
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public static SettingsToolbarBinding inflate(LayoutInflater inflater) {
    // Inflates with a null parent and attachToParent false, so the root comes back unattached for
    // the caller to place; the default binding component from DataBindingUtil is used.
    return ViewDataBinding.<SettingsToolbarBinding>inflateInternal(inflater, R.layout.activity_language_settings, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
