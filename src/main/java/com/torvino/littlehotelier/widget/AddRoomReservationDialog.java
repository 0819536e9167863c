/*
 * Shows a full-width dialog where the user picks a room and occupant counts for one rate plan of a
 * reservation room type, plus a custom price and a discount for manual rates, and reports the
 * result to a listener. The constructor deep-copies the room type and room list, builds the window
 * and calls init. init wires the buttons, the price and discount text watchers and the three
 * occupant spinners. The room spinner is built only in show, so setUsedListRoomId must be called
 * before show for used rooms to be filtered out. Spinner and text listeners write into shared
 * fields, and the add button reads them through onAddRoomClick, which fills the copied room type
 * and calls onAddRoom or onEditRoom before dismissing.
 */
package com.torvino.littlehotelier.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import com.torvino.littlehotelier.LittleHotelierApp;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.model.DeepCopy;
import com.torvino.littlehotelier.model.data.roomtype.RatePlan;
import com.torvino.littlehotelier.model.data.roomtype.ReservationRoomType;
import com.torvino.littlehotelier.model.data.roomtype.Room;
import com.torvino.littlehotelier.util.CurrencyUtils;
import com.torvino.littlehotelier.util.MoneyTextWatcher;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each instance owns one Dialog and edits only its own deep copies, so the caller's objects stay
 * untouched until a listener callback hands the edited copy back.
 */
public class AddRoomReservationDialog {

    private Dialog dialog;

    /**
     * Working copy that the dialog fills in and passes to the listener; in add mode its room id
     * starts as null.
     */
    ReservationRoomType mReservationRoomType;
    /**
     * Second copy of the constructor argument, made before any change, so onEditRoom receives the
     * room type as it was, including its room id.
     */
    ReservationRoomType mOldReservationRoomType;

    private Context mContext;

    TextView tvRoomName;
    TextView tvCurencySymbol;
    TextView btnAddRoom;
    View btnCloseDialog;
    View layoutCustomPrice;
    View btnCancelDialog;


    AppCompatSpinner spinnerRoom,spinnerInfant;
    Spinner spinnerAdult;
    Spinner spinnerChildren;

    /**
     * Candidate rooms. initChooseRoomSpinner removes used ones from this copy, and room spinner
     * positions index into it.
     */
    List<Room> mCurrentRoomList;

    EditText edtCustomPrice,edtDiscount;
    /**
     * Values parsed from the two text fields by the watchers in initActionImeOption; both fall
     * back to 0 on empty or unparsable text.
     */
    double customPrice, discount;

    /**
     * Last toast shown, kept so a new warning cancels the previous one instead of queuing behind
     * it.
     */
    Toast mToast;
    OnReservationDialogListener onReservationDialogListener;

    /**
     * Ids of rooms already taken, set through setUsedListRoomId and applied when show builds the
     * room spinner.
     */
    ArrayList<Long> mRoomTypeMap;

    /**
     * Occupant counts. Each equals the selected position of its spinner, since entry i of every
     * count list is the text of i.
     */
    int numAdult,numChild,numInfant;
    /**
     * Tells onAddRoomClick whether discount is a percentage or an amount; tapping the currency
     * symbol toggles it.
     */
    boolean isDiscountPercentage = false;
    /**
     * Index into getRatePlans; -1 shows the manual rate title instead of a plan name.
     */
    int mRatePlanIndex = -1;

    /**
     * Position in the room spinner, -1 until the spinner reports a selection; the add button
     * rejects non-manual rates while it is -1.
     */
    int mSelectedRoomIndex = -1;

    /**
     * Chooses onEditRoom over onAddRoom, and keeps the room being edited from being removed by the
     * used-room filter.
     */
    boolean mIsEditMode;

    /**
     * Receives the filled room type when the add or save button succeeds; both methods get
     * mIsEditMode as their last argument.
     */
    public interface OnReservationDialogListener{
        void onAddRoom(ReservationRoomType reservationRoomType, boolean isAddMultiRoom);
        void onEditRoom(ReservationRoomType reservationRoomType, ReservationRoomType oldReservationRoomType, boolean isAddMultiRoom);
    }

    public void setOnReservationDialogListener(OnReservationDialogListener listener){
        onReservationDialogListener = listener;
    }

