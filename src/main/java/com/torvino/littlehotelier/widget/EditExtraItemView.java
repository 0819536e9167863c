/*
 * Shows one reservation extra as an editable row and writes the quantities the user picks back
 * into the ReservationExtra it was given. setExtraItemData fills the title, quantity and price
 * fields. It then picks one of three input modes: a free-text quantity field, adult and child
 * spinners, or disabled read-only fields. The text watcher and both spinner listeners change the
 * same shared mReservationExtra. They call OnChangeReservationExtra.onChange only when the new
 * quantity differs from the stored one. Every constructor runs init first, so the child views
 * exist before setExtraItemData is called.
 */
package com.torvino.littlehotelier.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.LittleHotelierApp;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.adapter.SpinnerArrayAdapter;
import com.torvino.littlehotelier.model.data.roomtype.ReservationExtra;
import com.torvino.littlehotelier.util.PriceFormatterUtil;
import com.torvino.littlehotelier.util.StringStyleUtils;

import java.util.ArrayList;
import java.util.List;

public class EditExtraItemView extends RelativeLayout {

    /**
     * Kept so setExtraItemData can localize the category label shown in the title.
     */
    Context mContext;
    private View mView;
    /**
     * The extra currently shown; the watcher and spinner listeners read and overwrite its
     * quantities when they fire, so setExtraItemData must have run first.
     */
    ReservationExtra mReservationExtra;
    /**
     * Optional; when null, quantity changes are still stored in the extra but nobody is told.
     */
    OnChangeReservationExtra mOnChangeReservationExtra;

    /**
     * Can be set before or after setExtraItemData, because each listener reads this field at the
     * moment it fires.
     */
    public void setOnChangeReservationExtra(OnChangeReservationExtra onChangeReservationExtra) {
        this.mOnChangeReservationExtra = onChangeReservationExtra;
    }

    private TextView extraTitle;
    private View btnDelete;
    private View layoutSubField1;
    private TextView extraTitleItem1;
    private EditText extraValueItem1;
    private TextView extraAmountItem1;
    private View layoutSubField2;
    private TextView extraTitleItem2;
    private EditText extraValueItem2;
    private TextView extraAmountItem2;

    private View layoutSpinnerContainer1;
    private View layoutSpinnerContainer2;

    /**
     * Chosen on each setExtraItemData call; true gives an editable input (text field or spinners),
     * false gives the disabled read-only fields.
     */
    private boolean isCanEditValue = false;
    /**
     * Set true for per-booking extras that allow multiples; when editing is allowed, true picks
     * the free-text field over the spinners.
     */
    private boolean isMultipleQuantity = false;

    /**
     * Each spinner lists quantities from 0 upward; they are shown only in spinner mode.
     */
    AppCompatSpinner spinnerValue1;
    AppCompatSpinner spinnerValue2;

