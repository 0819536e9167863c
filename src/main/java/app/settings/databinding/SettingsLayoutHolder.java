package app.settings.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Layout holder built from a ConstraintLayout root, a RecyclerView and a MaterialToolbar.
 */
public final class SettingsLayoutHolder implements z4.a_2 {

  public SettingsLayoutHolder(ConstraintLayout rootView,
      RecyclerView recycleView, MaterialToolbar toolbar) {
  }

}
