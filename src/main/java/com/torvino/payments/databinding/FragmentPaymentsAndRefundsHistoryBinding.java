/*
 * inflate builds the layout detached, attaches it only when asked and passes the root to bind.
 * bind looks up the list and then the toolbar, and throws naming the first one absent. bind also
 * casts the root to LinearLayout.
 */
package com.torvino.payments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torvino.littlehotelier.payments.R;

/**
 * View binding of fragment_payments_and_refunds_history: the toolbar and the list of dated payments.
 */
public final class FragmentPaymentsAndRefundsHistoryBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Named recycleView after the layout id recycle_view.
     */
    public final RecyclerView recycleView;
    public final Toolbar toolbar;

    private FragmentPaymentsAndRefundsHistoryBinding(LinearLayout rootView, RecyclerView recycleView, Toolbar toolbar) {
        this.rootView = rootView;
        this.recycleView = recycleView;
        this.toolbar = toolbar;
    }

    public static FragmentPaymentsAndRefundsHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root rather than parent, which bind
        // needs. parent may be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.fragment_payments_and_refunds_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPaymentsAndRefundsHistoryBinding bind(View rootView) {
        int id;
        // The list is checked before the toolbar, and id is reassigned before each lookup. So with
        // both views absent the message names recycle_view, and with only the toolbar absent it
        // names toolbar.
        missingId: {
            id = R.id.recycle_view;
            RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
            if (recycleView == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new FragmentPaymentsAndRefundsHistoryBinding((LinearLayout) rootView, recycleView, toolbar);
        }
        // getResourceName gives the id's full name, in the form package:id/toolbar, for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
