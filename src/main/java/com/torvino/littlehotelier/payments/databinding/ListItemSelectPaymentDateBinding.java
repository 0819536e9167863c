/*
 * Binds the payment date TextView of an already inflated row to a typed field. bind is the only
 * factory, since the constructor is private and no inflate method is offered.
 */
package com.torvino.littlehotelier.payments.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvino.littlehotelier.payments.R;

/**
 * View binding of list_item_select_payment_date: the chosen payment date.
 */
public final class ListItemSelectPaymentDateBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView tvPaymentDate;

    private ListItemSelectPaymentDateBinding(LinearLayout rootView, TextView tvPaymentDate) {
        this.rootView = rootView;
        this.tvPaymentDate = tvPaymentDate;
    }

    public static ListItemSelectPaymentDateBinding bind(View rootView) {
        int id;
        // The only id checked is R.id.tv_payment_date, so when the break is taken the exception
        // always names that resource.
        missingId: {
            id = R.id.tv_payment_date;
            TextView tvPaymentDate = ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentDate == null) {
                break missingId;
            }
            // The cast requires a LinearLayout root. bind never returns null: it either returns
            // here or throws.
            return new ListItemSelectPaymentDateBinding((LinearLayout) rootView, tvPaymentDate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
