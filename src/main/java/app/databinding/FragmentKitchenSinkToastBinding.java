/*
 * Wraps an inflated toast demo layout: bind looks up the three card containers under a root
 * LinearLayout and keeps them in final fields, and getRoot hands that root back. A missing
 * container is caught inside bind, so a binding that bind returns never holds a null container.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvino.littlehotelier.home.R;

/**
 * View binding of fragment_kitchen_sink_toast: one container per toast style.
 */
public final class FragmentKitchenSinkToastBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final FrameLayout errorCardContainer;

    public final FrameLayout successCardContainer;

    public final FrameLayout warningCardContainer;

    private FragmentKitchenSinkToastBinding(LinearLayout rootView, FrameLayout errorCardContainer,
            FrameLayout successCardContainer, FrameLayout warningCardContainer) {
        this.rootView = rootView;
        this.errorCardContainer = errorCardContainer;
        this.successCardContainer = successCardContainer;
        this.warningCardContainer = warningCardContainer;
    }

    public static FragmentKitchenSinkToastBinding bind(View rootView) {
        int id;
        // The labelled block lets each failed lookup break to one shared error path; id is
        // declared outside it so that path knows which lookup failed.
        missingId: {
            id = R.id.error_card_container;
            FrameLayout errorCardContainer = ViewBindings.findChildViewById(rootView, id);
            if (errorCardContainer == null) {
                break missingId;
            }
            id = R.id.success_card_container;
            FrameLayout successCardContainer = ViewBindings.findChildViewById(rootView, id);
            if (successCardContainer == null) {
                break missingId;
            }
            id = R.id.warning_card_container;
            FrameLayout warningCardContainer = ViewBindings.findChildViewById(rootView, id);
            if (warningCardContainer == null) {
                break missingId;
            }
            // Reached only when all three lookups succeeded; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new FragmentKitchenSinkToastBinding((LinearLayout) rootView, errorCardContainer,
                    successCardContainer, warningCardContainer);
        }
        // getResourceName turns the int id into a readable name of the form
        // package:id/success_card_container for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
