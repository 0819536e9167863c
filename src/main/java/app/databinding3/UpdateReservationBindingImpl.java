/*
 * Connects the update-reservation screen's btnDismiss, btnSave and btnSubmit to
 * UpdateReservationViewModel actions. The constructor maps the views, creates three
 * CallbackListeners and marks bit 0x2, so the first executeBindings attaches them. Clicks reach
 * handleCallback, which reads mViewModel at that moment. setViewModel registers the view model as
 * observable slot 0, so its changes reach onFieldChange and set bit 0x1, which drives no view
 * update.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import callback.CallbackListener;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import updatereservation.ConfirmAndCloseJob;
import updatereservation.UpdateReservationDatesJob;
import reservation.update.viewmodel.UpdateReservationViewModel;
import app.ui.util.LiveDataExtensions;

public final class UpdateReservationBindingImpl extends ActivityUpdateReservationBinding implements CallbackListener.CallbackHandler
{
    /**
     * Slots 4 to 24 are found by id. Slots 0 to 3, the root FrameLayout and the three
     * MaterialButtons, have no entry in this table.
     */
    public static final SparseIntArray sUpdateViewsWithIds = new SparseIntArray();
    static {
        sUpdateViewsWithIds.put(com.torvino.littlehotelier.reservation.R.id.bg_layout, 4);
        sUpdateViewsWithIds.put(com.torvino.littlehotelier.reservation.R.id.content_layout, 5);
        sUpdateViewsWithIds.put(com.torvino.littlehotelier.reservation.R.id.toolbar, 6);
        sUpdateViewsWithIds.put(com.torvino.littlehotelier.reservation.R.id.txt_title, 7);
        sUpdateViewsWithIds.put(com.torvino.littlehotelier.reservation.R.id.layout_update, 8);
        sUpdateViewsWithIds.put(com.torvino.littlehotelier.reservation.R.id.txt_update_reservation_from_title, 9);
        sUpdateViewsWithIds.put(com.torvino.littlehotelier.reservation.R.id.txt_update_reservation_from_start_date_description, 10);
        sUpdateViewsWithIds.put(com.torvino.littlehotelier.reservation.R.id.txt_update_reservation_from_end_date_description, 11);
        sUpdateViewsWithIds.put(com.torvino.littlehotelier.reservation.R.id.txt_update_reservation_to_title, 12);
        sUpdateViewsWithIds.put(com.torvino.littlehotelier.reservation.R.id.txt_update_reservation_to_start_date_description, 13);
        sUpdateViewsWithIds.put(com.torvino.littlehotelier.reservation.R.id.txt_update_reservation_to_end_date_description, 14);
        sUpdateViewsWithIds.put(com.torvino.littlehotelier.reservation.R.id.layout_past_dates_warning, 15);
        sUpdateViewsWithIds.put(com.torvino.littlehotelier.reservation.R.id.layout_update_reservation_warning, 16);
        sUpdateViewsWithIds.put(com.torvino.littlehotelier.reservation.R.id.txt_multiple_rooms, 17);
        sUpdateViewsWithIds.put(com.torvino.littlehotelier.reservation.R.id.layout_keep_fee, 18);
        sUpdateViewsWithIds.put(com.torvino.littlehotelier.reservation.R.id.checkbox, 19);
        sUpdateViewsWithIds.put(com.torvino.littlehotelier.reservation.R.id.progress_bar_update_reservation, 20);
        sUpdateViewsWithIds.put(com.torvino.littlehotelier.reservation.R.id.layout_email, 21);
        sUpdateViewsWithIds.put(com.torvino.littlehotelier.reservation.R.id.txt_email_title, 22);
        sUpdateViewsWithIds.put(com.torvino.littlehotelier.reservation.R.id.txt_email_description, 23);
        sUpdateViewsWithIds.put(com.torvino.littlehotelier.reservation.R.id.progress_bar_send_email, 24);
    }
    // views
    public final MaterialButton btnSubmit;
    /**
     * Created once in the constructor with source ids 2, 3 and 1 for One, Two and Three.
     * executeBindings attaches them to btnDismiss, btnSubmit and btnSave, in that order.
     */
    public final android.view.View.OnClickListener mCallbackOne;
    public final android.view.View.OnClickListener mCallbackTwo;
    public final android.view.View.OnClickListener mCallbackThree;

    public UpdateReservationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, null, sUpdateViewsWithIds));
    }
    private UpdateReservationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts set each slot's expected view type; a layout whose view at a slot has another
        // type throws ClassCastException here.
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ScrollView) bindings[21]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ScrollView) bindings[8]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ProgressBar) bindings[24]
            , (android.widget.ProgressBar) bindings[20]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            );
        this.btnDismiss.setTag(null);
        this.btnSave.setTag(null);
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        // btnSubmit, slot 3, lives only in this class. btnDismiss and btnSave come from the base
        // class and have their tags cleared just above.
        this.btnSubmit = (com.google.android.material.button.MaterialButton) bindings[3];
        this.btnSubmit.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackOne = new CallbackListener(this, 2);
        mCallbackTwo = new CallbackListener(this, 3);
        mCallbackThree = new CallbackListener(this, 1);
        synchronized(this) {
                // Replaces the all-ones field initializer, which has already run, with 0x2 so the
                // requested rebind attaches the three listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(UpdateReservationViewModel ViewModel) {
        // updateRegistration ties the view model to local slot 0 and drops any object registered
        // there before, so its property changes call onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is not tested by executeBindings, so the rebind changes no view. The
            // listeners pick up the new view model on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8060928);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change from another slot, or to a single property (fieldId other than 0), returns
        // false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                // field id 0 stands for every property of the view model
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    public final void handleCallback(int sourceId) {
        // Shared by all cases and reassigned in each. It is true when a view model is set; a click
        // without one does nothing.
        boolean viewModelJavaLangObjectNull = false;
        switch(sourceId) {
            // Reached from btnDismiss via mCallbackOne.
            case 2: {
                // localize variables for thread safety
                // viewModel
                UpdateReservationViewModel viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {
                    // The screen state becomes Dismissed before a new ConfirmAndCloseJob is handed
                    // to launch with the view model's scope.
                    viewModel.getScreenState().setValue(UpdateReservationViewModel.ScreenState.Dismissed.INSTANCE);
                    // CoroutineStart.DEFAULT schedules the job at once in the scope's context. The
                    // returned Job is not kept, so it cannot be cancelled from here.
                    BuildersKt.launch(viewModel.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConfirmAndCloseJob(viewModel, null));
                }
                break;
            }
            // Reached from btnSubmit via mCallbackTwo. It only posts the save event and sets no
            // screen state.
            case 3: {
                // localize variables for thread safety
                // viewModel
                UpdateReservationViewModel viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {
                    LiveDataExtensions.post(viewModel.getSaveEvent());
                }
                break;
            }
            // Reached from btnSave via mCallbackThree. The state becomes Saved before
            // UpdateReservationDatesJob is launched in the view model's scope, and
            // EmptyCoroutineContext adds nothing to that scope's context.
            case 1: {
                // localize variables for thread safety
                // viewModel
                UpdateReservationViewModel viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.getScreenState().setValue(UpdateReservationViewModel.ScreenState.Saved.INSTANCE);
                    BuildersKt.launch(viewModel.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateReservationDatesJob(viewModel, null));
                }
                break;
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one synchronized block means a bit set during the pass stays
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x2, set by the constructor and invalidateAll, attaches the listeners.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnDismiss.setOnClickListener(mCallbackOne);
            this.btnSave.setOnClickListener(mCallbackThree);
            this.btnSubmit.setOnClickListener(mCallbackTwo);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets to 0x2 alone; a pending 0x1 bit is dropped without effect because no view
            // depends on it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 8060928 is the variable id this binding notifies on.
        if (variableId == 8060928) {
            // A value of another type fails this cast with ClassCastException, and any other id
            // returns false.
            setViewModel((UpdateReservationViewModel) variable);
            return true;
        }
        return false;
    }
}
