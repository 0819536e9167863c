package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.torvino.littlehotelier.R;

/**
 * View binding of layout view_progress, a merge layout that ProgressView inflates into itself; its
 * root is the parent it is inflated into.
 */
public final class ViewProgressBinding implements ViewBinding {
  private final View rootView;

  private ViewProgressBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewProgressBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_progress, parent);
    return bind(parent);
  }

  public static ViewProgressBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ViewProgressBinding(rootView);
  }
}
