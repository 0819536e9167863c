/*
 * Declares the abstract data-binding class for the email recipient form, exposing its send button,
 * email input and progress bar, and builds the concrete EmailFormBindingImpl when inflating.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.torvino.littlehotelier.reservation.R;

public abstract class EmailFormBinding extends ViewDataBinding {
  public static final int DEFAULT_ID = 0;

  public final MaterialButton btnSendEmail;

  public final TextInputEditText inputEmail;

  public final ProgressBar progressBarSend;

  public EmailFormBinding(Object _bindingComponent, View _root,
      MaterialButton btnSendEmail, TextInputEditText inputEmail, ProgressBar progressBarSend) {
    // The 1 tells ViewDataBinding that subclasses observe one local field, slot 0, which
    // EmailFormBindingImpl.onFieldChange handles.
    super(_bindingComponent, _root, 1);
    this.btnSendEmail = btnSendEmail;
    this.inputEmail = inputEmail;
    this.progressBarSend = progressBarSend;
  }

  public abstract void refreshUi();

  public static EmailFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The layout is inflated with attachToRoot false and added by hand afterwards, so when
    // attachToRoot is false root only supplies layout params; when it is true root must be
    // non-null.
    View view = inflater.inflate(R.layout.bottom_sheet_add_recipient, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new EmailFormBindingImpl(DataBindingUtil.getDefaultComponent(), view);
  }
}
