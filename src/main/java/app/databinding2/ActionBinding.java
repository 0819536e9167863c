/*
 * Holds a linear root, two text views, a footer layout and an action text view, all supplied by
 * the caller. getRoot returns the stored root, with no lookup or null check.
 */
package app.databinding2;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ActionBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView titleView;
    public final TextView subtitleView;
    public final LinearLayout footer;
    public final TextView actionView;

    public ActionBinding(LinearLayout rootView, TextView titleView, TextView subtitleView, LinearLayout footer, TextView actionView) {
        this.root = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footer = footer;
        this.actionView = actionView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
