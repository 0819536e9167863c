package ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerToolbarPairBinding implements z4.a_2 {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;

    /**
     * There is no root argument. Only the list and an appcompat Toolbar are held, not a
     * MaterialToolbar.
     */
    public RecyclerToolbarPairBinding(@NonNull RecyclerView recyclerView,
                                      @NonNull Toolbar toolbar) {
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

}
