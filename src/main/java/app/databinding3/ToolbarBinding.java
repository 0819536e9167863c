package app.databinding3;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ToolbarBinding implements z4.a_2 {
  /**
   * Neither argument is stored, so an instance carries no views.
   */
  public ToolbarBinding(ConstraintLayout root, Toolbar tBinding) {  }
}
