package app.databinding;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import z4.a_2;

/**
 * Plain holder for the list and toolbar views; it tracks no dirty state.
 */
public final class ListToolbarBinding implements a_2 {
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    public ListToolbarBinding(RecyclerView recyclerView, Toolbar toolbar) {
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
