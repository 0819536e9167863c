/*
 * Holds typed references to the views of a card layout that has two plus/minus rows, a remove
 * control, and name, total and description labels. The static bind method looks up each child by
 * resource ID in a fixed order. Only when every one is found does it pass them to the constructor,
 * and getRoot then returns the card itself. Callers read the public fields directly after binding.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.torvino.littlehotelier.R;

import androidx.viewbinding.ViewBindings;

public final class PlusMinusExtraBinding implements ViewBinding {
  /**
   * The root is kept private, apart from the public child fields, and is exposed only through
   * getRoot, which returns it typed as MaterialCardView.
   */
  private final MaterialCardView rootView;

  public final ImageButton minusButtonOne;

  public final ImageButton minusButtonTwo;

  public final ImageButton plusButtonOne;

  public final ImageButton plusButtonTwo;

  /**
   * Typed as ConstraintLayout because bind casts the btn_remove_extra view to ConstraintLayout; a
   * view of another type under that ID would throw ClassCastException.
   */
  public final ConstraintLayout removeExtraButton;

  public final ConstraintLayout plusMinusContainerOne;

  public final ConstraintLayout plusMinusContainerTwo;

  public final TextView tvDescriptionOne;

  public final TextView tvDescriptionTwo;

  public final TextView tvExtraName;

  public final TextView tvExtraTotalDescription;

  public final TextView tvExtraTotalTitle;

  public final TextView tvPlusMinusOneSubtitle;

  public final TextView tvPlusMinusOneTitle;

  public final TextView tvPlusMinusTwoSubtitle;

  public final TextView tvPlusMinusTwoTitle;

  public final TextView tvValueOne;

  public final TextView tvValueTwo;

  /**
   * Stores the given views as they are, with no null checks, so a binding built directly rather
   * than through bind can hold null fields.
   */
  public PlusMinusExtraBinding(MaterialCardView rootView, ImageButton minusButtonOne,
      ImageButton minusButtonTwo, ImageButton plusButtonOne,
      ImageButton plusButtonTwo, ConstraintLayout removeExtraButton,
      ConstraintLayout plusMinusContainerOne,
      ConstraintLayout plusMinusContainerTwo, TextView tvDescriptionOne,
      TextView tvDescriptionTwo, TextView tvExtraName,
      TextView tvExtraTotalDescription, TextView tvExtraTotalTitle, TextView tvPlusMinusOneSubtitle,
      TextView tvPlusMinusOneTitle, TextView tvPlusMinusTwoSubtitle,
      TextView tvPlusMinusTwoTitle, TextView tvValueOne,
      TextView tvValueTwo) {
    this.rootView = rootView;
    this.minusButtonOne = minusButtonOne;
    this.minusButtonTwo = minusButtonTwo;
    this.plusButtonOne = plusButtonOne;
    this.plusButtonTwo = plusButtonTwo;
    this.removeExtraButton = removeExtraButton;
    this.plusMinusContainerOne = plusMinusContainerOne;
    this.plusMinusContainerTwo = plusMinusContainerTwo;
    this.tvDescriptionOne = tvDescriptionOne;
    this.tvDescriptionTwo = tvDescriptionTwo;
    this.tvExtraName = tvExtraName;
    this.tvExtraTotalDescription = tvExtraTotalDescription;
    this.tvExtraTotalTitle = tvExtraTotalTitle;
    this.tvPlusMinusOneSubtitle = tvPlusMinusOneSubtitle;
    this.tvPlusMinusOneTitle = tvPlusMinusOneTitle;
    this.tvPlusMinusTwoSubtitle = tvPlusMinusTwoSubtitle;
    this.tvPlusMinusTwoTitle = tvPlusMinusTwoTitle;
    this.tvValueOne = tvValueOne;
    this.tvValueTwo = tvValueTwo;
  }

  /**
   * Requires rootView to be the inflated card layout. Each child cast assumes the view under that
   * ID has the listed type, so a mismatch throws ClassCastException instead of the missing-view
   * error.
   */
  public static PlusMinusExtraBinding bind(View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // id is declared outside the labeled block so it keeps the value of the lookup that failed.
    // Each break jumps straight to the error path after the block and skips all later lookups.
    // Example: if btn_plus_1 is missing, id still equals R.id.btn_plus_1 when the exception is
    // built.
    missingId: {
      id = R.id.btn_minus_1;
      ImageButton minusButtonOne = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (minusButtonOne == null) {
        break missingId;
      }

      id = R.id.btn_minus_2;
      ImageButton minusButtonTwo = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (minusButtonTwo == null) {
        break missingId;
      }

      id = R.id.btn_plus_1;
      ImageButton plusButtonOne = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (plusButtonOne == null) {
        break missingId;
      }

      id = R.id.btn_plus_2;
      ImageButton plusButtonTwo = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (plusButtonTwo == null) {
        break missingId;
      }

      id = R.id.btn_remove_extra;
      ConstraintLayout removeExtraButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (removeExtraButton == null) {
        break missingId;
      }

      // The root cast comes after the first five lookups, so a root that is not a MaterialCardView
      // fails here only once those five IDs are found; an earlier missing ID is reported first.
      MaterialCardView rootView2 = (MaterialCardView) rootView;

      // iv_remove_extra is checked for presence like the others, and a missing one aborts the
      // bind.
      id = R.id.iv_remove_extra;
      ImageView ivRemoveExtra = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveExtra == null) {
        break missingId;
      }

      // The containers, descriptions, titles, subtitles and values come in matching pairs,
      // suffixed 1 and 2 in the resource IDs and One and Two in the field names.
      id = R.id.plus_minus_container_1;
      ConstraintLayout plusMinusContainerOne = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (plusMinusContainerOne == null) {
        break missingId;
      }

      id = R.id.plus_minus_container_2;
      ConstraintLayout plusMinusContainerTwo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (plusMinusContainerTwo == null) {
        break missingId;
      }

      id = R.id.tv_description_1;
      TextView tvDescriptionOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionOne == null) {
        break missingId;
      }

      id = R.id.tv_description_2;
      TextView tvDescriptionTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionTwo == null) {
        break missingId;
      }

      id = R.id.tv_extra_name;
      TextView tvExtraName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExtraName == null) {
        break missingId;
      }

      id = R.id.tv_extra_total_description;
      TextView tvExtraTotalDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExtraTotalDescription == null) {
        break missingId;
      }

      id = R.id.tv_extra_total_title;
      TextView tvExtraTotalTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExtraTotalTitle == null) {
        break missingId;
      }

      id = R.id.tv_plus_minus_1_subtitle;
      TextView tvPlusMinusOneSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlusMinusOneSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_plus_minus_1_title;
      TextView tvPlusMinusOneTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlusMinusOneTitle == null) {
        break missingId;
      }

      id = R.id.tv_plus_minus_2_subtitle;
      TextView tvPlusMinusTwoSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlusMinusTwoSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_plus_minus_2_title;
      TextView tvPlusMinusTwoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlusMinusTwoTitle == null) {
        break missingId;
      }

      id = R.id.tv_value_1;
      TextView tvValueOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvValueOne == null) {
        break missingId;
      }

      id = R.id.tv_value_2;
      TextView tvValueTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvValueTwo == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every argument is non-null here.
      return new PlusMinusExtraBinding(rootView2, minusButtonOne, minusButtonTwo,
          plusButtonOne, plusButtonTwo, removeExtraButton, plusMinusContainerOne,
          plusMinusContainerTwo, tvDescriptionOne, tvDescriptionTwo, tvExtraName,
          tvExtraTotalDescription, tvExtraTotalTitle, tvPlusMinusOneSubtitle, tvPlusMinusOneTitle,
          tvPlusMinusTwoSubtitle, tvPlusMinusTwoTitle, tvValueOne, tvValueTwo);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name for the message, and it throws Resources.NotFoundException itself if the ID has no
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the card passed to the constructor, which is the same object bind cast from rootView.
   */
  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }
}
