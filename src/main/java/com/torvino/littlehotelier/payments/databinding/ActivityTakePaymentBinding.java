/*
 * Binds the payment activity layout to typed fields. inflate builds the layout without a parent
 * and hands its root to bind, which looks up the fragment container and then the toolbar by id.
 * The first lookup that fails stops the search and is reported with the resource name of that id.
 * getRoot returns the root so the caller can set it as the activity's content.
 */
package com.torvino.littlehotelier.payments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvino.littlehotelier.payments.R;

/**
 * View binding of activity_take_payment: the toolbar and the container of the payment form.
 */
public final class ActivityTakePaymentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final FragmentContainerView fragmentContainerView;

    public final Toolbar toolbar;

    private ActivityTakePaymentBinding(LinearLayout rootView, FragmentContainerView fragmentContainerView, Toolbar toolbar) {
        this.rootView = rootView;
        this.fragmentContainerView = fragmentContainerView;
        this.toolbar = toolbar;
    }

    public static ActivityTakePaymentBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root is neither attached anywhere nor
        // given LayoutParams from a parent. The caller must add the returned root to a window or
        // parent itself.
        return bind(inflater.inflate(R.layout.activity_take_payment, null, false));
    }

    public static ActivityTakePaymentBinding bind(View rootView) {
        int id;
        // A failed lookup leaves the block while id still holds the id that was searched for. For
        // example, if the container is found but no toolbar is, the exception names R.id.toolbar.
        missingId: {
            id = R.id.fragment_container_view;
            FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainerView == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The cast requires the layout root to be a LinearLayout; any other root throws
            // ClassCastException here.
            return new ActivityTakePaymentBinding((LinearLayout) rootView, fragmentContainerView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
