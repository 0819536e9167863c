/*
 * Binds SelectHotelActivity's list and top bar fields and sends clicks on the back and continue
 * buttons to its handlers. unbind clears these fields and listeners, and it may be called only
 * once.
 */
package com.torvino.littlehotelier.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvino.littlehotelier.R;

public class SelectHotelActivity_ViewBinding implements Unbinder {
  private SelectHotelActivity target;

  private View btnBackView;

  private View btnContinueView;

  public SelectHotelActivity_ViewBinding(SelectHotelActivity target) {
    // The decor view is the search root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public SelectHotelActivity_ViewBinding(final SelectHotelActivity target, View source) {
    this.target = target;

    target.mRecyclerViewHotel = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerViewHotel'", RecyclerView.class);
    target.mLayoutTopBar = Utils.findRequiredView(source, R.id.layout_top_actionbar, "field 'mLayoutTopBar'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onClickContinue'");
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onClickContinue takes a View parameter.
        target.onClickContinue(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectHotelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind throws at the guard.
    this.target = null;

    target.mRecyclerViewHotel = null;
    target.mLayoutTopBar = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}
