/*
 * Binding for the layout loaded by inflate, holding only a root FrameLayout, with no variables or
 * observed fields. The constructor sets one dirty bit and requests a rebind. executeBindings just
 * clears that bit and invalidateAll sets it again, so hasPendingBindings is true only between
 * those calls.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

final public class FrameTagBinding extends LayoutBindingBase {
    public long dirtyFlags = -1;

    public static FrameTagBinding inflate(LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot set to false, so the returned root is
        // detached and the caller must add it to a container.
        return new FrameTagBinding(DataBindingUtil.getDefaultComponent(),
                inflater.inflate(com.torvino.littlehotelier.torrovik.R.layout.activity_create_room_closures, null, false));
    }

    public FrameTagBinding(DataBindingComponent bindingComponent, View main) {
        this(bindingComponent, main, mapBindings(bindingComponent, main, 1, null, null));
    }

    private FrameTagBinding(DataBindingComponent bindingComponent, View main, Object[] bindings) {
        super(main, bindingComponent);
        ((FrameLayout) bindings[0]).setTag((Object) null);
        setRootTag(main);
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int n, Object object, int taglet) {
        // With no observed fields, there is nothing to mark dirty.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id without storing the value.
        return true;
    }
}
