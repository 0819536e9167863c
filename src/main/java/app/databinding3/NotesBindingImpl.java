/*
 * Fills NotesBinding from a five-slot view map and runs binding passes that change no view. The
 * private constructor casts slots 1 to 4 into the toolbar, title, progress bar and note editor. It
 * clears the tag on the constraint layout in slot 0 and stores the binding on the root view.
 * mDirtyFlags, guarded by the instance lock, tracks pending work: a NotesViewModel change on local
 * field 0 sets bit 1, invalidateAll sets it to 2, and executeBindings resets it to 0.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.MaterialToolbar;

import app.draft.NotesViewModel;

public final class NotesBindingImpl extends NotesBinding {

    /**
     * Slot numbers match the casts in the private constructor; for example, edit_notes maps to 4
     * and is cast to EditText.
     */
    public static final SparseIntArray VIEW_IDS;

    public long mDirtyFlags;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(com.torvino.littlehotelier.reservation.R.id.toolbar, 1);
        VIEW_IDS.put(com.torvino.littlehotelier.reservation.R.id.toolbar_title, 2);
        VIEW_IDS.put(com.torvino.littlehotelier.reservation.R.id.progress, 3);
        VIEW_IDS.put(com.torvino.littlehotelier.reservation.R.id.edit_notes, 4);
    }

    public NotesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root in slot 0 plus the four ids of VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }

    // The views are mapped once and shared by the super call and the tag setup.
    private NotesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (EditText) bindings[4],
                (ProgressBar) bindings[3],
                (MaterialToolbar) bindings[1],
                (TextView) bindings[2]);
        // -1L sets every bit, so hasPendingBindings() reports pending work until the lock below narrows the flags
        // to 2L.
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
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
        // No view depends on the model, so a pass only clears the pending bits and hasPendingBindings() then
        // returns false.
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
        // Returns true only for local field 0 with field id 0, and true makes the base class
        // request a rebind.
        return localFieldId != 0 ? false : onChangeViewModel((NotesViewModel) bindedObj, variableId);
    }

    private boolean onChangeViewModel(NotesViewModel notesViewModel, int fieldId) {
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
        // Assigns rather than ORs, so a pending bit 1 is replaced and the next pass starts from
        // 2L.
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
