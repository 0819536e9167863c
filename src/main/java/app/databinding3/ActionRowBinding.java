/*
 * Holds direct references to one row's root, a MaterialButton and a label, with no lookups or data
 * binding; the constructor receives more views than it keeps.
 */
package app.databinding3;

import android.view.View;
import androidx.viewbinding.ViewBinding;

import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class ActionRowBinding implements ViewBinding {
  private final View rootView;

  public final MaterialButton button;
  public final TextView label;

  public ActionRowBinding(View rootView, MaterialButton button, MaterialButton primaryButton,
      TextView bodyText3, TextView bodyText6,
      TextView bodyText5, TextView bodyText4,
      TextView bodyText, TextView bodyText2,
      TextView primaryButton2, TextView headerLayout2,
      TextView primaryButton3) {
    this.rootView = rootView;
    this.button = button;
    // label is the bodyText argument; the primaryButton argument and the other TextView arguments
    // are not stored.
    this.label = bodyText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
