/*
 * Binds a ButtonItem to the no-properties layout and wires its button to the item. The constructor
 * maps five view slots, makes one reusable click listener and sets dirty bit 2. The next
 * executeBindings then attaches that listener. setItem re-registers the item in observer slot 0
 * and resets the flags. A click runs onSelected, which starts ButtonItemClickAction as a coroutine
 * in the item.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.torvino.littlehotelier.session.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import item.ButtonItem;
import item.ButtonItemClickAction;
import app.ui.button.IndexClickListener;

public final class ImageItemBinding extends ButtonItemBinding implements IndexClickListener.IndexCallback {
	public ImageItemBinding(DataBindingComponent networkresourceextension, View view) {
		// Five slots: 0 is the root ConstraintLayout, 1 is the button, and 2 to 4 are the image
		// and texts from mViewsWithIds.
		this(networkresourceextension, view, mapBindings(networkresourceextension, view, 5, null, mViewsWithIds));
	}

	// Receives the views mapped from the layout, so the view tree is walked only once
	private ImageItemBinding(DataBindingComponent networkresourceextension, View view, Object[] bindings) {
		super(networkresourceextension, view, (MaterialButton) bindings[1]);
		this.mDirtyFlags = -1L;
		// Clears the layout tag on the button as well as on the root, since both views were tagged
		// by the layout.
		this.button.setTag(null);
		((ConstraintLayout) bindings[0]).setTag(null);
		setRootTag(view);
		// Created once and kept in a final field, so every rebind attaches the same listener
		// instance.
		this.mCallback18 = new IndexClickListener(this, 1);
		synchronized (this) {
			// Bit 2 makes the first executeBindings attach the click listener.
			this.mDirtyFlags = 2L;
		}
		invalidateAll();
	}

	@Override
	public final void onSelected(int i) {
		// Reads the item into a local so the null check and the launch see the same object, even
		// if setItem runs in between.
		ButtonItem buttonitem = this.item;
		int j = 0;
		if (buttonitem != null) {
			j = 1;
		}
		if (j != 0) {
			// The ButtonItem is the CoroutineScope, so the click job runs under the item's scope
			// with the default start mode. A click with no item set does nothing.
			BuildersKt.launch(buttonitem, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ButtonItemClickAction(buttonitem, null));
		}
	}

	@Override
	public final void executeBindings() {
		long l;
		synchronized (this) {
			// Takes and clears the flags under the lock, so bits set while binding runs are kept
			// for the next pass.
			l = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
		// Only bit 2 leads to view work. For example, flags 1 is cleared with no change, while
		// flags 2 or 3 re-attach the listener.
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
		// Only observer slot 0, the item, is watched here.
		if (i != 0) {
			return false;
		}
		ButtonItem buttonitem = (ButtonItem) obj;
		// A field id of 0 means the whole object changed, so it marks bit 1 and returns true to
		// request a rebind. Single-property changes are ignored.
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
	public final void setItem(ButtonItem buttonitem) {
		// Moves observer slot 0 onto the new item. Passing null removes the previous registration.
		updateRegistration(0, buttonitem);
		this.item = buttonitem;
		synchronized (this) {
			mDirtyFlags |= 1;
		}
		notifyPropertyChanged(8192000);
		// Replaces the flags with 2, so the bit 1 set above does not survive. For example, 0
		// becomes 1 and then 2, and the listener is re-attached on the next pass.
		invalidateAll();
	}

	/**
	 * Covers only the image and text ids. The button in slot 1 is found without an id entry.
	 */
	public static final SparseIntArray mViewsWithIds;

	static {
		mViewsWithIds = new SparseIntArray();
		int i = R.id.image;
		ImageItemBinding.mViewsWithIds.put(i, 2);
		int j = R.id.txt_title;
		ImageItemBinding.mViewsWithIds.put(j, 3);
		int k = R.id.txt_description;
		ImageItemBinding.mViewsWithIds.put(k, 4);
	}

	public final View.OnClickListener mCallback18;
	// Bit 1: item changed, bit 2: click listener still to be bound
	public long mDirtyFlags;

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigns the value instead of OR-ing it, so any bit 1 set earlier is dropped.
			mDirtyFlags = 2L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// 8192000 is the variable id this binding notifies on.
		if (variableId == 8192000) {
		    // A value of another type throws ClassCastException here.
		    setItem((ButtonItem) variable);
		    return true;
		}
		// Any other id is reported as not handled.
		return false;
	}
}
