package app.databinding3;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Only the root is kept; the toolbar is not stored.
   */
  public ToolbarBinding(ConstraintLayout root, Toolbar tBinding) {
    this.rootView = root;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
