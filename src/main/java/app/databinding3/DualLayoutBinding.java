package app.databinding3;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the first and second ConstraintLayouts given at construction as final fields.
 */
public final class DualLayoutBinding implements z4.a_2 {

    public final ConstraintLayout firstLayout;

    public final ConstraintLayout secondLayout;

    public DualLayoutBinding(
            ConstraintLayout mainRoot,
            ConstraintLayout first,
            ConstraintLayout second
    ) {
        firstLayout = first;
        secondLayout = second;

    }

}
