/*
 * Wraps an inflated summary row so callers reach its nested RecyclerView through a typed field.
 * The constructor is private and there is no inflate method, so a binding exists only by passing
 * an already inflated root to bind.
 */
package com.torvino.littlehotelier.payments.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvino.littlehotelier.payments.R;

/**
 * View binding of list_item_payment_summary: the nested list of summary rows.
 */
public final class ListItemPaymentSummaryBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final RecyclerView recycleView;

    private ListItemPaymentSummaryBinding(FrameLayout rootView, RecyclerView recycleView) {
        this.rootView = rootView;
        this.recycleView = recycleView;
    }

    public static ListItemPaymentSummaryBinding bind(View rootView) {
        int id = R.id.recycle_view;
        // findChildViewById searches the views below rootView, so the root itself never counts as
        // a match for the id.
        RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
        if (recycleView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast needs the layout root to be a FrameLayout; any other root type throws
        // ClassCastException instead of the missing-view error above.
        return new ListItemPaymentSummaryBinding((FrameLayout) rootView, recycleView);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
