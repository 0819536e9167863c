/*
 * Binds the six named child views of one payment row to public final fields. inflate builds the
 * view tree and passes its root to bind. bind looks up each id in a fixed order and builds the
 * binding only when every lookup succeeds; otherwise it throws a NullPointerException naming the
 * first view not found.
 */
package com.torvino.littlehotelier.payments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torvino.littlehotelier.payments.R;

/**
 * View binding of list_item_payments_and_refunds: one payment of the history, with what was refunded of it.
 */
public final class ListItemPaymentsAndRefundsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Group grpRefundDetails;
    public final TextView tvPaymentMethod;
    public final TextView tvPaymentType;
    public final TextView tvRefundedType;
    public final TextView tvTotalPayment;
    public final TextView tvTotalRefunded;

    private ListItemPaymentsAndRefundsBinding(ConstraintLayout rootView, Group grpRefundDetails, TextView tvPaymentMethod, TextView tvPaymentType, TextView tvRefundedType, TextView tvTotalPayment, TextView tvTotalRefunded) {
        this.rootView = rootView;
        this.grpRefundDetails = grpRefundDetails;
        this.tvPaymentMethod = tvPaymentMethod;
        this.tvPaymentType = tvPaymentType;
        this.tvRefundedType = tvRefundedType;
        this.tvTotalPayment = tvTotalPayment;
        this.tvTotalRefunded = tvTotalRefunded;
    }

    public static ListItemPaymentsAndRefundsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, parent only supplies the root's LayoutParams and does not adopt
        // it. Attaching is done separately below, so bind always gets the row's own root rather
        // than the parent.
        View root = inflater.inflate(R.layout.list_item_payments_and_refunds, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemPaymentsAndRefundsBinding bind(View rootView) {
        // id is set before each lookup, so when a lookup breaks out, id still names the view that
        // was missing. Only the first missing view in lookup order is reported.
        int id;
        missingId: {
            id = R.id.grp_refund_details;
            Group grpRefundDetails = ViewBindings.findChildViewById(rootView, id);
            if (grpRefundDetails == null) {
                break missingId;
            }
            id = R.id.tv_payment_method;
            TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentMethod == null) {
                break missingId;
            }
            id = R.id.tv_payment_type;
            TextView tvPaymentType = ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentType == null) {
                break missingId;
            }
            id = R.id.tv_refunded_type;
            TextView tvRefundedType = ViewBindings.findChildViewById(rootView, id);
            if (tvRefundedType == null) {
                break missingId;
            }
            id = R.id.tv_total_payment;
            TextView tvTotalPayment = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalPayment == null) {
                break missingId;
            }
            id = R.id.tv_total_refunded;
            TextView tvTotalRefunded = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalRefunded == null) {
                break missingId;
            }
            // Reached only after all six lookups return non-null; the cast requires a
            // ConstraintLayout root.
            return new ListItemPaymentsAndRefundsBinding((ConstraintLayout) rootView, grpRefundDetails, tvPaymentMethod, tvPaymentType, tvRefundedType, tvTotalPayment, tvTotalRefunded);
        }
        // Example: if tv_payment_method is absent, the break happens while id is
        // R.id.tv_payment_method. The message then ends with that id's full resource name, and the
        // last four ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
