/*
 * Wraps a single view with no bound children, so getRoot is the only access it gives.
 */
package app.databinding2;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class EmptyBinding implements ViewBinding {
    private final View rootView;

    public EmptyBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
