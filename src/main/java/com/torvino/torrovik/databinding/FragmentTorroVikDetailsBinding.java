/*
 * Wraps layout fragment_room_closures_details: a LinearLayout root with a list and a toolbar.
 * inflate creates the views and passes the root to bind, which either returns a binding with every
 * field set or throws.
 */
package com.torvino.torrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torvino.littlehotelier.torrovik.R;

/** View binding of R.layout.fragment_room_closures_details, in the form the build tools generate. */
public final class FragmentTorroVikDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final Toolbar toolbar;

  private FragmentTorroVikDetailsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recycleView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recycleView = recycleView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTorroVikDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root detached; attaching it is the caller's job.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTorroVikDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then adding the view by hand keeps layout params
    // from the parent while this method returns the inflated root itself. With attachToParent
    // true, the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_room_closures_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTorroVikDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, list first. The first null breaks out with id set to that view,
    // and getResourceName turns the id into a readable name for the NullPointerException message.
    missingId: {
      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentTorroVikDetailsBinding((LinearLayout) rootView, recycleView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
