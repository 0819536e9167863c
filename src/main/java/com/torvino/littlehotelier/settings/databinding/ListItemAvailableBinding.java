/*
 * Binds a row's select button and title to typed fields. bind takes an existing row view, looks up
 * the button and then the title by id, and throws, naming the id, when one is absent. getRoot
 * returns the ConstraintLayout that was passed in.
 */
package com.torvino.littlehotelier.settings.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torvino.littlehotelier.settings.R;

/**
 * View binding of list_item_available: a property's name and its select button.
 */
public final class ListItemAvailableBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MaterialButton btnSelect;

    public final TextView txtTitle;

    private ListItemAvailableBinding(ConstraintLayout rootView, MaterialButton btnSelect, TextView txtTitle) {
        this.rootView = rootView;
        this.btnSelect = btnSelect;
        this.txtTitle = txtTitle;
    }

    public static ListItemAvailableBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup, so a break leaves it naming the absent view, for
        // example btn_select when the button is missing.
        missingId: {
            id = R.id.btn_select;
            MaterialButton btnSelect = ViewBindings.findChildViewById(rootView, id);
            if (btnSelect == null) {
                break missingId;
            }
            id = R.id.txt_title;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }
            // The cast throws ClassCastException when the row's root is not a ConstraintLayout.
            return new ListItemAvailableBinding((ConstraintLayout) rootView, btnSelect, txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
