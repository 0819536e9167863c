package app.databinding3;

import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

public final class CardBinding implements ViewBinding {
  public final MaterialCardView card;
  public final TextView label;

  /**
   * label is assigned the value argument. The ImageView argument is not stored.
   */
  public CardBinding(ImageView group, TextView value, MaterialCardView card) {
    this.card = card;
    this.label = value;
  }

  @Override
  public MaterialCardView getRoot() {
    return card;
  }
}
