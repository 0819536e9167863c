/*
 * Holds a constraint root and an icon image. getRoot returns the constraint layout passed second
 * to the constructor, not the input layout passed first.
 */
package app.databinding2;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class RootIconBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView iconView;

    public RootIconBinding(TextInputLayout inputLayout, ConstraintLayout root, ImageView iconView) {
        this.root = root;
        this.iconView = iconView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
