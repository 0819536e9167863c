/*
 * Abstract data binding for the session-expired activity layout. It exposes one MaterialButton and
 * holds a LoginViewModel item whose setter a generated subclass supplies.
 */
package databinding;

import android.view.View;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.login.LoginViewModel;

public abstract class ActionButtonBinding extends ViewDataBinding {
	public ActionButtonBinding(Object view, View view_2, MaterialButton component) {
		// The 1 asks the base class for one observer slot, which a subclass can fill through
		// updateRegistration.
		super(view, view_2, 1);
		this.button = component;
	}

	public abstract void setItem(LoginViewModel loginviewmodel);

	public final MaterialButton button;
	/**
	 * Stays null until a subclass's setItem stores a view model.
	 */
	public LoginViewModel item;
	public static final int SOURCE_ID = 0;

	/**
	 * Inflates with a null parent and attachToParent false, so the caller must add the root view
	 * to a container itself.
	 */
	public static ActionButtonBinding inflate(LayoutInflater inflater) {
		return ViewDataBinding.<ActionButtonBinding>inflateInternal(inflater, com.torvino.littlehotelier.session.R.layout.activity_session_expired, null, false,
				DataBindingUtil.getDefaultComponent());
	}
}
