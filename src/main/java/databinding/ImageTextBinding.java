package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.torvino.littlehotelier.session.R;

import binding.BindingTags;

public final class ImageTextBinding extends ImageTextBaseBinding {
	public ImageTextBinding(androidx.databinding.e_2 networkresourceextension, View view) {
		// Four slots: the root ConstraintLayout at 0, then the three mapped ids.
		this(networkresourceextension, view, ViewDataBinding.i(view, 4, mViewsWithIds));
	}

	// Receives the views mapped from the layout, so the view tree is walked only once
	private ImageTextBinding(androidx.databinding.e_2 networkresourceextension, View view, Object[] bindings) {
		// Slot 3 is txt_description and slot 2 is txt_title, matching the description-first
		// parameter order.
		super(networkresourceextension, view, (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
		this.mDirtyFlags = -1L;
		((ConstraintLayout) bindings[0]).setTag(null);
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

	public long mDirtyFlags;
}
