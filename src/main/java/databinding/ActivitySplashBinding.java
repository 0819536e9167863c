/*
 * Wraps the inflated splash layout so callers reach its FrameLayout root through the ViewBinding
 * interface. Both inflate overloads end in bind, and the one-argument form inflates with no
 * parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.torvino.littlehotelier.R;

/**
 * View binding of layout activity_splash: the splash screen has only its root view.
 */
public final class ActivitySplashBinding implements ViewBinding {
  private final FrameLayout rootView;

  private ActivitySplashBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent's layout params apply, then added by hand
    // when asked. A null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySplashBinding bind(View rootView) {
    // The cast is unchecked, so a root that is not a FrameLayout throws ClassCastException.
    return new ActivitySplashBinding((FrameLayout) rootView);
  }
}
