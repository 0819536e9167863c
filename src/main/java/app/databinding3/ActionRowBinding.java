package app.databinding3;

import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/**
 * Keeps two of the eleven views: button comes from the first argument and label from the seventh,
 * bodyText.
 */
public final class ActionRowBinding implements z4.a_2 {
  public final MaterialButton button;
  public final TextView label;

  public ActionRowBinding(MaterialButton button, MaterialButton primaryButton,
      TextView bodyText3, TextView bodyText6,
      TextView bodyText5, TextView bodyText4,
      TextView bodyText, TextView bodyText2,
      TextView primaryButton2, TextView headerLayout2,
      TextView primaryButton3) {
    this.button = button;
    this.label = bodyText;
  }
}
