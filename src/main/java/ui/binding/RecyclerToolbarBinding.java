/*
 * Abstract data-binding base that exposes a RecyclerView and a MaterialToolbar as final fields. A
 * subclass finds both views and passes them in, together with the root, to a ViewDataBinding that
 * observes zero fields.
 */
package ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class RecyclerToolbarBinding extends ViewDataBinding {
    public static final int NONE;

    public final RecyclerView recyclerView;

    public final MaterialToolbar toolbar;

    static {
        NONE = 0;
    }

    public RecyclerToolbarBinding(Object _bindingComponent, View _root, RecyclerView recyclerView, MaterialToolbar toolbar) {
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

}
