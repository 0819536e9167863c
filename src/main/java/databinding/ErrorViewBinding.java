/*
 * Concrete binding for the onboarding landing layout: a Lottie animation, an error container, an
 * image, title and description texts, and retry and close buttons. One mapBindings pass fills
 * eight view slots. The layout has no variables and no observers, so binding only sets and clears
 * a single dirty flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.torvino.littlehotelier.session.R;

public final class ErrorViewBinding extends LottieErrorBaseBinding {
	public ErrorViewBinding(DataBindingComponent networkresourceextension, View view) {
		// Eight slots: index 0 is the root FrameLayout, and indices 1 to 7 come from
		// mViewsWithIds.
		this(networkresourceextension, view, mapBindings(networkresourceextension, view, 8, null, mViewsWithIds));
	}

	// Receives the views mapped from the layout, so the view tree is walked only once
	private ErrorViewBinding(DataBindingComponent networkresourceextension, View view, Object[] bindings) {
		// Slot 7 (btn_close) fills the base ImageView slot and slot 6 (btn_retry) the button. Slot
		// 2 is the container and slot 1 the Lottie view. Slots 3 to 5 are mapped but not kept.
		super(networkresourceextension, view, (ImageView) bindings[7], (MaterialButton) bindings[6], (ConstraintLayout) bindings[2], (LottieAnimationView) bindings[1]);
		// Starts with all bits set while the constructor runs. It is narrowed to 1 just below.
		this.mDirtyFlags = -1L;
		((FrameLayout) bindings[0]).setTag(null);
		// The root's layout tag is cleared first, and setRootTag then stores this binding on the
		// root so later lookups find it.
		setRootTag(view);
		synchronized (this) {
			// Flag 1 keeps hasPendingBindings() true until the first executeBindings(), which only clears it; nothing is
			// observed.
			this.mDirtyFlags = 1L;
		}
		// Schedules the first rebind, which calls executeBindings and clears the flag.
		invalidateAll();
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			// There are no view values to push, so a pass only clears the pending state.
			this.mDirtyFlags = 0L;
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			// Reports pending work from the constructor or invalidateAll until executeBindings
			// runs.
			return mDirtyFlags != 0L;
		}
	}

	@Override
	public final boolean onFieldChange(int i, Object obj, int j) {
		// No observable is registered, so no field change ever triggers a rebind.
		return false;
	}

	/**
	 * Maps each layout view id to its slot in the bindings array.
	 */
	public static final SparseIntArray mViewsWithIds;

	static {
		mViewsWithIds = new SparseIntArray();
		int i = R.id.lottie;
		ErrorViewBinding.mViewsWithIds.put(i, 1);
		int j = R.id.container_error;
		ErrorViewBinding.mViewsWithIds.put(j, 2);
		int k = R.id.image;
		ErrorViewBinding.mViewsWithIds.put(k, 3);
		int l = R.id.txt_title;
		ErrorViewBinding.mViewsWithIds.put(l, 4);
		int i1 = R.id.txt_description;
		ErrorViewBinding.mViewsWithIds.put(i1, 5);
		int j1 = R.id.btn_retry;
		ErrorViewBinding.mViewsWithIds.put(j1, 6);
		int k1 = R.id.btn_close;
		ErrorViewBinding.mViewsWithIds.put(k1, 7);
	}

	/**
	 * Zero means nothing is pending. The only other value used is 1.
	 */
	public long mDirtyFlags;

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Marks the binding pending before the rebind request, so hasPendingBindings is
			// already true while it waits.
			mDirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Accepts any variable id without storing the value, because the layout declares none.
		return true;
	}
}
