/*
 * Holds a card layout whose root is the MaterialCardView itself, along with a label and a clear
 * icon.
 */
package app.databinding3;

import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

public final class CardBinding implements ViewBinding {
  public final MaterialCardView card;
  public final TextView label;
  public final ImageView btnClear;

  /**
   * label is assigned the value argument, btnClear the ImageView argument.
   */
  public CardBinding(ImageView group, TextView value, MaterialCardView card) {
    this.card = card;
    this.label = value;
    this.btnClear = group;
  }

  @Override
  public MaterialCardView getRoot() {
    // The card doubles as the root, so getRoot and the card field return the same view.
    return card;
  }
}