    /**
     * Takes effect only if called before show, because the list is read when show builds the room
     * spinner. The list is kept by reference, not copied.
     */
    public void setUsedListRoomId(ArrayList<Long> roomMapList){
        mRoomTypeMap = roomMapList;
    }

    /**
     * A ratePlanIndex of -1 selects the manual rate title; the same index is also written into the
     * copy's ratePlanIndex field.
     */
    public AddRoomReservationDialog(Context context, ReservationRoomType reservationRoomType, List<Room> currentRoomList, boolean isEditMode,int ratePlanIndex) {
        mContext = context;
        mReservationRoomType = (ReservationRoomType) DeepCopy.copy(reservationRoomType);
        // In add mode the copy starts with no room, so the user must pick one and the edit
        // preselection in initChooseRoomSpinner matches nothing.
        if(!isEditMode) mReservationRoomType.setRoomId(null);
        mOldReservationRoomType = (ReservationRoomType) DeepCopy.copy(reservationRoomType);
        mCurrentRoomList = (List) DeepCopy.copy(currentRoomList);
        mIsEditMode = isEditMode;
        mRatePlanIndex = ratePlanIndex;
        mReservationRoomType.ratePlanIndex = mRatePlanIndex;
        dialog = new Dialog(context);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_add_room_reservation);
        // Touches outside the dialog do not close it, which leaves the close and cancel buttons as
        // the in-dialog ways out.
        dialog.setCanceledOnTouchOutside(false);
        // Copies the current window attributes and changes only the width, so the dialog spans the
        // full screen width while keeping the animation set above.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        init();
    }

    /**
     * Runs once from the constructor. Order matters: the edit branch below loads numAdult,
     * numChild and numInfant before the occupant spinners at the end are built and preselect them.
     */
    private void init() {
        // Without a room type there is nothing to edit, so the dialog closes and no view is wired.
        if(mReservationRoomType == null){
            dialog.dismiss();
            return;
        }

        tvRoomName = (TextView)dialog.findViewById(R.id.tvRoomName);
        // A plan index of -1 titles the dialog as manual rate. Otherwise the plan at that index
        // supplies the title, so the index must be within getRatePlans.
        if(mRatePlanIndex == -1) tvRoomName.setText(R.string.string_manual_rate);
        else{
            RatePlan ratePlan = mReservationRoomType.getRatePlans().get(mRatePlanIndex);
            tvRoomName.setText(ratePlan.getName());
        }

        btnCloseDialog = dialog.findViewById(R.id.btn_close_dialog);
        btnCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //GetDatas
        spinnerRoom = (AppCompatSpinner) dialog.findViewById(R.id.spinner_room);
        spinnerAdult = (Spinner) dialog.findViewById(R.id.spinner_adult);
        spinnerChildren = (Spinner) dialog.findViewById(R.id.spinner_children);
        spinnerInfant = (AppCompatSpinner) dialog.findViewById(R.id.spinner_infant);


        btnCancelDialog = dialog.findViewById(R.id.btn_cancel_dialog);
        btnCancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btnAddRoom = (TextView) dialog.findViewById(R.id.btn_add_room);
        btnAddRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Manual rates need a positive parsed price; a zero, empty or unparsable price
                // makes the tap do nothing and shows no message. Other rates need a room picked in
                // the spinner.
                if(mReservationRoomType.isManualRate(mRatePlanIndex)){
                    if(customPrice>0){
                        onAddRoomClick();
                    }
                }else if(mSelectedRoomIndex == -1){
                  // Cancelling the previous toast stops rapid taps from stacking up warnings.
                  if (mToast != null) {
                        mToast.cancel();
                    }
                    mToast = Toast.makeText(mContext, "No room selected to add!", Toast.LENGTH_SHORT);
                    mToast.show();
                }else{
                    onAddRoomClick();
                }
            }
        });

        // Editing an existing room relabels the button and loads the stored counts, so the
        // spinners built at the end of init can preselect them.
        if(mReservationRoomType.isEditRoom()){
            btnAddRoom.setText(R.string.string_save_room);
            numAdult = mReservationRoomType.getNumberAdults();
            numChild = mReservationRoomType.getNumberChildren();
            numInfant = mReservationRoomType.getNumberInfants();

        }else{
            btnAddRoom.setText(R.string.string_add_room);
        }
        edtCustomPrice = (EditText)dialog.findViewById(R.id.edt_custom_price);
        edtDiscount = (EditText)dialog.findViewById(R.id.edt_discount);
        tvCurencySymbol = (TextView)dialog.findViewById(R.id.tv_symbol_currency);
        tvCurencySymbol.setText(LittleHotelierApp.mCurrency.getSymbol());
        layoutCustomPrice = (View)dialog.findViewById(R.id.layout_custom_price);

        // MoneyTextWatcher is registered before the parsing watchers added in initActionImeOption,
        // so it receives each change first.
        edtDiscount.addTextChangedListener(new MoneyTextWatcher(edtDiscount));
        edtCustomPrice.addTextChangedListener(new MoneyTextWatcher(edtCustomPrice));

        // Only manual rates show the price and discount inputs; otherwise the subtotal comes from
        // the rate plan.
        if(mReservationRoomType.isManualRate(mRatePlanIndex)){
            layoutCustomPrice.setVisibility(View.VISIBLE);
        }else{
            layoutCustomPrice.setVisibility(View.GONE);
        }

        tvCurencySymbol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching the unit clears the discount text, which fires the watcher and resets
                // discount to 0. An entered amount is therefore never reread as a percentage, or
                // the reverse.
                if (isDiscountPercentage) {
                    tvCurencySymbol.setText(LittleHotelierApp.mCurrency.getSymbol());
                    edtDiscount.setText("");
                    isDiscountPercentage = false;
                } else {
                    tvCurencySymbol.setText("%");
                    edtDiscount.setText("");
                    isDiscountPercentage = true;
                }
            }
        });

        initActionImeOption();

        initSelectAdultsSpinner();
        initSelectChildrenSpinner();
        initSelectInfantsSpinner();

    }

    /**
     * Keeps customPrice and discount in step with their fields and links the keyboard actions. In
     * edit mode it also fills both fields from the stored room type.
     */
    private void initActionImeOption() {
        // Track text changes to keep the parsed price and discount values up to date
        edtCustomPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Strips spaces and the thousands separator, then turns commas into dots so
                // parseDouble accepts the text. With a dot separator, 1.234,50 becomes 1234,50,
                // then 1234.50, and parses to 1234.5. With a comma separator, 1,234.50 becomes
                // 1234.50.
                String value = editable.toString().trim().
                        replaceAll(" ", "").
                        replaceAll(String.format("[%s]",CurrencyUtils.thousandsSeparator()),"").
                        replaceAll("[,]",".");

                // Emptiness is tested on the raw text, so text of only spaces reaches parseDouble
                // as an empty string, which throws and sets customPrice to 0.
                if (!TextUtils.isEmpty(editable)) {
                    try {
                        customPrice = Double.parseDouble(value);
                    } catch (NumberFormatException e) {
                        customPrice = 0;
                    }
                } else customPrice = 0;

            }
        });
        edtDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Same normalisation as the price, applied whether the discount is an amount or a
                // percentage.
                String value = editable.toString().trim().
                        replaceAll(" ", "").
                        replaceAll(String.format("[%s]",CurrencyUtils.thousandsSeparator()),"").
                        replaceAll("[,]",".");

                if (!TextUtils.isEmpty(editable)) {
                    try {
                        discount = Double.parseDouble(value);
                    } catch (NumberFormatException e) {
                        discount = 0;
                    }
                } else {
                    discount = 0;
                }
            }
        });
        edtCustomPrice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Next on the price field moves focus to the discount field; returning true marks
                // the action as handled, so the keyboard does not also apply its default.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    edtDiscount.requestFocus();
                    return true;
                }
                return false;
            }
        });
        edtDiscount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Go on the discount field is consumed and does nothing else; every other action
                // is passed on to default handling.
                return actionId == EditorInfo.IME_ACTION_GO;
            }
        });

        //setText Value with mReservationRoomType item

        if(mReservationRoomType.isEditRoom()){
            // setText fires the watchers at once, so customPrice is parsed back from this text.
            // The subtotal is first formatted with two decimals in English, so 80 becomes 80.00
            // before CurrencyUtils reformats it.
            edtCustomPrice.setText(CurrencyUtils.decimalFormat(String.format(Locale.ENGLISH,"%.2f", mReservationRoomType.getSubtotalAmount())));

            // A Double that is exactly zero prints as 0.0, so this string test skips a stored
            // zero. An amount takes precedence over a percentage when both are non-zero.
            if(mReservationRoomType.getDiscountAmount() != null && !"0.0".equalsIgnoreCase(mReservationRoomType.getDiscountAmount()+"")){
                edtDiscount.setText(CurrencyUtils.decimalFormat(String.format(Locale.ENGLISH,"%.2f",mReservationRoomType.getDiscountAmount())));
                tvCurencySymbol.setText(LittleHotelierApp.mCurrency.getSymbol());
                isDiscountPercentage = false;
                // Assigned after setText, so the stored value replaces whatever the watcher parsed
                // from the reformatted text.
                discount = mReservationRoomType.getDiscountAmount();
            }else if(mReservationRoomType.getDiscountPercentage() != null && !"0.0".equalsIgnoreCase(mReservationRoomType.getDiscountPercentage()+"")){
                // The percentage is formatted with two decimals in the default locale and is not
                // passed through CurrencyUtils.
                edtDiscount.setText(String.format("%.2f",mReservationRoomType.getDiscountPercentage()));
                tvCurencySymbol.setText("%");
                isDiscountPercentage = true;
                // As with the amount, the stored percentage replaces the value the watcher just
                // parsed.
                discount = mReservationRoomType.getDiscountPercentage();
            }
        }
    }



    /**
     * Builds the room picker from mCurrentRoomList after dropping rooms listed in mRoomTypeMap. It
     * is called from show, so it sees a used list set after construction.
     */
    private void initChooseRoomSpinner() {
        if(mCurrentRoomList != null && mCurrentRoomList.size() > 0){
            if(mRoomTypeMap != null && mRoomTypeMap.size() > 0){
                int size = mCurrentRoomList.size();
                // Filtering happens only when there are more candidate rooms than used ids. With
                // rooms 1, 2, 3 and used [2], room 2 is dropped, leaving 1 and 3. With rooms 1, 2
                // and used [1, 2], nothing is dropped.
                boolean hasRemoved = mCurrentRoomList.size() - mRoomTypeMap.size() > 0;
                // Walking backwards lets remove(i) run without shifting rooms that have not yet
                // been checked.
                for (int i = size - 1; i >= 0; i--) {
                    // In edit mode the room already assigned to this reservation stays in the list
                    // even if its id is among the used ids.
                    if(!(mIsEditMode && mReservationRoomType.getRoomId() != null && mReservationRoomType.getRoomId().equals(mCurrentRoomList.get(i).getId())) && hasRemoved && mRoomTypeMap.contains(mCurrentRoomList.get(i).getId())){
                        mCurrentRoomList.remove(i);
                    }
                }
            }
            // Spinner position i maps to mCurrentRoomList index i, which onAddRoomClick relies on
            // when it reads mSelectedRoomIndex.
            ArrayList<String> roomNumbers = new ArrayList<>();

            int size = mCurrentRoomList.size();
            for (int i=0;i< size;i++){
                roomNumbers.add(mCurrentRoomList.get(i).getRoomNumber());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                    android.R.layout.simple_spinner_dropdown_item, roomNumbers);
            adapter.setDropDownViewResource(R.layout.layout_dropdown_item);
            spinnerRoom.setAdapter(adapter);

            spinnerRoom.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                    mSelectedRoomIndex = position;
                }

                @Override
                public void onNothingSelected(android.widget.AdapterView<?> parent) {

                }
            });
            spinnerRoom.setDropDownVerticalOffset(mContext.getResources().getDimensionPixelOffset(R.dimen._30sdp));

            // Preselects the room whose id matches the copy. In add mode the id was cleared, so
            // nothing matches and the spinner stays at its first entry.
            if(mReservationRoomType.isEditRoom()){
                for (int i=0;i< size;i++){
                    if(mReservationRoomType.getRoomId() != null && mReservationRoomType.getRoomId().equals(mCurrentRoomList.get(i).getId())){
                        spinnerRoom.setSelection(i);
                        break;
                    }
                }
            }

        }
    }

    /**
     * Offers 0 to 10 adults for a manual rate, otherwise 0 up to the plan maximum; a maximum of 2
     * gives the entries 0, 1 and 2. Nothing is built when there are no candidate rooms.
     */
    private void initSelectAdultsSpinner(){
        if(mCurrentRoomList != null && mCurrentRoomList.size() > 0){
            List<String> adultList = new ArrayList<>();
            int maxAdult = 0;
            if(mReservationRoomType.isManualRate(mRatePlanIndex)){
                for(int i=0;i<11;i++){
                    adultList.add(String.valueOf(i));
                }
            }else{
                // The copy's own rate plan sets the limit when it has one. Otherwise the first
                // entry of getRatePlans sets it, not the plan at mRatePlanIndex.
                if(mReservationRoomType.getRatePlan() != null){

                    maxAdult = mReservationRoomType.getRatePlan().getOccupants().getMaximumAdults();
                }else{
                    RatePlan ratePlan = mReservationRoomType.getRatePlans().get(0);
                    maxAdult = ratePlan.getOccupants().getMaximumAdults();
                }
                for(int i=0;i<maxAdult+1;i++){
                    adultList.add(String.valueOf(i));
                }
            }


            ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                    R.layout.layout_spinner_item, adultList);
            adapter.setDropDownViewResource(R.layout.layout_dropdown_item);

            spinnerAdult.setAdapter(adapter);
            spinnerAdult.setDropDownVerticalOffset(mContext.getResources().getDimensionPixelOffset(R.dimen._30sdp));
            spinnerAdult.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    numAdult = i;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Selects the stored count only if it lies within the list; a stored count above the
            // plan maximum leaves the default selection in place.
            if(mReservationRoomType.isEditRoom()){
                for (int i=0;i< adultList.size();i++){
                    if(i == numAdult){
                        spinnerAdult.setSelection(i);
                        break;
                    }
                }
            }


        }
    }

    /**
     * Built the same way as the adult spinner, bounded by getMaximumChildren and feeding numChild.
     */
    private void initSelectChildrenSpinner(){
        if(mCurrentRoomList != null && mCurrentRoomList.size() > 0){
            List<String> childList = new ArrayList<>();
            int maxChild = 0;
            if(mReservationRoomType.isManualRate(mRatePlanIndex)){
                for(int i=0;i<11;i++){
                    childList.add(String.valueOf(i));
                }
            }else{
                if(mReservationRoomType.getRatePlan() != null){
                    maxChild = mReservationRoomType.getRatePlan().getOccupants().getMaximumChildren();
                }else{
                    RatePlan ratePlan = mReservationRoomType.getRatePlans().get(0);
                    maxChild = ratePlan.getOccupants().getMaximumChildren();
                }
                for(int i=0;i<maxChild+1;i++){
                    childList.add(String.valueOf(i));
                }
            }


            ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                    R.layout.layout_spinner_item, childList);
            adapter.setDropDownViewResource(R.layout.layout_dropdown_item);

            spinnerChildren.setAdapter(adapter);
            spinnerChildren.setDropDownVerticalOffset(mContext.getResources().getDimensionPixelOffset(R.dimen._30sdp));
            spinnerChildren.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    numChild = i;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            if(mReservationRoomType.isEditRoom()){
                for (int i=0;i< childList.size();i++){
                    if(i == numChild){
                        spinnerChildren.setSelection(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Built the same way as the adult spinner, bounded by getMaximumInfants and feeding numInfant.
     */
    private void initSelectInfantsSpinner(){
        if(mCurrentRoomList != null && mCurrentRoomList.size() > 0){
            List<String> infantList = new ArrayList<>();
            int maxInfant = 0;
            if(mReservationRoomType.isManualRate(mRatePlanIndex)){
                for(int i=0;i<11;i++){
                    infantList.add(String.valueOf(i));
                }
            }else{
                if(mReservationRoomType.getRatePlan() != null){
                    maxInfant = mReservationRoomType.getRatePlan().getOccupants().getMaximumInfants();
                }else{
                    RatePlan ratePlan = mReservationRoomType.getRatePlans().get(0);
                    maxInfant = ratePlan.getOccupants().getMaximumInfants();
                }
                for(int i=0;i<maxInfant+1;i++){
                    infantList.add(String.valueOf(i));
                }
            }


            ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                    R.layout.layout_spinner_item, infantList);
            adapter.setDropDownViewResource(R.layout.layout_dropdown_item);

            spinnerInfant.setAdapter(adapter);
            spinnerInfant.setDropDownVerticalOffset(mContext.getResources().getDimensionPixelOffset(R.dimen._30sdp));
            spinnerInfant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    numInfant = i;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            if(mReservationRoomType.isEditRoom()){
                for (int i=0;i< infantList.size();i++){
                    if(i == numInfant){
                        spinnerInfant.setSelection(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Writes the dialog's choices into the working copy and hands it to the listener. If every
     * count is 0 it does nothing and the dialog stays open; otherwise the dialog is dismissed even
     * when no listener is set.
     */
    private void onAddRoomClick(){
        if(numAdult != 0 || numChild != 0 || numInfant != 0){
            if (onReservationDialogListener != null) {
                mReservationRoomType.setNumberAdults(numAdult);
                mReservationRoomType.setNumberChildren(numChild);
                mReservationRoomType.setNumberInfants(numInfant);
                // Only one discount field carries the value and the other is zeroed; 10 entered
                // with the percent unit stores a percentage of 10 and an amount of 0.
                if(isDiscountPercentage){
                    mReservationRoomType.setDiscountPercentage(discount);
                    mReservationRoomType.setDiscountAmount(0.0);
                }else{
                    mReservationRoomType.setDiscountPercentage(0.0);
                    mReservationRoomType.setDiscountAmount(discount);
                }
                // The selected spinner position indexes the filtered room list and supplies both
                // the room id and its displayed number.
                mReservationRoomType.setRoomId(mCurrentRoomList.get(mSelectedRoomIndex).getId());
                mReservationRoomType.setRoomTypeId(mReservationRoomType.getRoomTypeId());
                mReservationRoomType.setRoomName(mCurrentRoomList.get(mSelectedRoomIndex).getRoomNumber());

                if(mRatePlanIndex != -1){
                    mReservationRoomType.setRatePlanId(mReservationRoomType.getRatePlans().get(mRatePlanIndex).getId());
                }


                // Manual rates use the typed price as subtotal; other rates use the total room
                // rate of the plan at mRatePlanIndex.
                if(mReservationRoomType.isManualRate(mRatePlanIndex)){
                    mReservationRoomType.setSubtotalAmount(customPrice);
                }else {
                    mReservationRoomType.setSubtotalAmount(mReservationRoomType.getRatePlans().get(mRatePlanIndex).getTotalRoomRate());
                }

                // Edit mode also sends the untouched copy, so the listener receives both the new
                // values and the room type as it was before editing.
                if(mIsEditMode){
                    onReservationDialogListener.onEditRoom(mReservationRoomType, mOldReservationRoomType, mIsEditMode);
                }else {
                    onReservationDialogListener.onAddRoom(mReservationRoomType, mIsEditMode);
                }
            }
            dialog.dismiss();
        }
    }

    /**
     * Formats the subtotal the dialog would use, with up to three fraction digits and no grouping.
     * 1234.5 gives 1234.5, and 12.34567 rounds to 12.346 under the default half-even rounding. The
     * decimal mark follows the default locale.
     */
    public String getSubtotalAmount() {
        NumberFormat formatter = new DecimalFormat("##.###");
        if(mReservationRoomType.isManualRate(mRatePlanIndex)){
            return formatter.format(customPrice);
        }else{
            return formatter.format(mReservationRoomType.getRatePlans().get(mRatePlanIndex).getTotalRoomRate());
        }


    }

    /**
     * Rebuilds the room spinner on every call before showing, so the used-room list and the edit
     * preselection are applied. A dialog that is already showing is not shown again.
     */
    public void show() {
        initChooseRoomSpinner();
        if (dialog != null)
            if (!dialog.isShowing()){

                dialog.show();
            }
    }

    /**
     * Dismisses only a dialog that is showing, so repeated calls from the close and cancel buttons
     * have no further effect.
     */
    public void dismiss() {
        if (dialog != null)
            if (dialog.isShowing()) dialog.dismiss();
    }
}
