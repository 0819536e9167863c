/*
 * Binds the closures list layout. It maps six view slots from the root, passes four typed views to
 * SwipeListBinding, and puts one click listener on the text view. Pending work is kept as dirty
 * bits under the binding's lock. setViewModel and invalidateAll set bits and request a rebind, and
 * executeBindings takes the bits and clears them. A tap on the text view runs onSelected, which
 * calls onCreateTelvaNor on the current list view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvino.littlehotelier.torrovik.R;

import app.closures.ui.TelvaNorListViewModel;
import app.ui.click.ClickForwarder;

final public class ClosureListBinding extends SwipeListBinding implements ClickForwarder.IntCallback {

    // View ids mapped to their slots in the bindings array
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    // 1: view model changed, 2: initial bind
    public long dirtyFlags = -1;
    public final View.OnClickListener clickListener;

    public ClosureListBinding(DataBindingComponent bindingComponent, View main) {
        // Six slots: viewIdMap fills slots 2 to 5, while slot 0 (the coordinator root) and slot 1
        // (the text view) are not in the map.
        this(bindingComponent, main, mapBindings(bindingComponent, main, 6, null, viewIdMap));
    }

    private ClosureListBinding(DataBindingComponent bindingComponent, View main, Object[] bindings) {
        super(bindingComponent, main, (TextView) bindings[1], (CoordinatorLayout) bindings[0], (RecyclerView) bindings[5], (SwipeRefreshLayout) bindings[4]);
        this.text.setTag(null);
        this.coordinator.setTag(null);
        setRootTag(main);
        // Created once; executeBindings attaches it only when the initial-bind bit is set.
        this.clickListener = (View.OnClickListener) new ClickForwarder(this);
        synchronized (this) {
            // Bit 2 makes the first executeBindings attach the click listener, and it replaces the
            // -1 initializer.
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public final void onSelected(int sourceId) {
        // The view model is read when the tap happens, so a null model makes the tap a no-op
        // rather than an error.
        TelvaNorListViewModel telvaNorListViewModel = ClosureListBinding.this.mViewModel;
        if ((telvaNorListViewModel != null ? (byte) 1 : (byte) 0) != 0) {
            telvaNorListViewModel.onCreateTelvaNor();
        }
    }

    @Override
    public final void executeBindings() {
        long l3;
        synchronized (this) {
            // Copying and zeroing the flags under the lock keeps any bit set concurrently for the
            // next pass.
            l3 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: flags of 3 (construction plus setViewModel) attach the listener; a later flags
        // value of 1 does not, because 1 & 2 is zero.
        if ((l3 & 2) != 0) {
            this.text.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int n, Object object, int i6) {
        if (n != 0) {
            return false;
        }
        TelvaNorListViewModel telvaNorListViewModel = (TelvaNorListViewModel) object;
        // Only change id 0 on local field 0 sets bit 1 and returns true; other ids are ignored.
        if (i6 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(TelvaNorListViewModel telvaNorListViewModel) {
        this.mViewModel = telvaNorListViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // mViewModel is set first, so observers of this notification read the new model.
        this.notifyPropertyChanged(7929856);
        this.requestRebind();
    }

    static {
        viewIdMap.put(R.id.appBarLayout, 2);
        viewIdMap.put(R.id.toolbar, 3);
        viewIdMap.put(R.id.swipe_refresh_layout, 4);
        viewIdMap.put(R.id.recycle_view, 5);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 2, so the next pass reattaches the click listener.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 7929856 is the variable id this binding notifies on.
        if (variableId == 7929856) {
            // Any other object type for this id throws ClassCastException at the cast.
            setViewModel((TelvaNorListViewModel) variable);
            return true;
        }
        return false;
    }
}
