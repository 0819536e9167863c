/*
 * Binds layout room_closures_details_header, a FrameLayout around one image view. inflate produces
 * the root, and bind checks that the image is there before building the binding.
 */
package com.torvino.torrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torvino.littlehotelier.torrovik.R;

/** View binding of R.layout.room_closures_details_header, in the form the build tools generate. */
public final class TorroVikDetailsHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClosureDetails;

  private TorroVikDetailsHeaderBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClosureDetails) {
    this.rootView = rootView;
    this.ivClosureDetails = ivClosureDetails;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorroVikDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorroVikDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only lends layout params here. addView attaches the root afterwards when
    // requested.
    View root = inflater.inflate(R.layout.room_closures_details_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorroVikDetailsHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With a single child, the block has one exit. If iv_closure_details is missing, id still
    // holds its value and the exception names it.
    missingId: {
      id = R.id.iv_closure_details;
      ImageView ivClosureDetails = ViewBindings.findChildViewById(rootView, id);
      if (ivClosureDetails == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new TorroVikDetailsHeaderBinding((FrameLayout) rootView, ivClosureDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
