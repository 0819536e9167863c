package app.databinding2;

import android.widget.LinearLayout;
import android.widget.TextView;

import bindings.LayoutBinding;

public final class FooterBinding implements LayoutBinding {
    public final LinearLayout container;
    public final LinearLayout footer;
    public final TextView titleView;
    public final TextView subtitleView;

    /**
     * Parameters map in order: actionLayout to container, linearLayout to footer, summaryTextView
     * to titleView, reservationInfoTextView to subtitleView.
     */
    public FooterBinding(LinearLayout actionLayout, LinearLayout linearLayout, TextView summaryTextView, TextView reservationInfoTextView) {
        container = actionLayout;
        footer = linearLayout;
        titleView = summaryTextView;
        subtitleView = reservationInfoTextView;
    }
}
