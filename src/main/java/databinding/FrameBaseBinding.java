package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBaseBinding extends ViewDataBinding {
	public FrameBaseBinding(View view, Object component) {
		// The 0 matches FrameLayoutBinding, which observes no fields and never accepts a change.
		super(view, 0, component);
	}

	public static final int SOURCE_ID = 0;
}
