package com.torvino.littlehotelier.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torvino.littlehotelier.R;

public final class ListItemDividerBinding implements ViewBinding {
  private final View rootView;

  private ListItemDividerBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ListItemDividerBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ListItemDividerBinding((View) rootView);
  }
}
