/*
 * Holds a settings layout's root ConstraintLayout and exposes it through the ViewBinding contract.
 */
package app.settings.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class SettingsLayoutHolder implements ViewBinding {
  private final ConstraintLayout rootView;


  public SettingsLayoutHolder(ConstraintLayout rootView,
      RecyclerView recycleView, MaterialToolbar toolbar) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
