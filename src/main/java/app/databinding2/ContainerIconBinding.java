/*
 * Keeps a constraint root plus a linear container and an icon image, all passed in by the caller.
 * getRoot returns the root, and nothing is inflated or looked up here.
 */
package app.databinding2;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class ContainerIconBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final LinearLayout container;
    public final ImageView iconView;

    public ContainerIconBinding(ConstraintLayout rootView, LinearLayout container, TextInputLayout inputLayout, ImageView iconView) {
        this.rootView = rootView;
        this.container = container;
        this.iconView = iconView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
