/*
 * Shows a bottom-sheet dialog with a looping wheel of reservation extras and hands the chosen
 * extra to a listener. newInstance stores the list in the arguments, onCreate reads it back into
 * mListExtra, and onCreateDialog builds the view, fills the wheel through initExtraWheel and wires
 * Cancel and Done. The wheel's selection callback keeps selectedPosition current, and Done passes
 * the extra at that index to mOnAddExtraListener before dismissing. The sheet is held expanded:
 * onStart expands it and any drag is turned back into the expanded state.
 */
package com.torvino.littlehotelier.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.model.data.roomtype.ReservationExtra;
import com.torvino.littlehotelier.util.StringStyleUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;

public class FullBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Display labels built from mListExtra in the same order, so one wheel position indexes both
     * lists.
     */
    ArrayList<SpannableStringBuilder> mListSpannableString = new ArrayList<>();
    ArrayList<ReservationExtra> mListExtra = new ArrayList<>();

    WheelView wheelView;
    /**
     * Index of the wheel's current item; -1 means none and makes Done close without notifying.
     */
    int selectedPosition = -1;
    OnAddExtraListener mOnAddExtraListener;

    public void setOnAddReservationExtraListener(OnAddExtraListener onAddReservationExtraListener) {
        this.mOnAddExtraListener = onAddReservationExtraListener;
    }

    /**
     * The list goes into the arguments as a Serializable so it is kept when the fragment is
     * recreated; onCreate reads it back under the same key.
     */
    public static FullBottomSheetDialogFragment newInstance(ArrayList<ReservationExtra> listExtra) {
        FullBottomSheetDialogFragment f = new FullBottomSheetDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable("key_list_extra", listExtra);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null && getArguments().containsKey("key_list_extra")) {
            mListExtra = (ArrayList<ReservationExtra>) getArguments().getSerializable("key_list_extra");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        View view = View.inflate(getContext(), R.layout.layout_select_extra_bottom_sheet, null);

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                // The listener is called only when one is set, a position is selected and that
                // position lies inside the list. For example, with an empty list, size 0 is not
                // greater than 0, so the sheet just closes.
                if (mOnAddExtraListener != null && selectedPosition != -1
                        && mListExtra != null && mListExtra.size() > selectedPosition) {
                    mOnAddExtraListener.onAddExtra(mListExtra.get(selectedPosition));
                }
                dialog.dismiss();
            }
        });

        wheelView = (WheelView) view.findViewById(R.id.wheelview_extra);
        wheelView.setWheelAdapter(new ArrayWheelAdapter(getActivity()));
        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                selectedPosition = position;
            }
        });
        // Set after the listener is attached, so Done takes the first item when the wheel is never
        // turned.
        selectedPosition = 0;

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = -1;
        wheelView.setStyle(style);
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setWheelSize(5);
        wheelView.setLoop(true);


        initExtraWheel();

        /** init DialogFragment View*/
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        /** Init Behavior*/
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // A drag is answered by snapping back to expanded, so the sheet cannot be dragged
                // down; reaching the hidden state sends a back press to the activity.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses mBehavior assigned in onCreateDialog, which the dialog fragment runs before
        // onStart.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private BottomSheetBehavior mBehavior;

    /**
     * Clears the labels first so a repeated call does not duplicate entries, then turns each
     * extra's name and category into one styled label through StringStyleUtils and hands the whole
     * list to the wheel.
     */
    public void initExtraWheel() {
        mListSpannableString.clear();

        for (int i = 0; i < mListExtra.size(); i++) {
            mListSpannableString.add(StringStyleUtils.getFirstBoldLastNormalString(mListExtra.get(i).getName(), mListExtra.get(i).getCategory()));
        }

        if ( mListExtra == null || mListExtra.size() == 0) {
            for (int i = 0; i < 10; i++) {
                mListSpannableString.add(StringStyleUtils.getCheckedInString("Test Wheel " + i, getContext()));
            }
        }

        wheelView.setWheelData(mListSpannableString);

    }




    public interface OnAddExtraListener {
        public void onAddExtra(ReservationExtra reservationExtra);
    }
}
