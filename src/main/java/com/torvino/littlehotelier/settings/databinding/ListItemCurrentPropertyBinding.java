/*
 * Binds a row's description and title texts to typed fields. bind takes an existing view, looks up
 * txt_description and then txt_title, and throws, naming the first id not found. getRoot returns
 * the LinearLayout given to bind.
 */
package com.torvino.littlehotelier.settings.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvino.littlehotelier.settings.R;

/**
 * View binding of list_item_current_property: the current property's name and address.
 */
public final class ListItemCurrentPropertyBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView txtDescription;

    public final TextView txtTitle;

    private ListItemCurrentPropertyBinding(LinearLayout rootView, TextView txtDescription, TextView txtTitle) {
        this.rootView = rootView;
        this.txtDescription = txtDescription;
        this.txtTitle = txtTitle;
    }

    public static ListItemCurrentPropertyBinding bind(View rootView) {
        int id;
        // id holds the id being looked up, so a break leaves it naming the missing view for the
        // message below.
        missingId: {
            id = R.id.txt_description;
            TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtDescription == null) {
                break missingId;
            }
            id = R.id.txt_title;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }
            // The cast throws ClassCastException when the row's root is not a LinearLayout.
            return new ListItemCurrentPropertyBinding((LinearLayout) rootView, txtDescription, txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
