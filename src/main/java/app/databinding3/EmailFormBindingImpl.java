/*
 * Maps the email recipient form's views into the base class fields and tracks pending work in a
 * dirty-flag word. Its binding pass only clears those flags, since no view here takes a value or
 * listener from a variable.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.torvino.littlehotelier.reservation.R;

public final class EmailFormBindingImpl extends EmailFormBinding {

  /**
   * Maps each view id to its slot in the bindings array that mapBindings fills. Slot 0 is the root
   * and has no entry, and slot 1, input_layout_email, is looked up but not kept in a field.
   */
  public static final SparseIntArray sEmailViewsWithIds;

  static {
    sEmailViewsWithIds = new SparseIntArray();
    sEmailViewsWithIds.put(R.id.input_layout_email, 1);
    sEmailViewsWithIds.put(R.id.edit_text_email, 2);
    sEmailViewsWithIds.put(R.id.btn_send, 3);
    sEmailViewsWithIds.put(R.id.progress_bar_send, 4);
  }

  public EmailFormBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sEmailViewsWithIds));
  }

  private EmailFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 3, 2 and 4 go to btnSendEmail, inputEmail and progressBarSend, in the order the base
    // constructor expects.
    super(bindingComponent, root, (MaterialButton) bindings[3], (TextInputEditText) bindings[2], (ProgressBar) bindings[4]);
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    synchronized(this) {
        // The field initializer runs after the superclass constructor and before this body, so the
        // all-ones default is replaced here by 0x2, the bit that marks the first binding pass as
        // pending.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // field id 0 stands for every property of the view model
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
    }
    return false;
  }

  @Override
  public final void refreshUi() {

  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }
}
