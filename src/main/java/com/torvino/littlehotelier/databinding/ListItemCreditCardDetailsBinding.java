/*
 * Holds a credit card row's views under a MaterialCardView root: the card type image, its name
 * shown two ways, the number, a virtual-card tag and an action icon. inflate builds the row from
 * its layout and hands the root to bind. bind looks up each child by id and throws at the first
 * one absent. The fields are assigned once in the private constructor and never change.
 */
package com.torvino.littlehotelier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.torvino.littlehotelier.R;

public final class ListItemCreditCardDetailsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivCardType;

  @NonNull
  public final TextView tvCardTypeName;

  @NonNull
  public final TextView tvCardTypeNameCentered;

  @NonNull
  public final TextView tvCardNumber;

  @NonNull
  public final TextView tagVirtualCard;

  @NonNull
  public final ImageView btnAction;

  private ListItemCreditCardDetailsBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivCardType, @NonNull TextView tvCardTypeName, @NonNull TextView tvCardTypeNameCentered, @NonNull TextView tvCardNumber, @NonNull TextView tagVirtualCard, @NonNull ImageView btnAction) {
    this.rootView = rootView;
    this.ivCardType = ivCardType;
    this.tvCardTypeName = tvCardTypeName;
    this.tvCardTypeNameCentered = tvCardTypeNameCentered;
    this.tvCardNumber = tvCardNumber;
    this.tagVirtualCard = tagVirtualCard;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCreditCardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCreditCardDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters, and
    // attaching is done by hand below. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.list_item_credit_card_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCreditCardDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first. On a null result the break leaves the block, and the message
    // below reports that id's resource name, so only the first missing view is named even if
    // several are absent.
    missingId: {
      id = R.id.iv_card_type;
      ImageView ivCardType = ViewBindings.findChildViewById(rootView, id);
      if (ivCardType == null) {
        break missingId;
      }

      id = R.id.tv_card_type_name;
      TextView tvCardTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTypeName == null) {
        break missingId;
      }

      id = R.id.tv_card_type_name_centered;
      TextView tvCardTypeNameCentered = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTypeNameCentered == null) {
        break missingId;
      }

      id = R.id.tv_card_number;
      TextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      id = R.id.tag_virtual_card;
      TextView tagVirtualCard = ViewBindings.findChildViewById(rootView, id);
      if (tagVirtualCard == null) {
        break missingId;
      }

      id = R.id.btn_action;
      ImageView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // The root must be a MaterialCardView or the cast throws ClassCastException.
      return new ListItemCreditCardDetailsBinding((MaterialCardView) rootView, ivCardType, tvCardTypeName, tvCardTypeNameCentered, tvCardNumber, tagVirtualCard, btnAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
