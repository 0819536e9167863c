/*
 * A view binding whose root view is itself the RecyclerView. bind() casts the inflated root and
 * wraps it, with no child lookups.
 */
package com.torvino.home.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_kichen_sink_colors, whose root is the palette list itself.
 */
public final class FragmentKichenSinkColorsBinding implements ViewBinding {
    private final RecyclerView rootView;

    private FragmentKichenSinkColorsBinding(RecyclerView rootView) {
        this.rootView = rootView;
    }

    public static FragmentKichenSinkColorsBinding bind(View rootView) {
        // A null root fails here, with the parameter's name, instead of later inside the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the layout's root is not a RecyclerView.
        return new FragmentKichenSinkColorsBinding((RecyclerView) rootView);
    }

    @Override
    public RecyclerView getRoot() {
        return rootView;
    }
}
