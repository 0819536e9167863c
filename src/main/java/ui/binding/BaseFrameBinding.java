/*
 * Abstract data-binding base with no view fields; it passes the root and binding component to
 * ViewDataBinding with zero observed fields.
 */
package ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseFrameBinding extends ViewDataBinding {
    public static final int NONE;

    static {
        NONE = 0;
    }

    public BaseFrameBinding(View _root, Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
    }

}
