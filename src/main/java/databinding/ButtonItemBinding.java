/*
 * Abstract data binding for the no-properties fragment layout, holding a MaterialButton and a
 * ButtonItem. ImageItemBinding supplies setItem and the click handling.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import item.ButtonItem;

public abstract class ButtonItemBinding extends ViewDataBinding {
	public ButtonItemBinding(Object view, View view_2, MaterialButton component) {
		// Reserves one observer slot, which the subclass uses to watch the ButtonItem.
		super(view, view_2, 1);
		this.button = component;
	}

	public abstract void setItem(ButtonItem buttonitem);

	public final MaterialButton button;
	public ButtonItem item;
	public static final int SOURCE_ID = 0;

	public static ButtonItemBinding bind(View view) {
		// Binds an already inflated view against the fragment_no_properties layout id, using the
		// default binding component.
		return (ButtonItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.torvino.littlehotelier.session.R.layout.fragment_no_properties);
	}
}
