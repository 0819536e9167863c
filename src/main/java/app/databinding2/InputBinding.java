/*
 * Holds a constraint root and one text input layout. inputLayout is set from the fourth
 * constructor argument, so callers must pass the layout they want in that last position.
 */
package app.databinding2;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class InputBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextInputLayout inputLayout;

    public InputBinding(ConstraintLayout rootView, TextInputLayout childLayout, TextInputLayout bulkPriceInputLayout, TextInputLayout roomPriceInputLayout) {
        this.rootView = rootView;
        this.inputLayout = roomPriceInputLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
