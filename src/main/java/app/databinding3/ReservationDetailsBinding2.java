/*
 * Declares the abstract binding for the guest details bottom sheet, holding the phone, email, copy
 * and invoice views as public fields plus a DraftViewModel in mDetails. inflate always builds
 * ReservationDetailsBindingImpl. Subclasses supply setDetails, which stores the view model that
 * the click handlers read later.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvino.littlehotelier.reservation.R;

import reservation.draft.DraftViewModel;

public abstract class ReservationDetailsBinding2 extends ViewDataBinding {

    public static final int DEFAULT_ID = 0;

    public final ImageView imagePhoneAction;

    public final ImageView imageEmailAction;

    public final LinearLayout layoutPhoneAction;

    public final ImageView imageCopyAction;

    public final LinearLayout layoutCopyAction;

    public final LinearLayout layoutEmailAction;

    public final ConstraintLayout layoutEmailContainer;

    public final ConstraintLayout layoutPhoneContainer;

    public final TextView tvEmail;

    public final TextView tvInvoiceDisabled;

    public final TextView tvNoEmail;

    public final TextView tvNoPhoneNumber;

    public final TextView tvPhoneNumber;

    public final TextView tvPrimaryContact;

    /**
     * Read at click time by ReservationDetailsBindingImpl.handleCallback; while it is null, every
     * click on the sheet does nothing.
     */
    public DraftViewModel mDetails;

    public ReservationDetailsBinding2(Object _bindingComponent, View _root, ImageView imagePhoneAction, ImageView imageEmailAction, LinearLayout layoutPhoneAction, ImageView imageCopyAction, LinearLayout layoutCopyAction, LinearLayout layoutEmailAction, ConstraintLayout layoutEmailContainer, ConstraintLayout layoutPhoneContainer, TextView tvEmail, TextView tvInvoiceDisabled, TextView tvNoEmail, TextView tvNoPhoneNumber, TextView tvPhoneNumber, TextView tvPrimaryContact) {
        // Registers one observable local field, slot 0, for the subclass's onFieldChange.
        super(_bindingComponent, _root, 1);
        this.imagePhoneAction = imagePhoneAction;
        this.imageEmailAction = imageEmailAction;
        this.layoutPhoneAction = layoutPhoneAction;
        this.imageCopyAction = imageCopyAction;
        this.layoutCopyAction = layoutCopyAction;
        this.layoutEmailAction = layoutEmailAction;
        this.layoutEmailContainer = layoutEmailContainer;
        this.layoutPhoneContainer = layoutPhoneContainer;
        this.tvEmail = tvEmail;
        this.tvInvoiceDisabled = tvInvoiceDisabled;
        this.tvNoEmail = tvNoEmail;
        this.tvNoPhoneNumber = tvNoPhoneNumber;
        this.tvPhoneNumber = tvPhoneNumber;
        this.tvPrimaryContact = tvPrimaryContact;
    }

    /**
     * In ReservationDetailsBindingImpl this stores the value, marks bit 0x1 dirty, notifies id
     * 8060928 and requests a rebind.
     */
    public abstract void setDetails(DraftViewModel details);

    /**
     * Returns null until setDetails has been called.
     */
    public DraftViewModel getDetails() {
        return mDetails;
    }

    /**
     * Inflates the guest details layout and binds it straight to its one binding class.
     */
    public static ReservationDetailsBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflating with attachToRoot false and adding the view afterwards lets root supply layout
        // params even when the view is not attached. Root must be non-null when attachToRoot is
        // true.
        View view = inflater.inflate(R.layout.bottom_sheet_guest_details, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return new ReservationDetailsBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
