/*
 * ViewBinding for a ConstraintLayout root with a MaterialToolbar; the caller supplies both views,
 * and getRoot returns the root given at construction.
 */
package ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class ConstraintToolbarBinding implements ViewBinding {
    private final ConstraintLayout rootView;


    public ConstraintToolbarBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
