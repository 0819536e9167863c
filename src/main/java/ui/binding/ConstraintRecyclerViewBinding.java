package ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ConstraintRecyclerViewBinding implements z4.a_2 {
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Stores recyclerView only. Callers that need the ConstraintLayout root must keep it
     * themselves.
     */
    public ConstraintRecyclerViewBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

}
