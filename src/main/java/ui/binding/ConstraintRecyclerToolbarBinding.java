package ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ConstraintRecyclerToolbarBinding implements z4.a_2 {

    /**
     * Keeps none of its arguments, so no views can be reached through this binding.
     */
    public ConstraintRecyclerToolbarBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    }

}
