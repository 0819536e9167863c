/*
 * Ties the views of a row with a title, a subtitle, a value and minus and plus buttons to typed
 * fields. bind is the only way to build it: it looks up each child by id in a fixed order and
 * passes them all to the private constructor. A binding therefore exists only when every view was
 * found, and the first absent view ends the lookup with an exception that names its id. getRoot
 * returns the same root that bind received.
 */
package com.torvino.littlehotelier.reservation.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torvino.littlehotelier.reservation.R;

public final class ListItemPlusMinusControllerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView tvTitle;

  public final TextView tvSubtitle;

  public final TextView tvValue;

  public final ImageButton btnMinus;

  public final ImageButton btnPlus;

  private ListItemPlusMinusControllerBinding(ConstraintLayout rootView, TextView tvTitle, TextView tvSubtitle, TextView tvValue, ImageButton btnMinus, ImageButton btnPlus) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvValue = tvValue;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ListItemPlusMinusControllerBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found; the
    // code after the block reports that id.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.btn_minus;
      ImageButton btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btn_plus;
      ImageButton btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a ConstraintLayout.
      return new ListItemPlusMinusControllerBinding((ConstraintLayout) rootView, tvTitle, tvSubtitle, tvValue, btnMinus, btnPlus);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
