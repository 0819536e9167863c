/*
 * Binds a payment card layout. bind checks for 22 views in a fixed order, stops at the first one
 * missing and throws a NullPointerException naming it. Once all are found, it casts the root to
 * LinearLayout and keeps 16 of the views in public fields. The root itself is not stored; getRoot
 * recovers it from the card's parent. Only the presence and types of the views are checked, and
 * nothing is written to them here.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.card.MaterialCardView;
import com.torvino.littlehotelier.payments.R;
import com.torvino.littlehotelier.view.LimitedTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentCardBinding implements ViewBinding {
    /**
     * Also the anchor for getRoot, which returns this card's parent, so the card must stay a child
     * of the root LinearLayout.
     */
    @NonNull
    public final MaterialCardView cardView;
    /**
     * ConstraintLayout Groups: changing a group's visibility applies to every view it references,
     * so a caller can hide a whole section with one call.
     */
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
    /**
     * Typed as LimitedTextView, and bind casts the tv_notes view to it, so a plain TextView under
     * that id throws ClassCastException.
     */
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
    /**
     * Unlike the other labels found in bind, this one is exposed as a field.
     */
    @NonNull
    public final TextView surchargeAmountLabel;
    @NonNull
    public final TextView totalAmountText;

    /**
     * Receives views that bind has already found and type-checked; it does no lookups or null
     * checks of its own.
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

    @NonNull
    public static PaymentCardBinding bind(@NonNull View rootView) {
        // Set to each id just before its lookup, so when a lookup fails and breaks out, it holds
        // the id of the missing view for the message.
        int id;
        missingId:
        {
            // Lookups run in this order and the first miss ends the search; for example, if both
            // tv_notes and tv_total_amount were absent, only tv_notes is reported.
            id = R.id.card_view;
            // findChildViewById searches each direct child's subtree but never the root itself, so
            // card_view cannot be the root view.
            MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            // divider and divider_note must be present for bind to succeed, even though the
            // binding keeps no field for them.
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.divider_note;
            View dividerNote = ViewBindings.findChildViewById(rootView, id);
            if (dividerNote == null) {
                break missingId;
            }

            // Each Group is cast after its lookup, so a view of another type under one of these
            // ids fails with ClassCastException, not with the missing-view error.
            id = R.id.grp_amount_details;
            Group amountDetailsGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (amountDetailsGroup == null) {
                break missingId;
            }

            id = R.id.grp_notes;
            Group notesGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (notesGroup == null) {
                break missingId;
            }

            id = R.id.grp_refund_details;
            Group refundDetailsGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (refundDetailsGroup == null) {
                break missingId;
            }

            id = R.id.grp_surcharge_details;
            Group surchargeDetailsGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (surchargeDetailsGroup == null) {
                break missingId;
            }

            id = R.id.grp_total_amount_details;
            Group totalAmountDetailsGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (totalAmountDetailsGroup == null) {
                break missingId;
            }

            id = R.id.tv_amount;
            TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            // Required like the other labels, though surchargeAmountLabel is the only label passed
            // to the constructor.
            id = R.id.tv_amount_label;
            TextView amountLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (amountLabel == null) {
                break missingId;
            }

            id = R.id.tv_fully_refunded;
            TextView fullyRefundedText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fullyRefundedText == null) {
                break missingId;
            }

            id = R.id.tv_header_date;
            TextView headerDateText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headerDateText == null) {
                break missingId;
            }

            id = R.id.tv_notes;
            LimitedTextView notesText = (LimitedTextView) ViewBindings.findChildViewById(rootView, id);
            if (notesText == null) {
                break missingId;
            }

            // tv_notes_title is checked for presence only and is not kept.
            id = R.id.tv_notes_title;
            TextView notesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (notesTitle == null) {
                break missingId;
            }

            id = R.id.tv_payment_method;
            TextView paymentMethodText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodText == null) {
                break missingId;
            }

            id = R.id.tv_payment_type;
            TextView paymentTypeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (paymentTypeText == null) {
                break missingId;
            }

            id = R.id.tv_refund_amount;
            TextView refundAmountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (refundAmountText == null) {
                break missingId;
            }

            id = R.id.tv_refund_amount_label;
            TextView refundAmountLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (refundAmountLabel == null) {
                break missingId;
            }

            id = R.id.tv_surcharge_amount;
            TextView surchargeAmountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (surchargeAmountText == null) {
                break missingId;
            }

            id = R.id.tv_surcharge_amount_label;
            TextView surchargeAmountLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (surchargeAmountLabel == null) {
                break missingId;
            }

            id = R.id.tv_total_amount;
            TextView totalAmountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (totalAmountText == null) {
                break missingId;
            }

            id = R.id.tv_total_amount_label;
            TextView totalAmountLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (totalAmountLabel == null) {
                break missingId;
            }

            // The root view must be a LinearLayout.
            LinearLayout layout = (LinearLayout) rootView;
            // Getting here means all 22 lookups succeeded and the root passed the LinearLayout
            // cast above, so a wrong root type is reported only when every view is present; the
            // cast result is not kept.
            return new PaymentCardBinding(cardView, amountDetailsGroup, notesGroup,
                    refundDetailsGroup, surchargeDetailsGroup, totalAmountDetailsGroup, amountText,
                    fullyRefundedText, headerDateText, notesText, paymentMethodText, paymentTypeText,
                    refundAmountText, surchargeAmountText, surchargeAmountLabel, totalAmountText);
        }
        // id still holds the failed lookup; getResourceName yields package:type/entry, for example
        // "Missing required view with ID: <package>:id/tv_amount".
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * The card sits directly in the root LinearLayout that bind checked.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        // If the card sits deeper than a direct child of the root, which bind allows, this returns
        // the intermediate parent instead, or throws ClassCastException when that parent isn't a
        // LinearLayout.
        return (LinearLayout) cardView.getParent();
    }

}
