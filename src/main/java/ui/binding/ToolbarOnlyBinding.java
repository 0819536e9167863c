package ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

/**
 * The toolbar is the whole binding, and no separate root is taken.
 */
public final class ToolbarOnlyBinding implements z4.a_2 {
    @NonNull
    public final Toolbar toolbar;

    public ToolbarOnlyBinding(@NonNull Toolbar toolbar) {
        this.toolbar = toolbar;
    }

}
