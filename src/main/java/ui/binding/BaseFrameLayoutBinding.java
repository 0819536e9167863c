/*
 * Abstract data-binding base that forwards the root and component to ViewDataBinding, observing
 * zero fields.
 */
package ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseFrameLayoutBinding extends ViewDataBinding {

    public BaseFrameLayoutBinding(View _root, Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
    }

}
