package com.torvino.littlehotelier.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.torvino.littlehotelier.R;

public final class ListItemCreditCardDetailsBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final ImageView ivCardType;

  public final TextView tvCardTypeName;

  public final TextView tvCardTypeNameCentered;

  public final TextView tvCardNumber;

  public final TextView tagVirtualCard;

  public final ImageView btnAction;

  private ListItemCreditCardDetailsBinding(MaterialCardView rootView, ImageView ivCardType, TextView tvCardTypeName, TextView tvCardTypeNameCentered, TextView tvCardNumber, TextView tagVirtualCard, ImageView btnAction) {
    this.rootView = rootView;
    this.ivCardType = ivCardType;
    this.tvCardTypeName = tvCardTypeName;
    this.tvCardTypeNameCentered = tvCardTypeNameCentered;
    this.tvCardNumber = tvCardNumber;
    this.tagVirtualCard = tagVirtualCard;
    this.btnAction = btnAction;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static ListItemCreditCardDetailsBinding bind(View rootView) {
    int id;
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

      return new ListItemCreditCardDetailsBinding((MaterialCardView) rootView, ivCardType, tvCardTypeName, tvCardTypeNameCentered, tvCardNumber, tagVirtualCard, btnAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
