/*
 * Abstract base for bindings without observed fields; it passes zero local fields to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class LayoutBindingBase extends ViewDataBinding {
    public static final int NONE = 0;

    public LayoutBindingBase(View _root, Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
    }
}
