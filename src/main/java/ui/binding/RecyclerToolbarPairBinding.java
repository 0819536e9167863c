/*
 * Plain ViewBinding holder for a root View, a RecyclerView and a Toolbar that the caller has
 * already found. The constructor only stores the three references, and getRoot returns the root
 * exactly as passed, which may be any View type.
 */
package ui.binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerToolbarPairBinding implements ViewBinding {
    private final View rootView;

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;

    public RecyclerToolbarPairBinding(View rootView, @NonNull RecyclerView recyclerView,
                                      @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
