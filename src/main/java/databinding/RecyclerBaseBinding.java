/*
 * Abstract data binding for the select-property fragment layout, exposing its root
 * ConstraintLayout and a RecyclerView.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBaseBinding extends ViewDataBinding {
	public RecyclerBaseBinding(Object view, View view_2, ConstraintLayout component, RecyclerView component_2) {
		// No observers are reserved, because the layout has no variables.
		super(view, view_2, 0);
		this.layout = component;
		this.recycler = component_2;
	}

	public final ConstraintLayout layout;
	public final RecyclerView recycler;
	public static final int SOURCE_ID = 0;

	public static RecyclerBaseBinding bind(View view) {
		// Binds an already inflated view against fragment_select_property, using the default
		// component.
		return (RecyclerBaseBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.torvino.littlehotelier.session.R.layout.fragment_select_property);
	}
}
