/*
 * Fills ScrollFormBinding from a four-slot view map and stores a ReservationFormViewModel without
 * binding it to any view. The private constructor casts slot 0 to the root and slots 1 to 3 to the
 * toolbar, scroll container and form list. It then clears the root's tag, stores the binding on
 * the root and schedules a pass. mDirtyFlags, kept under the instance lock, records pending work
 * that executeBindings clears.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import app.reservation.create.ReservationFormViewModel;
import com.torvino.littlehotelier.reservation.R;

public final class ScrollFormBindingImpl extends ScrollFormBinding {

    public static final SparseIntArray VIEW_IDS;

    public long mDirtyFlags;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.toolbar, 1);
        VIEW_IDS.put(R.id.rv_container, 2);
        VIEW_IDS.put(R.id.rv_form, 3);
    }

    public ScrollFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    // The views are mapped once and shared by the super call and the tag setup.
    private ScrollFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ConstraintLayout) bindings[0],
                (NestedScrollView) bindings[2],
                (RecyclerView) bindings[3],
                (MaterialToolbar) bindings[1]);
        // -1L sets every bit, so hasPendingBindings() reports pending work until the lock below narrows the flags
        // to 2L.
        mDirtyFlags = -1L;
        // this.root names the ConstraintLayout field filled from slot 0, not the View parameter of
        // the same name.
        this.root.setTag(null);
        // Here root is the View parameter; the binding is stored on it so
        // DataBindingUtil.getBinding can find it.
        setRootTag(root);

        synchronized (this) {
            mDirtyFlags = 2L;
        }
        invalidateAll();
    }


    @Override
    public final void updateViews() {

    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object bindedObj, int variableId) {
        // Only local field 0 is handled; the cast expects a ReservationFormViewModel there.
        return localFieldId != 0 ? false : onChangeViewModel((ReservationFormViewModel) bindedObj, variableId);
    }

    private boolean onChangeViewModel(ReservationFormViewModel reservationFormViewModel, int fieldId) {
        // Any field id other than 0 returns false, so the base class schedules no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(ReservationFormViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
