/*
 * Concrete select-property binding that maps the root layout, two texts and a RecyclerView in one
 * pass. There are no variables or observers. A single dirty flag is set by the constructor and
 * invalidateAll and cleared by executeBindings, so a rebind changes no views.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvino.littlehotelier.session.R;

public final class RecyclerSectionBinding extends RecyclerBaseBinding {
	public RecyclerSectionBinding(DataBindingComponent networkresourceextension, View view) {
		// Four slots: 0 is the root, and 1 to 3 come from mViewsWithIds.
		this(networkresourceextension, view, mapBindings(networkresourceextension, view, 4, null, mViewsWithIds));
	}

	// Receives the views mapped from the layout, so the view tree is walked only once
	private RecyclerSectionBinding(DataBindingComponent networkresourceextension, View view, Object[] bindings) {
		// The root ConstraintLayout itself becomes the layout field. Slot 3 (recycle_view) becomes
		// the recycler, and the text slots are not kept.
		super(networkresourceextension, view, (ConstraintLayout) bindings[0], (RecyclerView) bindings[3]);
		this.mDirtyFlags = -1L;
		// The layout field is the root, so clearing its tag clears the root's layout tag before
		// setRootTag stores this binding.
		this.layout.setTag(null);
		setRootTag(view);
		synchronized (this) {
			// Flag 1 keeps hasPendingBindings() true until the first executeBindings(), which only clears it.
			this.mDirtyFlags = 1L;
		}
		// Requests the first rebind. hasPendingBindings stays true until it runs.
		invalidateAll();
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			// There is nothing to bind, so a pass only clears the flag.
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
		// No observables are registered, so no change triggers a rebind.
		return false;
	}

	/**
	 * Maps layout view ids to slots 1 to 3.
	 */
	public static final SparseIntArray mViewsWithIds;

	static {
		mViewsWithIds = new SparseIntArray();
		int i = R.id.tv_title;
		RecyclerSectionBinding.mViewsWithIds.put(i, 1);
		int j = R.id.tv_description;
		RecyclerSectionBinding.mViewsWithIds.put(j, 2);
		int k = R.id.recycle_view;
		RecyclerSectionBinding.mViewsWithIds.put(k, 3);
	}

	/**
	 * Nonzero means a rebind is pending. Only the value 1 is set outside construction.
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
		// Reports any id as handled but stores nothing, because the layout has no variables.
		return true;
	}
}
