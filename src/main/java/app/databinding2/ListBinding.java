/*
 * Holds a constraint root and two recycler views passed in as the primary and secondary lists. The
 * constructor stores them as given, and getRoot returns the root.
 */
package app.databinding2;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView primaryList;
    public final RecyclerView secondaryList;

    public ListBinding(ConstraintLayout rootView, RecyclerView primaryList, RecyclerView secondaryList) {
        this.rootView = rootView;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
