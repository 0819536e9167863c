package app.databinding2;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;

import bindings.LayoutBinding;

/**
 * Holds a container, two input layouts and an icon; none is checked for null.
 */
public final class InputPairBinding implements LayoutBinding {

    public final LinearLayout container;
    public final TextInputLayout firstInput;
    public final TextInputLayout secondInput;
    public final ImageView icon;

    public InputPairBinding(TextInputLayout emailInputLayout, TextInputLayout phoneNumberInputLayout, LinearLayout container, TextInputLayout firstInput, TextInputLayout secondInput, ImageView icon) {
        this.container = container;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.icon = icon;
    }
}
