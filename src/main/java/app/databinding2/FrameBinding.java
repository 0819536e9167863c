/*
 * Treats one frame layout as the whole binding: the constructor argument is both the stored view
 * and what getRoot returns.
 */
package app.databinding2;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {
    private final FrameLayout rootView;

    public FrameBinding(FrameLayout dialogContainer) {
        this.rootView = dialogContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
