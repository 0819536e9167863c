package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.card.MaterialCardView;
import com.torvino.littlehotelier.payments.R;
import com.torvino.littlehotelier.view.LimitedTextView;

import views.ViewFinder;

public final class PaymentCardBinding implements z4.a_2 {
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final Group amountDetailsGroup;
    @NonNull
    public final Group notesGroup;
    @NonNull
    public final Group refundDetailsGroup;
    @NonNull
    public final Group surchargeDetailsGroup;
    @NonNull
    public final Group totalAmountDetailsGroup;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView fullyRefundedText;
    @NonNull
    public final TextView headerDateText;
    @NonNull
    public final LimitedTextView notesText;
    @NonNull
    public final TextView paymentMethodText;
    @NonNull
    public final TextView paymentTypeText;
    @NonNull
    public final TextView refundAmountText;
    @NonNull
    public final TextView surchargeAmountText;
    @NonNull
    public final TextView surchargeAmountLabel;
    @NonNull
    public final TextView totalAmountText;

    /**
     * Argument order must match the call in bind. Many parameters share the TextView or Group
     * type, so swapping two of them would still compile and bind the wrong views.
     */
    public PaymentCardBinding(@NonNull MaterialCardView cardView, @NonNull Group amountDetailsGroup,
                              @NonNull Group notesGroup, @NonNull Group refundDetailsGroup, @NonNull Group surchargeDetailsGroup,
                              @NonNull Group totalAmountDetailsGroup, @NonNull TextView amountText,
                              @NonNull TextView fullyRefundedText, @NonNull TextView headerDateText,
                              @NonNull LimitedTextView notesText, @NonNull TextView paymentMethodText,
                              @NonNull TextView paymentTypeText, @NonNull TextView refundAmountText,
                              @NonNull TextView surchargeAmountText, @NonNull TextView surchargeAmountLabel,
                              @NonNull TextView totalAmountText) {
        this.cardView = cardView;
        this.amountDetailsGroup = amountDetailsGroup;
        this.notesGroup = notesGroup;
        this.refundDetailsGroup = refundDetailsGroup;
        this.surchargeDetailsGroup = surchargeDetailsGroup;
        this.totalAmountDetailsGroup = totalAmountDetailsGroup;
        this.amountText = amountText;
        this.fullyRefundedText = fullyRefundedText;
        this.headerDateText = headerDateText;
        this.notesText = notesText;
        this.paymentMethodText = paymentMethodText;
        this.paymentTypeText = paymentTypeText;
        this.refundAmountText = refundAmountText;
        this.surchargeAmountText = surchargeAmountText;
        this.surchargeAmountLabel = surchargeAmountLabel;
        this.totalAmountText = totalAmountText;
    }

