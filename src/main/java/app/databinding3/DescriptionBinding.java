package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.torvino.littlehotelier.reservation.R;

/**
 * Keeps three views, but bind requires all five ids to be present.
 */
public final class DescriptionBinding implements z4.a_2 {
  public final TextView description;
  public final Group group;
  public final TextView title;

  public DescriptionBinding(TextView description, Group group, TextView title) {
    this.description = description;
    this.group = group;
    this.title = title;
  }

  /**
   * Lookups run in a fixed order and stop at the first missing view. image_view and place_holder
   * must exist even though they are not stored.
   */
  public static DescriptionBinding bind(View rootView) {
    // Holds the id currently being looked up, so the exception names the view that was missing.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = (TextView) d2.a_2.n(R.id.description, rootView);
      if (description == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = (Group) d2.a_2.n(R.id.group, rootView);
      if (group == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = (ImageView) d2.a_2.n(R.id.image_view, rootView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.place_holder;
      ConstraintLayout placeHolder = (ConstraintLayout) d2.a_2.n(R.id.place_holder, rootView);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) d2.a_2.n(R.id.title, rootView);
      if (title == null) {
        break missingId;
      }

      return new DescriptionBinding(description, group, title);
    }
    // Produces the full resource name, such as "<package>:id/group", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view throws rather than returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
