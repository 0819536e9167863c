/*
 * Concrete welcome-item binding that maps a root ConstraintLayout, an image and two texts in one
 * pass. There are no variables or observers, so a single dirty flag only records that the first or
 * a forced rebind has not yet run. invalidateAll sets the flag and requests the rebind, and
 * executeBindings clears it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvino.littlehotelier.session.R;

public final class ImageTextBinding extends ImageTextBaseBinding {
	public ImageTextBinding(DataBindingComponent networkresourceextension, View view) {
		// Four slots: 0 is the root, and 1 to 3 come from mViewsWithIds.
		this(networkresourceextension, view, mapBindings(networkresourceextension, view, 4, null, mViewsWithIds));
	}

	// Receives the views mapped from the layout, so the view tree is walked only once
	private ImageTextBinding(DataBindingComponent networkresourceextension, View view, Object[] bindings) {
		// Slot 3 (txt_description) goes to description and slot 2 (txt_title) goes to title,
		// matching the base constructor's order.
		super(networkresourceextension, view, (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
		// All bits are set during construction, then narrowed to the single flag below.
		this.mDirtyFlags = -1L;
		((ConstraintLayout) bindings[0]).setTag(null);
		// Stores this binding on the root after its layout tag has been cleared.
		setRootTag(view);
		synchronized (this) {
			// Flag 1 keeps hasPendingBindings() true until the first executeBindings(), which only clears it.
			this.mDirtyFlags = 1L;
		}
		// Requests the first rebind. The flag stays set until it runs.
		invalidateAll();
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			// No values are bound, so a pass only marks the binding clean.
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
		// Nothing is registered, so there is never a field to react to.
		return false;
	}

	/**
	 * Maps layout view ids to slot indices for mapBindings.
	 */
	public static final SparseIntArray mViewsWithIds;

	static {
		mViewsWithIds = new SparseIntArray();
		int i = R.id.image;
		ImageTextBinding.mViewsWithIds.put(i, 1);
		int j = R.id.txt_title;
		ImageTextBinding.mViewsWithIds.put(j, 2);
		int k = R.id.txt_description;
		ImageTextBinding.mViewsWithIds.put(k, 3);
	}

	/**
	 * Only 0 and 1 are used. Any nonzero value counts as pending.
	 */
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
		// Reports every id as handled while ignoring the value, because the layout has no
		// variables.
		return true;
	}
}
