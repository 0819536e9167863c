/*
 * Binds an already inflated layout whose FrameLayout root contains a TabLayout, kept as tabLayout.
 * There is no inflate here, only bind on a given root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.torvino.littlehotelier.R;

public final class TabLayoutBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TabLayout tabLayout;

  private TabLayoutBinding(FrameLayout rootView, TabLayout tabLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static TabLayoutBinding bind(View rootView) {
    int id;
    // If tab_layout is missing, control breaks out of this block and the code after it throws a
    // NullPointerException naming that resource.
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new TabLayoutBinding((FrameLayout) rootView, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
