package app.databinding3;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the first and second ConstraintLayouts given at construction as final fields.
 */
public final class DualLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;


    public final ConstraintLayout firstLayout;

    public final ConstraintLayout secondLayout;

    public DualLayoutBinding(
            ConstraintLayout mainRoot,
            ConstraintLayout first,
            ConstraintLayout second
    ) {
        this.rootView = mainRoot;
        firstLayout = first;
        secondLayout = second;

    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
