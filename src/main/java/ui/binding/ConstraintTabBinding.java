/*
 * View binding for a ConstraintLayout that holds tabs, a divider, a RecyclerView and an
 * empty-state container. bind finds each child by its id from the payments R class and hands all
 * of them to the constructor, which stores them in public final fields; getRoot returns the root.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

public final class ConstraintTabBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View divider;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final View containerEmptyState;

    public ConstraintTabBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
                                @NonNull RecyclerView recyclerView, @NonNull TabLayout tabLayout,
                                @NonNull View containerEmptyState) {
        this.rootView = rootView;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.containerEmptyState = containerEmptyState;
    }

    /**
     * Binds fragment_payment: the mode tabs, the divider under them, the form list and the empty
     * state.
     */
    @NonNull
    public static ConstraintTabBinding bind(@NonNull View rootView) {
        // The root is cast to ConstraintLayout, so binding any other root type throws
        // ClassCastException. Each child is fetched with findViewById, which searches the whole
        // subtree, not only direct children.
        return new ConstraintTabBinding((ConstraintLayout) rootView,
                rootView.findViewById(com.torvino.littlehotelier.payments.R.id.divider),
                rootView.findViewById(com.torvino.littlehotelier.payments.R.id.recycler_view),
                rootView.findViewById(com.torvino.littlehotelier.payments.R.id.tab_layout),
                rootView.findViewById(com.torvino.littlehotelier.payments.R.id.container_empty_state));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