    /**
     * Either binds every child or throws, so a caller never receives a partly filled binding. A
     * null result from ViewFinder counts as missing.
     */
    @NonNull
    public static PaymentCardBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup. When a lookup comes back null, the break leaves id
        // holding that view's ID for the error message. The checks run in this order, so when
        // several views are missing only the first is reported.
        missingId:
        {
            id = R.ViewIds.card_view;
            // A view found under the right ID but of another type fails its cast with
            // ClassCastException, not with the missing-view error.
            MaterialCardView cardView = (MaterialCardView) ViewFinder.findChildView(id, rootView);
            if (cardView == null) {
                break missingId;
            }

            // divider, divider_note and the amount, notes title, refund and total labels must
            // exist for bind to succeed, even though the binding keeps no reference to them.
            id = R.ViewIds.divider;
            View divider = ViewFinder.findChildView(id, rootView);
            if (divider == null) {
                break missingId;
            }

            id = R.ViewIds.divider_note;
            View dividerNote = ViewFinder.findChildView(id, rootView);
            if (dividerNote == null) {
                break missingId;
            }

            id = R.ViewIds.grp_amount_details;
            Group amountDetailsGroup = (Group) ViewFinder.findChildView(id, rootView);
            if (amountDetailsGroup == null) {
                break missingId;
            }

            id = R.ViewIds.grp_notes;
            Group notesGroup = (Group) ViewFinder.findChildView(id, rootView);
            if (notesGroup == null) {
                break missingId;
            }

            id = R.ViewIds.grp_refund_details;
            Group refundDetailsGroup = (Group) ViewFinder.findChildView(id, rootView);
            if (refundDetailsGroup == null) {
                break missingId;
            }

            id = R.ViewIds.grp_surcharge_details;
            Group surchargeDetailsGroup = (Group) ViewFinder.findChildView(id, rootView);
            if (surchargeDetailsGroup == null) {
                break missingId;
            }

            id = R.ViewIds.grp_total_amount_details;
            Group totalAmountDetailsGroup = (Group) ViewFinder.findChildView(id, rootView);
            if (totalAmountDetailsGroup == null) {
                break missingId;
            }

            id = R.ViewIds.tv_amount;
            TextView amountText = (TextView) ViewFinder.findChildView(id, rootView);
            if (amountText == null) {
                break missingId;
            }

            id = R.ViewIds.tv_amount_label;
            TextView amountLabel = (TextView) ViewFinder.findChildView(id, rootView);
            if (amountLabel == null) {
                break missingId;
            }

            id = R.ViewIds.tv_fully_refunded;
            TextView fullyRefundedText = (TextView) ViewFinder.findChildView(id, rootView);
            if (fullyRefundedText == null) {
                break missingId;
            }

            id = R.ViewIds.tv_header_date;
            TextView headerDateText = (TextView) ViewFinder.findChildView(id, rootView);
            if (headerDateText == null) {
                break missingId;
            }

            id = R.ViewIds.tv_notes;
            LimitedTextView notesText = (LimitedTextView) ViewFinder.findChildView(id, rootView);
            if (notesText == null) {
                break missingId;
            }

            id = R.ViewIds.tv_notes_title;
            TextView notesTitle = (TextView) ViewFinder.findChildView(id, rootView);
            if (notesTitle == null) {
                break missingId;
            }

            id = R.ViewIds.tv_payment_method;
            TextView paymentMethodText = (TextView) ViewFinder.findChildView(id, rootView);
            if (paymentMethodText == null) {
                break missingId;
            }

            id = R.ViewIds.tv_payment_type;
            TextView paymentTypeText = (TextView) ViewFinder.findChildView(id, rootView);
            if (paymentTypeText == null) {
                break missingId;
            }

            id = R.ViewIds.tv_refund_amount;
            TextView refundAmountText = (TextView) ViewFinder.findChildView(id, rootView);
            if (refundAmountText == null) {
                break missingId;
            }

            id = R.ViewIds.tv_refund_amount_label;
            TextView refundAmountLabel = (TextView) ViewFinder.findChildView(id, rootView);
            if (refundAmountLabel == null) {
                break missingId;
            }

            id = R.ViewIds.tv_surcharge_amount;
            TextView surchargeAmountText = (TextView) ViewFinder.findChildView(id, rootView);
            if (surchargeAmountText == null) {
                break missingId;
            }

            id = R.ViewIds.tv_surcharge_amount_label;
            TextView surchargeAmountLabel = (TextView) ViewFinder.findChildView(id, rootView);
            if (surchargeAmountLabel == null) {
                break missingId;
            }

            id = R.ViewIds.tv_total_amount;
            TextView totalAmountText = (TextView) ViewFinder.findChildView(id, rootView);
            if (totalAmountText == null) {
                break missingId;
            }

            id = R.ViewIds.tv_total_amount_label;
            TextView totalAmountLabel = (TextView) ViewFinder.findChildView(id, rootView);
            if (totalAmountLabel == null) {
                break missingId;
            }

            // The root view must be a LinearLayout.
            LinearLayout layout = (LinearLayout) rootView;
            // Reached only after every lookup and the root cast succeed. surchargeAmountLabel is
            // the only label passed to the constructor.
            return new PaymentCardBinding(cardView, amountDetailsGroup, notesGroup,
                    refundDetailsGroup, surchargeDetailsGroup, totalAmountDetailsGroup, amountText,
                    fullyRefundedText, headerDateText, notesText, paymentMethodText, paymentTypeText,
                    refundAmountText, surchargeAmountText, surchargeAmountLabel, totalAmountText);
        }
        // getResourceName gives "package:type/entry", so a missing tv_notes produces a message
        // ending in ":id/tv_notes". It throws Resources.NotFoundException if id has no resource
        // name.
        String name = rootView.getResources().getResourceName(id);
        // Thrown here so the failure names the missing view, instead of showing up later as a null
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
