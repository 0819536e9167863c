package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import binding.BindingTags;

public final class FrameLayoutBinding extends FrameBaseBinding {
	public FrameLayoutBinding(androidx.databinding.e_2 networkresourceextension, View view) {
		// One slot for the root FrameLayout; no other view is mapped, so there is no id table.
		this(networkresourceextension, view, ViewDataBinding.i(view, 1, null));
	}

	// Receives the views mapped from the layout, so the view tree is walked only once
	private FrameLayoutBinding(androidx.databinding.e_2 networkresourceextension, View view, Object[] bindings) {
		super(view, networkresourceextension);
		this.mDirtyFlags = -1L;
		((FrameLayout) bindings[0]).setTag(null);
		view.setTag(BindingTags.dataBinding, this);
		synchronized (this) {
			// Flag 1 keeps f() true until the first e(), which only clears it.
			this.mDirtyFlags = 1L;
		}
		m();
	}

	@Override
	public final void e() {
		synchronized (this) {
			this.mDirtyFlags = 0L;
		}
	}

	@Override
	public final boolean f() {
		synchronized (this) {
			return mDirtyFlags != 0L;
		}
	}

	@Override
	public final boolean k(int i, int j, Object obj) {
		// Nothing is observed, so no change is ever accepted.
		return false;
	}

	public long mDirtyFlags;
}
