/*
 * Abstract data binding for the force-update activity layout, holding a MaterialButton and a
 * ForceUpdateViewModel. ItemImageTitleButtonBinding implements setItem.
 */
package databinding;

import android.view.View;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import forceupdate.ForceUpdateViewModel;

public abstract class ItemButtonBaseBinding extends ViewDataBinding {
	public ItemButtonBaseBinding(Object view, View view_2, MaterialButton component) {
		// One observer slot, used by the subclass to watch the view model.
		super(view, view_2, 1);
		this.button = component;
	}

	public abstract void setItem(ForceUpdateViewModel item);

	public final MaterialButton button;
	/**
	 * Null until setItem stores a view model. The click handler checks for that.
	 */
	public ForceUpdateViewModel item;
	public static final int SOURCE_ID = 0;

	/**
	 * Inflates without a parent, so the caller attaches the root itself.
	 */
	public static ItemButtonBaseBinding inflate(LayoutInflater inflater) {
		return ViewDataBinding.<ItemButtonBaseBinding>inflateInternal(inflater, com.torvino.littlehotelier.session.R.layout.activity_force_update, null, false,
				DataBindingUtil.getDefaultComponent());
	}
}
