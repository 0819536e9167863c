package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.torvino.littlehotelier.session.R;

import binding.BindingTags;

public final class ErrorViewBinding extends LottieErrorBaseBinding {
	public ErrorViewBinding(androidx.databinding.e_2 networkresourceextension, View view) {
		// Eight slots: 0 is the root FrameLayout, and 1 to 7 come from mViewsWithIds.
		this(networkresourceextension, view, ViewDataBinding.i(view, 8, mViewsWithIds));
	}

	// Receives the views mapped from the layout, so the view tree is walked only once
	private ErrorViewBinding(androidx.databinding.e_2 networkresourceextension, View view, Object[] bindings) {
		// Slot 1 is lottie, 2 container_error and 6 btn_retry; slots 3 to 5 are mapped but kept in
		// no field.
		super(networkresourceextension, view, (ImageView) bindings[7], (MaterialButton) bindings[6], (ConstraintLayout) bindings[2], (LottieAnimationView) bindings[1]);
		this.mDirtyFlags = -1L;
		((FrameLayout) bindings[0]).setTag(null);
		view.setTag(BindingTags.dataBinding, this);
		synchronized (this) {
			// Flag 1 keeps f() true until the first e(), which only clears it; nothing is
			// observed.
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
		return false;
	}

	public static final SparseIntArray mViewsWithIds;

	static {
		// Values are slot indexes in the constructor's array; slot 0, the root, is not listed.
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

	public long mDirtyFlags;
}
