/*
 * View binding holder for a caller-supplied root, RecyclerView and Toolbar. The fields are kept
 * exactly as passed, and getRoot returns the stored root view.
 */
package app.databinding;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListToolbarHolder implements ViewBinding {
    private final View rootView;

    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    public ListToolbarHolder(View rootView, RecyclerView recyclerView, Toolbar toolbar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
