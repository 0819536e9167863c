/*
 * View-binding holder for the ConstraintLayout root of a layout that also has a RecyclerView and a
 * Toolbar. The caller finds all three views, and getRoot returns the root passed to the
 * constructor.
 */
package ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ConstraintRecyclerToolbarBinding implements ViewBinding {
    private final ConstraintLayout rootView;


    public ConstraintRecyclerToolbarBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
