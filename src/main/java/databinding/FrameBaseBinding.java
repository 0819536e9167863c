package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBaseBinding extends ViewDataBinding {
	public FrameBaseBinding(View view, Object component) {
		// The 0 matches FrameLayoutBinding, which observes no fields and never accepts a change.
		super(component, view, 0);
	}

	public static final int SOURCE_ID = 0;
}
