package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class FrameLayoutBinding extends FrameBaseBinding {
	public FrameLayoutBinding(DataBindingComponent networkresourceextension, View view) {
		// One slot for the root FrameLayout; no other view is mapped, so there is no id table.
		this(networkresourceextension, view, mapBindings(networkresourceextension, view, 1, null, null));
	}

	// Receives the views mapped from the layout, so the view tree is walked only once
	private FrameLayoutBinding(DataBindingComponent networkresourceextension, View view, Object[] bindings) {
		super(view, networkresourceextension);
		this.mDirtyFlags = -1L;
		((FrameLayout) bindings[0]).setTag(null);
		setRootTag(view);
		synchronized (this) {
			// Flag 1 keeps hasPendingBindings() true until the first executeBindings(), which only clears it.
			this.mDirtyFlags = 1L;
		}
		invalidateAll();
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			this.mDirtyFlags = 0L;
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return mDirtyFlags != 0L;
		}
	}

	@Override
	public final boolean onFieldChange(int i, Object obj, int j) {
		// Nothing is observed, so no change is ever accepted.
		return false;
	}

	public long mDirtyFlags;

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		return true;
	}
}
