/*
 * Binds the views of activity_telme_tix to typed fields. inflate creates the layout without
 * attaching it, adds it to the parent only on request, and then calls bind. bind looks up the list
 * and then the toolbar by id and throws, naming the first one absent. getRoot returns the
 * CoordinatorLayout root.
 */
package com.torvino.littlehotelier.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.torvino.littlehotelier.settings.R;

/**
 * View binding of activity_telme_tix: the toolbar and the property list.
 */
public final class ActivityTelmeTixBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final RecyclerView recycleView;

    public final MaterialToolbar toolbar;

    private ActivityTelmeTixBinding(CoordinatorLayout rootView, RecyclerView recycleView, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.recycleView = recycleView;
        this.toolbar = toolbar;
    }

    /**
     * The parent is used only for layout params during inflation. attachToParent true with a null
     * parent fails in addView.
     */
    public static ActivityTelmeTixBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_telme_tix, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTelmeTixBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so after a break the message names the view that was
        // missing, for example toolbar when only the list was found.
        missingId: {
            id = R.id.recycle_view;
            RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
            if (recycleView == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The cast throws ClassCastException when the layout's root is not a
            // CoordinatorLayout.
            return new ActivityTelmeTixBinding((CoordinatorLayout) rootView, recycleView, toolbar);
        }
        // getResourceName turns the int id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
