/*
 * Maps layout activity_elbe_vo onto typed fields. inflate builds the view tree without a parent
 * and passes it to bind, which reads the two children by id.
 */
package com.torvino.reservation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.torvino.littlehotelier.reservation.R;

/**
 * Binding of the single date picker screen: its toolbar and the container the picker fragment
 * goes in.
 */
public final class ActivityElbeVoBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final FragmentContainerView fragmentContainerView;

    public final Toolbar toolbar;

    private ActivityElbeVoBinding(LinearLayout rootView, FragmentContainerView fragmentContainerView, Toolbar toolbar) {
        this.rootView = rootView;
        this.fragmentContainerView = fragmentContainerView;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityElbeVoBinding inflate(LayoutInflater inflater) {
        // The root is inflated with no parent and is not attached, so the caller has to attach
        // getRoot() itself.
        return bind(inflater.inflate(R.layout.activity_elbe_vo, null, false));
    }

    public static ActivityElbeVoBinding bind(View rootView) {
        // The root must be a LinearLayout or the cast throws. A child id absent from the layout
        // leaves its field null.
        return new ActivityElbeVoBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.fragment_container_view), rootView.findViewById(R.id.toolbar));
    }
}
