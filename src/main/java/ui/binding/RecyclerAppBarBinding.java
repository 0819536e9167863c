package ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerAppBarBinding implements z4.a_2 {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Same shape as RecyclerToolbarPairBinding: only the list and the toolbar are kept.
     */
    public RecyclerAppBarBinding(@NonNull RecyclerView recyclerView,
                                 @NonNull Toolbar toolbar) {
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

}
