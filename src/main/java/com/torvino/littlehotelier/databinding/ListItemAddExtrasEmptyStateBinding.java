/*
 * Wraps an empty-state row whose LinearLayout root has no child views to look up, so bind only
 * checks and casts the root.
 */
package com.torvino.littlehotelier.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torvino.littlehotelier.R;

public final class ListItemAddExtrasEmptyStateBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ListItemAddExtrasEmptyStateBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListItemAddExtrasEmptyStateBinding bind(View rootView) {
    // A null root fails here, with rootView as the message; a root that is not a LinearLayout
    // fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ListItemAddExtrasEmptyStateBinding((LinearLayout) rootView);
  }
}
