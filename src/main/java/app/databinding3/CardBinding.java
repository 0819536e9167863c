package app.databinding3;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

public final class CardBinding implements z4.a_2 {
  public final MaterialCardView card;
  public final TextView label;

  /**
   * label is assigned the value argument. The ImageView argument is not stored.
   */
  public CardBinding(ImageView group, TextView value, MaterialCardView card) {
    this.card = card;
    this.label = value;
  }
}
