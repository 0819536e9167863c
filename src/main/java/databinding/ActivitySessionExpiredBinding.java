/*
 * Connects layout activity_session_expired to a LoginViewModel set as item. The constructor takes
 * the button from slot 1 of the mapped views, clears layout tags and requests a pass that sets
 * mCallback on the button. onSelected forwards to the current item, if there is one.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.torvino.littlehotelier.session.R;

import app.login.LoginViewModel;
import app.ui.button.IndexClickListener;

/**
 * Binding of layout activity_session_expired: its button starts the sign-in again.
 */
public final class ActivitySessionExpiredBinding extends ActionButtonBinding implements IndexClickListener.IndexCallback {
	public ActivitySessionExpiredBinding(DataBindingComponent component, View view) {
		// Two slots: 0 for the root, and 1 for the button that mViewsWithIds maps.
		this(component, view, mapBindings(component, view, 2, null, mViewsWithIds));
	}

	private ActivitySessionExpiredBinding(DataBindingComponent component, View view, Object[] bindings) {
		super(component, view, (MaterialButton) bindings[1]);
		this.mDirtyFlags = -1L;
		// Tags are cleared on the button and the root, then setRootTag links the root view to this
		// binding.
		this.button.setTag(null);
		((View) bindings[0]).setTag(null);
		setRootTag(view);
		this.mCallback = new IndexClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public final void onSelected(int i) {
		// Clicks before an item is set do nothing.
		LoginViewModel loginviewmodel = this.item;
		if (loginviewmodel != null) {
			loginviewmodel.onSignInClicked();
		}
	}

	@Override
	public final void executeBindings() {
		long l;
		synchronized (this) {
			// Flags are read and reset under the lock, so a bit set from another thread during the
			// pass is kept for the next pass instead of being lost.
			l = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
		if ((l & 2L) != 0L) {
			this.button.setOnClickListener(this.mCallback);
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
		// Changes outside registration slot 0, or with a nonzero property id, are ignored and
		// return false.
		if (i != 0 || j != 0) {
			return false;
		}
		synchronized (this) {
			mDirtyFlags |= 1;
		}
		return true;
	}

	@Override
	public final void setItem(LoginViewModel loginviewmodel) {
		updateRegistration(0, loginviewmodel);
		this.item = loginviewmodel;
		synchronized (this) {
			mDirtyFlags |= 1;
		}
		notifyPropertyChanged(8192000);
		requestRebind();
	}

	public static final SparseIntArray mViewsWithIds;

	static {
		mViewsWithIds = new SparseIntArray();
		mViewsWithIds.put(R.id.button, 1);
	}

	public final View.OnClickListener mCallback;
	// Bit 1: item changed, bit 2: click listener still to be bound
	public long mDirtyFlags;

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Sets exactly bit 2 and drops bit 1, so the next pass attaches mCallback again.
			mDirtyFlags = 2L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		if (variableId == 8192000) {
			setItem((LoginViewModel) variable);
			return true;
		}
		return false;
	}
}
