package app.databinding2;

import android.widget.FrameLayout;

import bindings.LayoutBinding;

/**
 * Binding that exposes no views.
 */
public final class FrameBinding implements LayoutBinding {
    public FrameBinding(FrameLayout dialogContainer) {
    }
}
