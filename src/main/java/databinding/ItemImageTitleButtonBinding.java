/*
 * Binds a ForceUpdateViewModel to the force-update layout and turns button clicks into a posted
 * event. The constructor maps five view slots and creates one click listener. Dirty bit 2 makes
 * executeBindings attach that listener. setItem moves observer slot 0 to the new view model and
 * resets the flags. On a click, onSelected reads the current view model and posts its event
 * through its navigator.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.torvino.littlehotelier.session.R;

import app.ui.button.IndexClickListener;
import forceupdate.ForceUpdateViewModel;
import app.ui.util.LiveDataExtensions;

public final class ItemImageTitleButtonBinding extends ItemButtonBaseBinding implements IndexClickListener.IndexCallback {
	public ItemImageTitleButtonBinding(DataBindingComponent networkresourceextension, View view) {
		// Five slots: 0 is the root ScrollView, 1 is the button, and 2 to 4 are the image and
		// texts from mViewsWithIds.
		this(networkresourceextension, view, mapBindings(networkresourceextension, view, 5, null, mViewsWithIds));
	}

	// Receives the views mapped from the layout, so the view tree is walked only once
	private ItemImageTitleButtonBinding(DataBindingComponent networkresourceextension, View view, Object[] bindings) {
		super(networkresourceextension, view, (MaterialButton) bindings[1]);
		this.mDirtyFlags = -1L;
		// Both the button and the root carried layout tags, and both are cleared.
		this.button.setTag(null);
		((ScrollView) bindings[0]).setTag(null);
		setRootTag(view);
		// A single listener instance is reused on every rebind, so re-attaching it never piles up
		// handlers.
		this.mCallback18 = new IndexClickListener(this, 1);
		synchronized (this) {
			// Bit 2 makes the next executeBindings() attach the click listener.
			this.mDirtyFlags = 2L;
		}
		invalidateAll();
	}

	@Override
	public final void onSelected(int i) {
		// Reads the item once so the null check and the use see the same view model.
		ForceUpdateViewModel forceupdateviewmodel = this.item;
		int j = 0;
		if (forceupdateviewmodel != null) {
			j = 1;
		}
		if (j != 0) {
			// The fields are read at click time, so the event current at that moment is posted. If
			// data were null, dereferencing event would throw NullPointerException.
			LiveDataExtensions.postEvent(forceupdateviewmodel.navigator, forceupdateviewmodel.data.event);
		}
	}

	@Override
	public final void executeBindings() {
		long l;
		synchronized (this) {
			// Snapshot and clear happen under the lock, so flags set concurrently are carried to
			// the next pass.
			l = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
		// Only bit 2 attaches the listener. A pass with just bit 1 changes no views.
		if ((l & 2L) != 0L) {
			this.button.setOnClickListener(this.mCallback18);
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
		// Only slot 0, the view model, is observed.
		if (i != 0) {
			return false;
		}
		ForceUpdateViewModel forceupdateviewmodel = (ForceUpdateViewModel) obj;
		// Field id 0 means the whole object changed, and returning true asks the base to rebind.
		// Other field ids are ignored.
		if (j == 0) {
			synchronized (this) {
				mDirtyFlags |= 1;
				return true;
			}
		} else {
			return false;
		}
	}

	@Override
	public final void setItem(ForceUpdateViewModel forceupdateviewmodel) {
		// A null view model unregisters slot 0 and leaves clicks doing nothing.
		updateRegistration(0, forceupdateviewmodel);
		this.item = forceupdateviewmodel;
		synchronized (this) {
			mDirtyFlags |= 1;
		}
		notifyPropertyChanged(8192000);
		// Overwrites the flags with 2, dropping the bit 1 just set. For example, 0 becomes 1, then
		// 2.
		invalidateAll();
	}

	/**
	 * Maps image and text ids to slots 2 to 4. The button in slot 1 is not listed here.
	 */
	public static final SparseIntArray mViewsWithIds;

	static {
		mViewsWithIds = new SparseIntArray();
		int i = R.id.img;
		ItemImageTitleButtonBinding.mViewsWithIds.put(i, 2);
		int j = R.id.txt_title;
		ItemImageTitleButtonBinding.mViewsWithIds.put(j, 3);
		int k = R.id.txt_description;
		ItemImageTitleButtonBinding.mViewsWithIds.put(k, 4);
	}

	public final View.OnClickListener mCallback18;
	// Bit 1: item changed, bit 2: click listener still to be bound
	public long mDirtyFlags;

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigns rather than ORs, so only the listener bit stays pending.
			mDirtyFlags = 2L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// 8192000 is the variable id this binding notifies on.
		if (variableId == 8192000) {
		    // A value that is not a ForceUpdateViewModel throws ClassCastException.
		    setItem((ForceUpdateViewModel) variable);
		    return true;
		}
		// Ids other than 8192000 are left for other bindings.
		return false;
	}
}
