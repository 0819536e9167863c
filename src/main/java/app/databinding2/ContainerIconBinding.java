package app.databinding2;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;

import bindings.LayoutBinding;

/**
 * Holds the container and its icon view.
 */
public final class ContainerIconBinding implements LayoutBinding {
    public final LinearLayout container;
    public final ImageView iconView;

    public ContainerIconBinding(LinearLayout container, TextInputLayout inputLayout, ImageView iconView) {
        this.container = container;
        this.iconView = iconView;
    }
}
