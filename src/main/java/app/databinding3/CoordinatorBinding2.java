/*
 * Abstract base for data bindings over a coordinator layout with a recycler, swipe-refresh layout
 * and toolbar; a subclass maps these views and passes them up once.
 */
package app.databinding3;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class CoordinatorBinding2 extends ViewDataBinding {
  public static final int sDefaultFlag = 0;

  public
  final CoordinatorLayout coordinator;

  public
  final RecyclerView recyclerView;

  public
  final SwipeRefreshLayout refreshLayout;

  public
  final MaterialToolbar toolbar;

  public CoordinatorBinding2(Object component, View root, CoordinatorLayout coordinator,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, MaterialToolbar toolbar) {
    // The 0 tells ViewDataBinding that no observable local fields are tracked for this layout.
    super(component, root, 0);
    this.coordinator = coordinator;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }
}
