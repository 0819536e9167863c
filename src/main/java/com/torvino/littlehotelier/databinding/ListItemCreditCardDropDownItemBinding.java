/*
 * Binds a drop-down row's LinearLayout root and its title and subtitle texts, either by inflating
 * the row's layout or from a view already inflated. bind looks up the subtitle first, then the
 * title, and stops at the first one absent.
 */
package com.torvino.littlehotelier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvino.littlehotelier.R;

/**
 * View binding of list_item_credit_card_drop_down_item: one card type and its surcharge.
 */
public final class ListItemCreditCardDropDownItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Not looked up by id: the constructor points it at the root itself, so footer and getRoot
     * return the same LinearLayout.
     */
    public final LinearLayout footer;

    public final TextView subtitleView;

    public final TextView titleView;

    private ListItemCreditCardDropDownItemBinding(LinearLayout rootView, TextView subtitleView, TextView titleView) {
        this.rootView = rootView;
        this.footer = rootView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    /**
     * There is no one-argument overload here. attachToParent true needs a non-null parent, since
     * addView is called on it.
     */
    public static ListItemCreditCardDropDownItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_credit_card_drop_down_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemCreditCardDropDownItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.subtitle_view;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }
            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            // Throws ClassCastException when the root is not a LinearLayout.
            return new ListItemCreditCardDropDownItemBinding((LinearLayout) rootView, subtitleView, titleView);
        }
        // Reached only through a break, when id holds the id of the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
