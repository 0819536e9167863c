package app.databinding;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import z4.a_2;

/**
 * Holds the list and toolbar views with no binding logic or dirty flags.
 */
public final class ListToolbarHolder implements a_2 {
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    public ListToolbarHolder(RecyclerView recyclerView, Toolbar toolbar) {
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