    public EditExtraItemView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public EditExtraItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public EditExtraItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    public EditExtraItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        init();
    }

    /**
     * Inflates the row layout straight into this view and caches its children, so later calls
     * never search the tree again.
     */
    private void init() {
        mView = inflate(getContext(), R.layout.layout_edit_extra_item, this);
        extraTitle = mView.findViewById(R.id.title_extra);
        btnDelete = mView.findViewById(R.id.iv_delete_extra);

        layoutSubField1 = mView.findViewById(R.id.layout_subfield_1);
        extraTitleItem1 = mView.findViewById(R.id.tv_title_1);
        extraValueItem1 = mView.findViewById(R.id.edt_value_1);
        extraAmountItem1 = mView.findViewById(R.id.tv_money_1);

        layoutSubField2 = mView.findViewById(R.id.layout_subfield_2);
        extraTitleItem2 = mView.findViewById(R.id.tv_title_2);
        extraValueItem2 = mView.findViewById(R.id.edt_value_2);
        extraAmountItem2 = mView.findViewById(R.id.tv_money_2);

        layoutSpinnerContainer1 = mView.findViewById(R.id.layout_spinner_1);
        layoutSpinnerContainer2 = mView.findViewById(R.id.layout_spinner_2);

        spinnerValue1 = mView.findViewById(R.id.spinner_value_1);
        spinnerValue2 = mView.findViewById(R.id.spinner_value_2);

        if (isInEditMode()) {
        }
    }

    /**
     * Fills the row from the given extra, keeps it as mReservationExtra and sets the input mode;
     * the flags set in the first half decide the branch taken in the second half.
     */
    public void setExtraItemData(ReservationExtra reservationExtra) {
        this.mReservationExtra = reservationExtra;
        String currencyNumber;
        // The app-wide currency symbol wins; without one the extra's own unit is used. Either way
        // it is put directly in front of the formatted price, with no space.
        if (LittleHotelierApp.mCurrency != null) {
            currencyNumber = LittleHotelierApp.mCurrency.getSymbol();
        } else {
            currencyNumber = reservationExtra.getUnit();
        }
        HeapInternal.suppress_android_widget_TextView_setText(extraTitle, StringStyleUtils.getFirstBoldLastNormalString(reservationExtra.getName(),
                StringStyleUtils.localizableExtraCategory(reservationExtra.getCategory(), mContext)));

        // Categories containing "Per Person" get separate adult and child rows. Every other
        // category, including a null one, gets a single quantity row.
        if (!(reservationExtra.getCategory() != null && reservationExtra.getCategory().contains("Per Person"))) {
            // Only a per-booking extra that allows multiple units gets the free-text quantity
            // field.
            if (reservationExtra.getCategory() != null && reservationExtra.getCategory().contains("Per Booking") && reservationExtra.isAllowMultiple()) {
                isCanEditValue = true;
                isMultipleQuantity = true;
            } else {
                isCanEditValue = false;
            }
            HeapInternal.suppress_android_widget_TextView_setText(extraTitleItem1, R.string.string_quantity);
            HeapInternal.suppress_android_widget_TextView_setText(extraTitleItem2, "");
            // In the single-row layout the adult quantity stands for the whole quantity, and the
            // row shows the extra's overall total.
            int adultQuantity = reservationExtra.getAdultQuantity();
            HeapInternal.suppress_android_widget_TextView_setText(extraValueItem1, String.valueOf(adultQuantity));
            HeapInternal.suppress_android_widget_TextView_setText(extraAmountItem1, currencyNumber + PriceFormatterUtil.getPriceString(reservationExtra.getTotal()));
            // Hides the child row, which the single-quantity layout has no use for.
            layoutSubField2.setVisibility(GONE);

        } else {
            // Needs an exact match, so a category that contains "Per Person" plus more text still
            // shows both rows but leaves them disabled.
            isCanEditValue = reservationExtra.getCategory().equals("Per Person");
            HeapInternal.suppress_android_widget_TextView_setText(extraTitleItem1, "Adults");
            HeapInternal.suppress_android_widget_TextView_setText(extraValueItem1, String.valueOf(reservationExtra.getAdultQuantity().intValue()));
            HeapInternal.suppress_android_widget_TextView_setText(extraAmountItem1, currencyNumber + PriceFormatterUtil.getPriceString(reservationExtra.getAdultTotal()));
            HeapInternal.suppress_android_widget_TextView_setText(extraTitleItem2, "Children");
            HeapInternal.suppress_android_widget_TextView_setText(extraValueItem2,  String.valueOf(reservationExtra.getChildQuantity().intValue()));
            HeapInternal.suppress_android_widget_TextView_setText(extraAmountItem2, currencyNumber + PriceFormatterUtil.getPriceString(reservationExtra.getChildTotal()));
            layoutSubField2.setVisibility(VISIBLE);
        }

        // Editable extras get either the text field (multiple quantity) or the spinners; all
        // others fall through to the disabled fields.
        if (isCanEditValue) {
            if (isMultipleQuantity) {
                extraValueItem1.setVisibility(VISIBLE);
                // Gives the field the enabled look and accepts input; the read-only branch below
                // does the opposite.
                extraValueItem1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_input_enable));
                extraValueItem1.setEnabled(true);

                layoutSpinnerContainer1.setVisibility(GONE);

                // The watcher parses the field after every edit and copies a valid number into the
                // extra's adult quantity.
                HeapInternal.instrument_android_widget_TextView_addTextChangedListener(extraValueItem1, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Text that is blank or only spaces skips parsing and starts the delayed
                        // reset below.
                        if (s != null
                                && !TextUtils.isEmpty(s.toString().trim())) {

                            int newV;
                            try {
                                // Text that is not a whole number, or too large for an int such as
                                // "99999999999", throws here, and the early return leaves the
                                // stored quantity unchanged.
                                newV = Integer.valueOf(s.toString().trim());
                            } catch (NumberFormatException e) {
                                return;
                            }
                            // The old value is read first so that typing the same number again,
                            // for example replacing "3" with "3", stores it but sends no change.
                            int oldV = mReservationExtra.getAdultQuantity();

                            mReservationExtra.setAdultQuantity(newV);

                            if (mOnChangeReservationExtra != null && oldV != newV) {
                                mOnChangeReservationExtra.onChange();
                            }
                        } else {
                            // reset to "1" if the field is still empty after a short delay
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Reads the text again when the delay ends, so anything typed
                                    // in the meantime is kept.
                                    String temp = extraValueItem1.getEditableText().toString();
                                    if (temp.isEmpty()) {
                                        extraValueItem1.clearFocus();
                                        HeapInternal.suppress_android_widget_TextView_setText(extraValueItem1, "1");
                                    }
                                }
                            }, 1500);
                        }
                    }
                });
            } else {
                // Spinner mode hides both text fields and shows the first spinner in their place.
                extraValueItem1.setVisibility(GONE);
                extraValueItem2.setVisibility(GONE);

                layoutSpinnerContainer1.setVisibility(VISIBLE);

                // The child spinner appears only for per-person extras, matching the visible child
                // row.
                if (reservationExtra.getCategory() != null && reservationExtra.getCategory().contains("Per Person")) {
                    layoutSpinnerContainer2.setVisibility(VISIBLE);
                } else {
                    layoutSpinnerContainer2.setVisibility(GONE);
                }

                // Must come after the assignment at the top of this method, because the spinners
                // read their starting values from mReservationExtra.
                initSpinnerValue();
            }

        } else {
            // Read-only mode shows both fields with the disabled look and hides the spinners. The
            // child field stays hidden anyway when its row is gone.
            extraValueItem1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_input_disable));
            extraValueItem1.setEnabled(false);
            extraValueItem2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_input_disable));
            extraValueItem2.setEnabled(false);

            extraValueItem1.setVisibility(VISIBLE);
            extraValueItem2.setVisibility(VISIBLE);

            layoutSpinnerContainer1.setVisibility(GONE);
            layoutSpinnerContainer2.setVisibility(GONE);

        }
    }

    /**
     * Fills both spinners with "0" to "11", or to the larger stored quantity, so a position equals
     * a quantity. For example, position 3 means 3 guests.
     */
    private void initSpinnerValue() {
        List<String> spinnerArray = new ArrayList<>();
        // For example, adult 15 and child 2 give most = 15, so the list runs "0" to "15" (16
        // items). Without larger quantities it runs "0" to "11" (12 items).
        int most = mReservationExtra == null ? 11 : Math.max(11, Math.max(mReservationExtra.getAdultQuantity(), mReservationExtra.getChildQuantity()));
        for (int i = 0; i <= most; i++) {
            spinnerArray.add(String.valueOf(i));
        }
        SpinnerArrayAdapter adapter = new SpinnerArrayAdapter(getContext(),
                android.R.layout.simple_spinner_dropdown_item, spinnerArray);
        adapter.setDropDownViewResource(R.layout.layout_dropdown_item);
        // Each spinner gets its own adapter, but both adapters share one list of strings.
        spinnerValue1.setAdapter(adapter);

        // The stored quantity picks the starting item, by the position-to-quantity rule above.
        if (mReservationExtra != null) {
            int selectionValue = mReservationExtra.getAdultQuantity();
            // If the spinner later reports this first selection, the position equals the stored
            // quantity, so the listener's check sends no change.
            spinnerValue1.setSelection(selectionValue);
        }

        spinnerValue1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                HeapInternal.capture_android_widget_AdapterView_OnItemSelectedListener_onItemSelected(view);
                int oldV = mReservationExtra.getAdultQuantity();
                // The selected position is stored as the adult quantity; this is right only
                // because the list starts at "0".
                mReservationExtra.setAdultQuantity(position);

                if (mOnChangeReservationExtra != null && oldV != position) {
                    mOnChangeReservationExtra.onChange();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        SpinnerArrayAdapter adapter2 = new SpinnerArrayAdapter(getContext(),
                android.R.layout.simple_spinner_dropdown_item, spinnerArray);
        adapter2.setDropDownViewResource(R.layout.layout_dropdown_item);
        spinnerValue2.setAdapter(adapter2);
        if (mReservationExtra != null) {
            // Child quantity follows the same position-equals-quantity rule as the adult spinner.
            int selectionValue = mReservationExtra.getChildQuantity();
            spinnerValue2.setSelection(selectionValue);
        }

        spinnerValue2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                HeapInternal.capture_android_widget_AdapterView_OnItemSelectedListener_onItemSelected(view);
                int oldV = mReservationExtra.getChildQuantity();
                // Overwrites the child quantity, then compares it with the old value so only real
                // changes notify.
                mReservationExtra.setChildQuantity(position);

                if (mOnChangeReservationExtra != null && oldV != position) {
                    mOnChangeReservationExtra.onChange();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * The callback carries no data; the receiver has to read the changed quantities from the extra
     * it passed in.
     */
    public interface OnChangeReservationExtra {
        void onChange();
    }

    /**
     * The delete icon is handed to the caller, who attaches the click handling; this view does
     * nothing when it is pressed.
     */
    public View getDeleteView() {
        return btnDelete;
    }
}
