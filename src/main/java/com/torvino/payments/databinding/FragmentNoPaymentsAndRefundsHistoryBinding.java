/*
 * inflate builds the layout detached, attaches it only when asked, and then both paths go through
 * bind. bind looks up the toolbar by id and throws if it is absent. bind also casts the root to
 * LinearLayout, so the layout's root must be one.
 */
package com.torvino.payments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torvino.littlehotelier.payments.R;

/**
 * View binding of fragment_no_payments_and_refunds_history: the toolbar above the empty message.
 */
public final class FragmentNoPaymentsAndRefundsHistoryBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Toolbar toolbar;

    private FragmentNoPaymentsAndRefundsHistoryBinding(LinearLayout rootView, Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    public static FragmentNoPaymentsAndRefundsHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view afterwards keeps root as the layout's
        // own root view rather than the parent, which bind needs. parent may be null only when
        // attachToParent is false.
        View root = inflater.inflate(R.layout.fragment_no_payments_and_refunds_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNoPaymentsAndRefundsHistoryBinding bind(View rootView) {
        int id;
        // The labelled block lets a failed lookup break out while id still holds the id that was
        // not found.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new FragmentNoPaymentsAndRefundsHistoryBinding((LinearLayout) rootView, toolbar);
        }
        // getResourceName turns the int id into its full name, in the form package:id/toolbar, for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
