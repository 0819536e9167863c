package ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ConstraintRecyclerBinding implements z4.a_2 {
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Only recyclerView is kept, and the root layout cannot be reached from here.
     */
    public ConstraintRecyclerBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

}
