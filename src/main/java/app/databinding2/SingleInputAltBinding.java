/*
 * Treats a single text input layout as the whole binding: the same object is stored in inputLayout
 * and returned by getRoot.
 */
package app.databinding2;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class SingleInputAltBinding implements ViewBinding {
    public final TextInputLayout inputLayout;

    public SingleInputAltBinding(TextInputLayout root) {
        this.inputLayout = root;
    }

    @Override
    public TextInputLayout getRoot() {
        return inputLayout;
    }
}
