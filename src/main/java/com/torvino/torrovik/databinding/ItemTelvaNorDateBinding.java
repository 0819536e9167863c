/*
 * Binds one row of layout item_room_closure_date: a LinearLayout with the room name, the start and
 * end date texts, and an edit control typed as a TextView. inflate passes the new row to bind,
 * which needs all four children and otherwise throws, naming the first one it did not find.
 */
package com.torvino.torrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torvino.littlehotelier.torrovik.R;

/** View binding of R.layout.item_room_closure_date, in the form the build tools generate. */
public final class ItemTelvaNorDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtRoomName;

  @NonNull
  public final TextView txtTelvaNorStartDate;

  @NonNull
  public final TextView txtTelvaNorEndDate;

  /**
   * Only TextView is required here, so any TextView subclass with id btn_edit_date fits.
   */
  @NonNull
  public final TextView btnEditDate;

  private ItemTelvaNorDateBinding(@NonNull LinearLayout rootView, @NonNull TextView txtRoomName, @NonNull TextView txtTelvaNorStartDate, @NonNull TextView txtTelvaNorEndDate, @NonNull TextView btnEditDate) {
    this.rootView = rootView;
    this.txtRoomName = txtRoomName;
    this.txtTelvaNorStartDate = txtTelvaNorStartDate;
    this.txtTelvaNorEndDate = txtTelvaNorEndDate;
    this.btnEditDate = btnEditDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTelvaNorDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTelvaNorDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. The row is attached only when
    // attachToParent is true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.item_room_closure_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTelvaNorDateBinding bind(@NonNull View rootView) {
    int id;
    // Checks go name, start date, end date, edit control, and id tracks the current one. If the
    // end date text is missing, the block is left at the third check and the exception reports the
    // resource name of txt_room_closure_end_date; the edit control is never looked up.
    missingId: {
      id = R.id.txt_room_name;
      TextView txtRoomName = ViewBindings.findChildViewById(rootView, id);
      if (txtRoomName == null) {
        break missingId;
      }

      id = R.id.txt_room_closure_start_date;
      TextView txtTelvaNorStartDate = ViewBindings.findChildViewById(rootView, id);
      if (txtTelvaNorStartDate == null) {
        break missingId;
      }

      id = R.id.txt_room_closure_end_date;
      TextView txtTelvaNorEndDate = ViewBindings.findChildViewById(rootView, id);
      if (txtTelvaNorEndDate == null) {
        break missingId;
      }

      id = R.id.btn_edit_date;
      TextView btnEditDate = ViewBindings.findChildViewById(rootView, id);
      if (btnEditDate == null) {
        break missingId;
      }

      return new ItemTelvaNorDateBinding((LinearLayout) rootView, txtRoomName, txtTelvaNorStartDate, txtTelvaNorEndDate, btnEditDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
