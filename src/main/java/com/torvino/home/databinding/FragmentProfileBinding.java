/*
 * bind() looks up each required child by id, one after the other. It builds the binding only when
 * all of them are found, and otherwise throws with the name of the first id it could not find.
 */
package com.torvino.home.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torvino.littlehotelier.home.R;

/**
 * View binding of fragment_profile: the "More" screen's title bar and its list.
 */
public final class FragmentProfileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar bottomNavigationTopBarView;
    @NonNull
    public final RecyclerView listView;

    private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull Toolbar bottomNavigationTopBarView,
                                   @NonNull RecyclerView listView) {
        this.rootView = rootView;
        this.bottomNavigationTopBarView = bottomNavigationTopBarView;
        this.listView = listView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileBinding bind(@NonNull View rootView) {
        // id is declared outside the labelled block so the error path below can report whichever
        // lookup failed.
        int id;
        // A break leaves this block, skips the return and falls through to the throw. For example,
        // if list_view is absent, id still holds R.id.list_view when the message is built.
        missingId:
        {
            id = R.id.bottom_navigation_top_bar_view;
            Toolbar topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }
            id = R.id.list_view;
            RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a LinearLayout.
            return new FragmentProfileBinding((LinearLayout) rootView, topBar, listView);
        }
        // getResourceName turns the integer id into its readable package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
