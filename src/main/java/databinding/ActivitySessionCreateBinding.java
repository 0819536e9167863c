/*
 * Connects the welcome pager layout to an AuthViewModel through data binding. The constructor maps
 * the views into the superclass fields, creates one click listener and marks it as still unbound,
 * and executeBindings later sets it on the button. onSelected forwards to whichever view model is
 * set at that moment.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.torvino.littlehotelier.session.R;
import com.torvino.session.create.AuthViewModel;

import app.ui.button.IndexClickListener;

/**
 * Binding of layout activity_session_create (the welcome pager): its button starts the sign-in.
 */
public final class ActivitySessionCreateBinding extends TabsPagerBinding implements IndexClickListener.IndexCallback {
	public ActivitySessionCreateBinding(DataBindingComponent component, View view) {
		// Five slots: slot 0 is the root, and slots 1 to 4 hold the views that mViewsWithIds
		// lists.
		this(component, view, mapBindings(component, view, 5, null, mViewsWithIds));
	}

	private ActivitySessionCreateBinding(DataBindingComponent component, View view, Object[] bindings) {
		super(component, view, (MaterialButton) bindings[1], (TextView) bindings[2], (TabLayout) bindings[3], (ViewPager2) bindings[4]);
		// invalidateAll at the end overwrites this -1 with 2, so the first binding pass only
		// attaches the click listener.
		this.mDirtyFlags = -1L;
		this.button.setTag(null);
		((ConstraintLayout) bindings[0]).setTag(null);
		// Tags on the button and root are cleared first, then setRootTag links the root view to
		// this binding.
		setRootTag(view);
		this.mCallback = new IndexClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public final void onSelected(int i) {
		// Clicks before a view model is set do nothing.
		AuthViewModel authviewmodel = this.viewModel;
		if (authviewmodel != null) {
			authviewmodel.onSignInClicked();
		}
	}

	@Override
	public final void executeBindings() {
		long l;
		synchronized (this) {
			l = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
		// Only bit 2 is acted on. After construction the flags are 2, so the first pass sets
		// mCallback on the button; a later setViewModel leaves the flags at 1, and the pass only
		// clears them.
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
		// Only registration slot 0, where setViewModel registers the view model, with property id
		// 0 marks bit 1. Other changes return false.
		if (i != 0 || j != 0) {
			return false;
		}
		synchronized (this) {
			mDirtyFlags |= 1;
		}
		return true;
	}

	@Override
	public final void setViewModel(AuthViewModel authviewmodel) {
		updateRegistration(0, authviewmodel);
		this.viewModel = authviewmodel;
		synchronized (this) {
			mDirtyFlags |= 1;
		}
		// Uses the same variable id that setVariable accepts.
		notifyPropertyChanged(8192000);
		requestRebind();
	}

	public static final SparseIntArray mViewsWithIds;

	static {
		mViewsWithIds = new SparseIntArray();
		mViewsWithIds.put(R.id.button, 1);
		mViewsWithIds.put(R.id.title, 2);
		mViewsWithIds.put(R.id.tabs, 3);
		mViewsWithIds.put(R.id.pager, 4);
	}

	public final View.OnClickListener mCallback;
	// Bit 1: view model changed, bit 2: click listener still to be bound
	public long mDirtyFlags;

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 2L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		if (variableId == 8192000) {
			setViewModel((AuthViewModel) variable);
			return true;
		}
		return false;
	}
}
