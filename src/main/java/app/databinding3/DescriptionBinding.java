/*
 * Looks up and checks the views of a description layout, and keeps the description text, group and
 * title.
 */
package app.databinding3;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.torvino.littlehotelier.reservation.R;

public final class DescriptionBinding implements ViewBinding {
  private final View rootView;

  public final TextView description;
  public final Group group;
  public final TextView title;

  /**
   * Takes views that were already found; bind is the path that checks they exist.
   */
  public DescriptionBinding(View rootView, TextView description, Group group, TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.group = group;
    this.title = title;
  }

  public static DescriptionBinding bind(View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first view not found.
    // All five views must exist, although the image and the placeholder are only checked, not
    // stored.
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = (Group) ViewBindings.findChildViewById(rootView, R.id.group);
      if (group == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_view);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.place_holder;
      ConstraintLayout placeHolder = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.place_holder);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      return new DescriptionBinding(rootView, description, group, title);
    }
    // getResourceName returns the package:type/entry form, so a layout without R.id.group fails
    // with a message ending in id/group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
