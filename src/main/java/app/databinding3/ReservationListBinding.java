/*
 * Abstract data binding for the reservation details layout, holding its recycler, swipe-refresh
 * layout and toolbar plus a nullable ReservationDetailsViewModel. inflate creates the single
 * concrete subclass.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.torvino.littlehotelier.reservation.R;

import reservationdetails.ReservationDetailsViewModel;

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
    // One observable local field is reserved: slot 0, which the subclass's onFieldChange treats as
    // the view model.
    super(component, root, 1);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  /**
   * The details screen's view model, the layout's one variable.
   */
  @Nullable
  protected ReservationDetailsViewModel mModel;

  @Nullable
  public ReservationDetailsViewModel getModel() {
    return mModel;
  }

  public void setModel(@Nullable ReservationDetailsViewModel model) {
    // This only stores the model: no registration, dirty flag or rebind follows, so bound views do
    // not refresh from this call.
    mModel = model;
  }

  /**
   * Inflates the reservation details layout and binds it straight to its one binding class.
   */
  public static ReservationListBinding inflate(LayoutInflater inflater) {
    return new ReservationListFragmentBinding(DataBindingUtil.getDefaultComponent(),
        inflater.inflate(R.layout.activity_reservation_details, null, false));
  }

  /**
   * The subclass shown implements this as a no-op.
   */
  public abstract void setOnRefresh();
}
