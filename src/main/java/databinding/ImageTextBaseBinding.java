/*
 * Abstract data binding for the welcome item layout, exposing an image and two text views. The
 * layout has no variables or observers.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvino.littlehotelier.session.R;

public abstract class ImageTextBaseBinding extends ViewDataBinding {
	/**
	 * The order matters: the fourth argument becomes description and the fifth becomes title.
	 */
	public ImageTextBaseBinding(Object view, View view_2, ImageView component, TextView component_2, TextView component_3) {
		// Zero observer slots, because nothing is watched.
		super(view, view_2, 0);
		this.image = component;
		this.description = component_2;
		this.title = component_3;
	}

	public final ImageView image;
	public final TextView description;
	public final TextView title;
	public static final int SOURCE_ID = 0;

	public static ImageTextBaseBinding bind(View view) {
		// Binds an existing view against the item_welcome layout id, using the default component.
		return (ImageTextBaseBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_welcome);
	}
}
