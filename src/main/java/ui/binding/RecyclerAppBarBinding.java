/*
 * ViewBinding that holds a root View plus a RecyclerView and a Toolbar found elsewhere. Nothing is
 * looked up or checked here; the root is kept as a plain View with no nullness annotation, and
 * getRoot returns it as given.
 */
package ui.binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerAppBarBinding implements ViewBinding {
    private final View rootView;

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;

    public RecyclerAppBarBinding(View rootView, @NonNull RecyclerView recyclerView,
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
