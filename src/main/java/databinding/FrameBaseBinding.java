/*
 * Abstract data binding for the onboarding activity layout. It has no views or variables of its
 * own beyond the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvino.littlehotelier.session.R;

public abstract class FrameBaseBinding extends ViewDataBinding {
	public FrameBaseBinding(View view, Object component) {
		// Zero observer slots, because the layout watches nothing.
		super(component, view, 0);
	}

	public static final int SOURCE_ID = 0;

	/**
	 * Inflated detached from any parent, using the default binding component.
	 */
	public static FrameBaseBinding inflate(LayoutInflater inflater) {
		return ViewDataBinding.<FrameBaseBinding>inflateInternal(inflater, R.layout.activity_onboarding, null, false,
				DataBindingUtil.getDefaultComponent());
	}
}
