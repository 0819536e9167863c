/*
 * Connects eight click targets of the guest details sheet to DraftViewModel effects. The
 * constructor maps the views, creates one CallbackListener per target with a numeric source id and
 * marks bit 0x2 dirty, so the first executeBindings attaches the listeners. Each click arrives in
 * handleCallback, which reads mDetails and its UI state value at that moment and posts a
 * DraftEffect to the view model's events. Because state is read per click, setDetails only has to
 * store the view model; no view is updated from it.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvino.littlehotelier.reservation.R;

import callback.CallbackListener;
import reservation.draft.GuestDetailsData;
import reservation.draft.DraftViewModel;
import app.reservation.action.NameFormatKt;
import app.ui.util.LiveDataExtensions;

public final class ReservationDetailsBindingImpl extends ReservationDetailsBinding2 implements CallbackListener.CallbackHandler {
  /**
   * Slots 9 to 24 are found by id. Slots 0 to 8, the root and the eight clickable views, have no
   * entry in this table.
   */
  public static final SparseIntArray sDetailsViewsWithIds;

  static {
    sDetailsViewsWithIds = new SparseIntArray();
    sDetailsViewsWithIds.put(R.id.tv_primary_contact_title, 9);
    sDetailsViewsWithIds.put(R.id.tv_primary_contact, 10);
    sDetailsViewsWithIds.put(R.id.divider_top, 11);
    sDetailsViewsWithIds.put(R.id.container_details, 12);
    sDetailsViewsWithIds.put(R.id.container_phone_details, 13);
    sDetailsViewsWithIds.put(R.id.tv_phone_number_title, 14);
    sDetailsViewsWithIds.put(R.id.tv_phone_number, 15);
    sDetailsViewsWithIds.put(R.id.container_phone_details_action, 16);
    sDetailsViewsWithIds.put(R.id.tv_no_phone_number, 17);
    sDetailsViewsWithIds.put(R.id.container_email_details, 18);
    sDetailsViewsWithIds.put(R.id.tv_email_title, 19);
    sDetailsViewsWithIds.put(R.id.tv_email, 20);
    sDetailsViewsWithIds.put(R.id.container_email_details_action, 21);
    sDetailsViewsWithIds.put(R.id.tv_no_email, 22);
    sDetailsViewsWithIds.put(R.id.divider_bottom, 23);
    sDetailsViewsWithIds.put(R.id.tv_invoice_disabled, 24);
  }

  /**
   * mCallbackOne to mCallbackEight are created once in the constructor and attached again on each
   * pass where bit 0x2 is set.
   */
  public final View.OnClickListener mCallbackOne;

  public final View.OnClickListener mCallbackTwo;

  public final View.OnClickListener mCallbackThree;

  public final View.OnClickListener mCallbackFour;

  public final View.OnClickListener mCallbackFive;

  public final View.OnClickListener mCallbackSix;

  public final View.OnClickListener mCallbackSeven;

  public final View.OnClickListener mCallbackEight;

  public final ImageView btnEmailCopy;

  public final ImageView btnPhoneCopy;

  public ReservationDetailsBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, null, sDetailsViewsWithIds));
  }

  private ReservationDetailsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot to field: 3 imagePhoneAction, 4 imageEmailAction, 8 layoutPhoneAction, 5
    // imageCopyAction, 6 layoutCopyAction, 7 layoutEmailAction, 18 the email container, 13 the
    // phone container, and 20, 24, 22, 17, 15 and 10 the text views in parameter order.
    super(bindingComponent, root, (ImageView) bindings[3], (ImageView) bindings[4], (LinearLayout) bindings[8], (ImageView) bindings[5], (LinearLayout) bindings[6], (LinearLayout) bindings[7], (ConstraintLayout) bindings[18], (ConstraintLayout) bindings[13], (TextView) bindings[20], (TextView) bindings[24], (TextView) bindings[22], (TextView) bindings[17], (TextView) bindings[15], (TextView) bindings[10]);
    this.imagePhoneAction.setTag(null);
    this.imageEmailAction.setTag(null);
    this.layoutPhoneAction.setTag(null);
    this.imageCopyAction.setTag(null);
    this.layoutCopyAction.setTag(null);
    this.layoutEmailAction.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    // btnEmailCopy (slot 1) and btnPhoneCopy (slot 2) live only in this class, because the base
    // class has no fields for them.
    this.btnEmailCopy = (ImageView) bindings[1];
    this.btnEmailCopy.setTag(null);
    this.btnPhoneCopy = (ImageView) bindings[2];
    this.btnPhoneCopy.setTag(null);
    setRootTag(root);
    // listeners
    mCallbackOne = new CallbackListener(this, 7);
    // Each CallbackListener passes its number to handleCallback. The pairs are One 7, Two 5, Three
    // 2, Four 8, Five 6, Six 4, Seven 3 and Eight 1, and executeBindings decides which view gets
    // which listener.
    mCallbackTwo = new CallbackListener(this, 5);
    mCallbackThree = new CallbackListener(this, 2);
    mCallbackFour = new CallbackListener(this, 8);
    mCallbackFive = new CallbackListener(this, 6);
    mCallbackSix = new CallbackListener(this, 4);
    mCallbackSeven = new CallbackListener(this, 3);
    mCallbackEight = new CallbackListener(this, 1);
    synchronized(this) {
        // Replaces the all-ones field initializer, which has already run, with 0x2 so the
        // requested rebind attaches the click listeners.
        mDirtyFlags = 2L;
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
  public final void setDetails(DraftViewModel Details) {
    // Only bit 0x1 is set, and executeBindings does not test it, so this rebind attaches nothing.
    // The new value still takes effect because handleCallback reads mDetails on each click.
    this.mDetails = Details;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8060928);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    switch(sourceId) {
      // Reached from layoutEmailAction via mCallbackOne.
      case 7: {
        boolean detailsJavaLangObjectNull = false;
        DraftViewModel details = mDetails;
        detailsJavaLangObjectNull = (details) != (null);
        if (detailsJavaLangObjectNull) {
          String email;
          email = details.getUiState().getValue().getEmail();
          LiveDataExtensions.postEvent(details.getEvents(), new DraftViewModel.DraftEffect.EmailOpen(email));
        }
        break;
      }
      // Reached from imageCopyAction via mCallbackTwo. The contact name is formatted from the same
      // state value as the email, and nothing is posted without an email.
      case 5: {
        boolean detailsJavaLangObjectNull = false;
        DraftViewModel details = mDetails;
        detailsJavaLangObjectNull = (details) != (null);
        if (detailsJavaLangObjectNull) {
          GuestDetailsData contactDetails;
          contactDetails = details.getUiState().getValue();
          String email;
          email = contactDetails.getEmail();
          if (email != null) {
            String name;
            name = NameFormatKt.formatName(contactDetails);
            LiveDataExtensions.postEvent(details.getEvents(), new DraftViewModel.DraftEffect.EmailContact(email, name));
          }
        }
        break;
      }
      // Reached from btnPhoneCopy via mCallbackThree.
      case 2: {
        boolean detailsJavaLangObjectNull = false;
        DraftViewModel details = mDetails;
        detailsJavaLangObjectNull = (details) != (null);
        if (detailsJavaLangObjectNull) {
          String phoneNumber;
          phoneNumber = details.getUiState().getValue().getPhoneNumber();
          if (phoneNumber != null) {
            LiveDataExtensions.postEvent(details.getEvents(), new DraftViewModel.DraftEffect.PhoneDialRequest(phoneNumber));
          }
        }
        break;
      }
      // Reached from layoutPhoneAction via mCallbackFour.
      case 8: {
        boolean detailsJavaLangObjectNull = false;
        DraftViewModel details = mDetails;
        detailsJavaLangObjectNull = (details) != (null);
        if (detailsJavaLangObjectNull) {
          String email;
          email = details.getUiState().getValue().getEmail();
          LiveDataExtensions.postEvent(details.getEvents(), new DraftViewModel.DraftEffect.LinkOpen(email));
        }
        break;
      }
      // Reached from layoutCopyAction via mCallbackFive. The share is posted only while the state
      // allows invoice generation, whatever the email value is.
      case 6: {
        boolean detailsJavaLangObjectNull = false;
        DraftViewModel details = mDetails;
        detailsJavaLangObjectNull = (details) != (null);
        if (detailsJavaLangObjectNull) {
          GuestDetailsData contactDetails;
          contactDetails = details.getUiState().getValue();
          boolean invoiceEnabled;
          invoiceEnabled = contactDetails.getCanGenerateInvoice();
          if (invoiceEnabled) {
            LiveDataExtensions.postEvent(details.getEvents(), new DraftViewModel.DraftEffect.ShareText(contactDetails.getEmail()));
          }
        }
        break;
      }
      // Reached from imageEmailAction via mCallbackSix.
      case 4: {
        boolean detailsJavaLangObjectNull = false;
        DraftViewModel details = mDetails;
        detailsJavaLangObjectNull = (details) != (null);
        if (detailsJavaLangObjectNull) {
          String email;
          email = details.getUiState().getValue().getEmail();
          if (email != null) {
            LiveDataExtensions.postEvent(details.getEvents(), new DraftViewModel.DraftEffect.TextMessage(email));
          }
        }
        break;
      }
      // Reached from imagePhoneAction via mCallbackSeven.
      case 3: {
        boolean detailsJavaLangObjectNull = false;
        DraftViewModel details = mDetails;
        detailsJavaLangObjectNull = (details) != (null);
        if (detailsJavaLangObjectNull) {
          String phoneNumber;
          phoneNumber = details.getUiState().getValue().getPhoneNumber();
          if (phoneNumber != null) {
            LiveDataExtensions.postEvent(details.getEvents(), new DraftViewModel.DraftEffect.PhoneCallRequest(phoneNumber));
          }
        }
        break;
      }
      // Reached from btnEmailCopy via mCallbackEight. It posts the same TextMessage effect as case
      // 4, but with the phone number in place of the email.
      case 1: {
        boolean detailsJavaLangObjectNull = false;
        DraftViewModel details = mDetails;
        detailsJavaLangObjectNull = (details) != (null);
        if (detailsJavaLangObjectNull) {
          String phoneNumber;
          phoneNumber = details.getUiState().getValue().getPhoneNumber();
          if (phoneNumber != null) {
            LiveDataExtensions.postEvent(details.getEvents(), new DraftViewModel.DraftEffect.TextMessage(phoneNumber));
          }
        }
        break;
      }
    }
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are read and cleared in one synchronized block, so a bit set while the views are
      // being updated stays for the next pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only bit 0x2, set by the constructor and invalidateAll, attaches listeners. A pass triggered
    // by setDetails or onFieldChange (bit 0x1) changes no view.
    if ((dirtyFlags & 0x2L) != 0) {
      this.imagePhoneAction.setOnClickListener(mCallbackSeven);
      this.imageEmailAction.setOnClickListener(mCallbackSix);
      this.layoutPhoneAction.setOnClickListener(mCallbackFour);
      this.imageCopyAction.setOnClickListener(mCallbackTwo);
      this.layoutCopyAction.setOnClickListener(mCallbackFive);
      this.layoutEmailAction.setOnClickListener(mCallbackOne);
      this.btnEmailCopy.setOnClickListener(mCallbackEight);
      this.btnPhoneCopy.setOnClickListener(mCallbackThree);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Resets to 0x2 alone, so any pending 0x1 bit is dropped; nothing is lost because bit 0x1
      // drives no view update.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // 8060928 is the variable id this binding notifies on.
    if (variableId == 8060928) {
        // A value of another type fails the cast with ClassCastException. Any other id returns
        // false, telling the caller the variable is not handled here.
        setDetails((DraftViewModel) variable);
        return true;
    }
    return false;
  }
}
