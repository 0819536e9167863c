package ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

public final class ConstraintToolbarBinding implements z4.a_2 {

    /**
     * Neither the root nor the toolbar is stored.
     */
    public ConstraintToolbarBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull MaterialToolbar toolbar) {
    }

}
