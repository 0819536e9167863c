package app.databinding3;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvino.littlehotelier.R;

/**
 * Holds the first and second ConstraintLayouts given at construction as final fields.
 */
public final class DualLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;


    public final ConstraintLayout containerActionReservation;

    public final ConstraintLayout containerActionTelvaNor;

    public DualLayoutBinding(
            ConstraintLayout mainRoot,
            ConstraintLayout first,
            ConstraintLayout second
    ) {
        this.rootView = mainRoot;
        containerActionReservation = first;
        containerActionTelvaNor = second;

    }

    /**
     * Binds the action picker: the create-reservation row first, the room-closure row second.
     */
    public static DualLayoutBinding bind(View rootView) {
        return new DualLayoutBinding((ConstraintLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.container_action_reservation),
                ViewBindings.findChildViewById(rootView, R.id.container_action_telva_nor));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
