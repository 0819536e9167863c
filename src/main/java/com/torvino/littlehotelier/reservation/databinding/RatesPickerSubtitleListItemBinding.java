/*
 * Holds the title and subtitle views found under a root given to bind; getRoot returns that root.
 */
package com.torvino.littlehotelier.reservation.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.torvino.littlehotelier.reservation.R;

/**
 * Binding of a section title of the rate picker, with its summary beside it.
 */
public final class RatesPickerSubtitleListItemBinding implements ViewBinding {
  private final View rootView;

  public final TextView tvTitle;

  public final TextView tvSubtitle;

  private RatesPickerSubtitleListItemBinding(View rootView, TextView tvTitle, TextView tvSubtitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Uses findViewById without checks: an absent id leaves its field null rather than throwing, and
   * the root may be any View.
   */
  public static RatesPickerSubtitleListItemBinding bind(View rootView) {
    return new RatesPickerSubtitleListItemBinding(rootView, rootView.findViewById(R.id.tv_title),
        rootView.findViewById(R.id.tv_subtitle));
  }
}
