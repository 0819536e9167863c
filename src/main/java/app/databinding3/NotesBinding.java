/*
 * Exposes the note editor, progress bar, toolbar and toolbar title of a notes screen. inflate
 * creates the layout with no parent and passes its root to NotesBindingImpl, which finds the four
 * views and hands them to this constructor. Each view field is final and is assigned once there.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class NotesBinding extends ViewDataBinding {

    public static final int LAYOUT_ID = 0;

    public NotesBinding(Object systemServiceManager, View anchorView, EditText editNotes, ProgressBar progress, MaterialToolbar toolbar, TextView toolbarTitle) {
        // Passes a local-field count of 1, matching the single field id 0 that
        // NotesBindingImpl.onFieldChange() handles.
        super(systemServiceManager, anchorView, 1);
        this.editNotes = editNotes;
        this.progress = progress;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    public final EditText editNotes;

    public final ProgressBar progress;

    public final MaterialToolbar toolbar;

    public final TextView toolbarTitle;

    public abstract void updateViews();

    /**
     * Inflates the notes layout and binds it straight to its one binding class.
     */
    public static NotesBinding inflate(LayoutInflater inflater) {
        // Each call inflates a new tree. Because the parent is null and attachToRoot is false, the
        // caller must attach getRoot() to a container.
        return new NotesBindingImpl(DataBindingUtil.getDefaultComponent(),
                inflater.inflate(com.torvino.littlehotelier.reservation.R.layout.activity_add_edit_notes, null, false));
    }
}
