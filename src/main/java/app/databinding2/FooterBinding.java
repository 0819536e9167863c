/*
 * Holds a root view and four children passed in: two linear layouts and two text views. The
 * constructor maps its arguments in order to container, footer, titleView and subtitleView, so
 * argument order decides which view each field refers to.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FooterBinding implements ViewBinding {
    private final View rootView;

    public final LinearLayout container;
    public final LinearLayout footer;
    public final TextView titleView;
    public final TextView subtitleView;

    public FooterBinding(View rootView, LinearLayout actionLayout, LinearLayout linearLayout, TextView summaryTextView, TextView reservationInfoTextView) {
        this.rootView = rootView;
        container = actionLayout;
        footer = linearLayout;
        titleView = summaryTextView;
        subtitleView = reservationInfoTextView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
