/*
 * Wraps a layout whose root is a ConstraintLayout holding two required ConstraintLayout children.
 * bind finds the children by id and keeps them as public fields, and getRoot returns the root
 * passed in.
 */
package app.databinding3;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torvino.littlehotelier.reservation.R;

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

    /**
     * Binds bottom_sheet_action_picker: the reservation container first, the room closure one
     * second.
     */
    public static DualLayoutBinding bind(View rootView) {
        // id is reused for each lookup so that, when a child is absent, it still holds the id that
        // failed. A missing first child reports container_action_reservation, and a missing second
        // child reports the id set below.
        int id = R.id.container_action_reservation;
        ConstraintLayout first = ViewBindings.findChildViewById(rootView, id);
        if (first != null) {
            id = R.id.container_action_telva_nor;
            ConstraintLayout second = ViewBindings.findChildViewById(rootView, id);
            if (second != null) {
                // The root is cast without a check, so a root of any other type throws
                // ClassCastException here.
                return new DualLayoutBinding((ConstraintLayout) rootView, first, second);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
