package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import bindings.LayoutBinding;

/**
 * Holds the app bar, scroll view, button, image, divider and list. The content root is taken as an
 * argument but is not kept.
 */
public final class AppBarBinding implements LayoutBinding {
    public final AppBarLayout appBar;

    public final MaterialButton button;

    public final ImageView imageView;

    public final NestedScrollView scrollView;

    public final View divider;

    public final RecyclerView recyclerView;

    public AppBarBinding(CoordinatorLayout content, AppBarLayout appBar, NestedScrollView scrollView, MaterialButton button, ImageView imageView, View divider, RecyclerView recyclerView) {
        this.appBar = appBar;
        this.scrollView = scrollView;
        this.button = button;
        this.imageView = imageView;
        this.divider = divider;
        this.recyclerView = recyclerView;
    }
}
