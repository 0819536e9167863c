package app.databinding2;

import com.google.android.material.textfield.TextInputLayout;

import bindings.LayoutBinding;

/**
 * Holds a single input layout that is its root.
 */
public final class SingleInputAltBinding implements LayoutBinding {
    public final TextInputLayout inputLayout;

    public SingleInputAltBinding(TextInputLayout root) {
        this.inputLayout = root;
    }
}
