package ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Exposes no views; the constructor keeps nothing from rootView.
 */
public final class EmptyLayoutBinding implements z4.a_2 {

    public EmptyLayoutBinding(@NonNull ConstraintLayout rootView) {
    }

}
