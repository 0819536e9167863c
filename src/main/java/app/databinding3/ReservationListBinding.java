package app.databinding3;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Base for the reservation list layout. The subclass supplies setOnRefresh and the binding logic.
 */
public abstract class ReservationListBinding extends ViewDataBinding {
  public static final int sDefaultFlag = 0;

  public
  final RecyclerView recyclerView;

  public
  final SwipeRefreshLayout refreshLayout;

  public
  final MaterialToolbar toolbar;

  public ReservationListBinding(Object component, View root, RecyclerView recyclerView,
      SwipeRefreshLayout refreshLayout, MaterialToolbar toolbar) {
    // 1 lines up with the single local field id 0 handled in ReservationListFragmentBinding.k.
    super(component, root, 1);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  /**
   * Takes no arguments. The shown subclass gives it an empty body.
   */
  public abstract void setOnRefresh();
}
