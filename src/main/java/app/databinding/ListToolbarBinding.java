/*
 * View binding that stores a root view, a RecyclerView and a Toolbar handed in by the caller.
 * getRoot returns the stored root, and the constructor does no view lookup or checks.
 */
package app.databinding;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListToolbarBinding implements ViewBinding {
    private final View rootView;

    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    public ListToolbarBinding(View rootView, RecyclerView recyclerView, Toolbar toolbar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
