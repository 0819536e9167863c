/*
 * Binds layout room_closures_details_cta, an action row with a reopen button, a save button and a
 * progress bar under a LinearLayout. inflate hands the root to bind, which returns only once all
 * three children are found.
 */
package com.torvino.torrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.torvino.littlehotelier.torrovik.R;

/** View binding of R.layout.room_closures_details_cta, in the form the build tools generate. */
public final class TorroVikDetailsCtaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnReopen;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final ProgressBar progressAction;

  private TorroVikDetailsCtaBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnReopen, @NonNull MaterialButton btnSave, @NonNull ProgressBar progressAction) {
    this.rootView = rootView;
    this.btnReopen = btnReopen;
    this.btnSave = btnSave;
    this.progressAction = progressAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorroVikDetailsCtaBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached root; the caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorroVikDetailsCtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately with addView, so the method always returns the inflated root
    // and not the parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.room_closures_details_cta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorroVikDetailsCtaBinding bind(@NonNull View rootView) {
    int id;
    // The first missing child ends the block, and id then names it for getResourceName. A layout
    // lacking progress_action passes both button checks and fails at the third, with that id's
    // name in the message.
    missingId: {
      id = R.id.btn_reopen;
      MaterialButton btnReopen = ViewBindings.findChildViewById(rootView, id);
      if (btnReopen == null) {
        break missingId;
      }

      id = R.id.btn_save;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.progress_action;
      ProgressBar progressAction = ViewBindings.findChildViewById(rootView, id);
      if (progressAction == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new TorroVikDetailsCtaBinding((LinearLayout) rootView, btnReopen, btnSave, progressAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
