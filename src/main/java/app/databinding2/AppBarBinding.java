/*
 * Gives callers the app bar, save button, image, scroll view, divider and list of a coordinator
 * screen through final fields, while the root stays private behind getRoot. The constructor only
 * stores references, so a null argument shows up only when that field is used.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the content root, app bar, scroll view, save button, image, divider and list.
 */
public final class AppBarBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final AppBarLayout appBar;

    public final MaterialButton btnSave;

    public final ImageView imageView;

    public final NestedScrollView scrollView;

    public final View divider;

    public final RecyclerView recyclerView;

    /**
     * Argument order differs from field order: the scroll view comes third, before the button, so
     * callers must pass it in that position.
     */
    public AppBarBinding(CoordinatorLayout content, AppBarLayout appBar, NestedScrollView scrollView, MaterialButton btnSave, ImageView imageView, View divider, RecyclerView recyclerView) {
        this.rootView = content;
        this.appBar = appBar;
        this.scrollView = scrollView;
        this.btnSave = btnSave;
        this.imageView = imageView;
        this.divider = divider;
        this.recyclerView = recyclerView;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
