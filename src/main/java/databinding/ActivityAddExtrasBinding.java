/*
 * Binds layout activity_add_extras: a LinearLayout with a toolbar, a tab strip and a list. inflate
 * builds the tree detached, and bind returns a binding only if all three children exist.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.torvino.littlehotelier.reservation.R;

public final class ActivityAddExtrasBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MaterialToolbar toolbar;

  public final TabLayout tabLayout;

  public final RecyclerView recyclerView;

  private ActivityAddExtrasBinding(LinearLayout rootView, MaterialToolbar toolbar, TabLayout tabLayout, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tabLayout = tabLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAddExtrasBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is not attached. The
    // caller adds it.
    return bind(inflater.inflate(R.layout.activity_add_extras, null, false));
  }

  public static ActivityAddExtrasBinding bind(View rootView) {
    int id;
    // Checks run toolbar, tabs, then list, and the first absent one ends the block with its id
    // kept. For example, with no tab_layout the list is never checked and the message names
    // tab_layout.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityAddExtrasBinding((LinearLayout) rootView, toolbar, tabLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
