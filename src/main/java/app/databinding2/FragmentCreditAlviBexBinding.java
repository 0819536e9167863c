/*
 * Holds the credit card picker's views, found once by bind on the inflated root, so a screen reads
 * them as fields instead of searching the tree again; getRoot gives back that root.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.torvino.littlehotelier.R;

/**
 * Binds fragment_credit_card_picker: the close button, the card-source tabs, the card list, its
 * empty state and the add button.
 */
public final class FragmentCreditAlviBexBinding implements ViewBinding {
    /**
     * Private; callers reach it only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Typed as plain View, so only View methods are available on it without a cast;
     * containerEmptyState is the same.
     */
    @NonNull
    public final View btnClose;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View containerEmptyState;
    @NonNull
    public final Button btnAdd;

    private FragmentCreditAlviBexBinding(@NonNull ConstraintLayout rootView, @NonNull View btnClose,
                                         @NonNull TabLayout tabLayout, @NonNull RecyclerView recyclerView,
                                         @NonNull View containerEmptyState, @NonNull Button btnAdd) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.tabLayout = tabLayout;
        this.recyclerView = recyclerView;
        this.containerEmptyState = containerEmptyState;
        this.btnAdd = btnAdd;
    }

    @NonNull
    public static FragmentCreditAlviBexBinding bind(@NonNull View rootView) {
        // The cast requires the layout's root to be a ConstraintLayout, or ClassCastException is
        // thrown; each findViewById searches the root and its whole subtree, and its result is
        // cast to the parameter's type.
        return new FragmentCreditAlviBexBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.btn_close),
                rootView.findViewById(R.id.tab_layout),
                rootView.findViewById(R.id.recycler_view),
                rootView.findViewById(R.id.container_empty_state),
                rootView.findViewById(R.id.btn_add));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
