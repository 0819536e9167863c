/*
 * Binds the views of one history header row, two plain Views, a nested RecyclerView and two
 * TextViews, to public fields. inflate creates the tree and hands its root to bind. bind resolves
 * the five ids in order and builds the binding only if all exist; otherwise a NullPointerException
 * names the first missing id.
 */
package com.torvino.littlehotelier.payments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torvino.littlehotelier.payments.R;

/**
 * View binding of list_item_payments_and_refunds_history_header: a date on the timeline, its status and its payments.
 */
public final class ListItemPaymentsAndRefundsHistoryHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Declared as plain View, so whatever view class carries this id in the layout satisfies the
     * lookup.
     */
    public final View bottomHeaderTimeline;
    public final RecyclerView recycleView;
    public final View topHeaderTimeline;
    public final TextView tvHeaderDate;
    public final TextView tvStatus;

    private ListItemPaymentsAndRefundsHistoryHeaderBinding(ConstraintLayout rootView, View bottomHeaderTimeline, RecyclerView recycleView, View topHeaderTimeline, TextView tvHeaderDate, TextView tvStatus) {
        this.rootView = rootView;
        this.bottomHeaderTimeline = bottomHeaderTimeline;
        this.recycleView = recycleView;
        this.topHeaderTimeline = topHeaderTimeline;
        this.tvHeaderDate = tvHeaderDate;
        this.tvStatus = tvStatus;
    }

    public static ListItemPaymentsAndRefundsHistoryHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root the parent's LayoutParams
        // while still returning the root itself. Attaching, when asked for, happens in the next
        // step and needs a non-null parent.
        View root = inflater.inflate(R.layout.list_item_payments_and_refunds_history_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemPaymentsAndRefundsHistoryHeaderBinding bind(View rootView) {
        int id;
        // id holds the id being looked up when a break happens. For example, if
        // bottom_header_timeline is found but recycle_view is not, the thrown message names
        // recycle_view and the last three ids are not checked.
        missingId: {
            id = R.id.bottom_header_timeline;
            View bottomHeaderTimeline = ViewBindings.findChildViewById(rootView, id);
            if (bottomHeaderTimeline == null) {
                break missingId;
            }
            id = R.id.recycle_view;
            RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
            if (recycleView == null) {
                break missingId;
            }
            id = R.id.top_header_timeline;
            View topHeaderTimeline = ViewBindings.findChildViewById(rootView, id);
            if (topHeaderTimeline == null) {
                break missingId;
            }
            id = R.id.tv_header_date;
            TextView tvHeaderDate = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderDate == null) {
                break missingId;
            }
            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }
            // Reached only when all five views were found; the cast requires the layout root to be
            // a ConstraintLayout.
            return new ListItemPaymentsAndRefundsHistoryHeaderBinding((ConstraintLayout) rootView, bottomHeaderTimeline, recycleView, topHeaderTimeline, tvHeaderDate, tvStatus);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
