/*
 * ViewBinding holding a root View and a Toolbar supplied by the caller; no lookup happens here,
 * and getRoot returns that root.
 */
package ui.binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

public final class ToolbarOnlyBinding implements ViewBinding {
    private final View rootView;

    @NonNull
    public final Toolbar toolbar;

    public ToolbarOnlyBinding(View rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
