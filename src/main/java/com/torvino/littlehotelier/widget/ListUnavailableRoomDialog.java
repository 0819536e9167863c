/*
 * Shows a full-width, untitled dialog that lists the reservation room types reported as
 * unavailable, with one UnavailableRoomView row per entry, and offers close and edit-rooms
 * buttons. The constructor builds the window and then calls init, which fills the rows and wires
 * the buttons. show and dismiss act only when the dialog is in the opposite state. Each button
 * press dismisses the dialog first and then notifies the optional OnUnavailabeRoomListener. The
 * listener can be registered any time before the click, because each handler reads the field when
 * it runs.
 */
package com.torvino.littlehotelier.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.model.data.roomtype.ReservationRoomType;

import java.util.ArrayList;

public class ListUnavailableRoomDialog {
    private Context mContext;
    private Dialog dialog;
    LinearLayout mLayoutListUnavailableRoomContainer;
    ArrayList<ReservationRoomType> mListUnAvailableRoomType;
    OnUnavailabeRoomListener mOnUnavailabeRoomListener;
    /**
     * Replaces any earlier listener; with null, the buttons only dismiss the dialog.
     */
    public void setOnReservationSuccess(OnUnavailabeRoomListener onUnavailabeRoomListener) {
        this.mOnUnavailabeRoomListener = onUnavailabeRoomListener;
    }
    public interface OnUnavailabeRoomListener {
        void onCancel();
        void onEditRooms();
    }

    public ListUnavailableRoomDialog(Context mContext, ArrayList<ReservationRoomType> listUnAvailableRoomType) {
        this.mContext = mContext;
        this.mListUnAvailableRoomType = listUnAvailableRoomType;
        dialog = new Dialog(mContext);
        // The animation is set on the window attributes before they are copied below, so the copy
        // keeps it.
        dialog.getWindow().getAttributes().windowAnimations = R.style.SucessDialogAnimation;
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_list_not_available_room);
        // Touches outside the dialog are ignored, but the back key is not blocked here.
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the current attributes so that only the width changes and the animation set above
        // is kept.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        // A fully transparent background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        init();
    }

    private void init() {
        mLayoutListUnavailableRoomContainer = (LinearLayout) dialog.findViewById(R.id.list_rooms_unavailable);
        // Clears any children the layout declares, so only rows built from the list remain; a null
        // or empty list leaves the container empty.
        mLayoutListUnavailableRoomContainer.removeAllViews();
        if(mListUnAvailableRoomType != null) {
            for (int i = 0; i < mListUnAvailableRoomType.size(); i++) {
                UnavailableRoomView view = new UnavailableRoomView(mContext);
                view.setReservationRoomType(mListUnAvailableRoomType.get(i));
                mLayoutListUnavailableRoomContainer.addView(view);
            }
        }
        // Both close buttons behave the same way: each handler reports the click to HeapInternal,
        // dismisses, then reports onCancel.
        dialog.findViewById(R.id.btn_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
                dialog.dismiss();
                if(mOnUnavailabeRoomListener != null){
                    mOnUnavailabeRoomListener.onCancel();
                }
            }
        });
        dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
                dialog.dismiss();
                if(mOnUnavailabeRoomListener != null){
                    mOnUnavailabeRoomListener.onCancel();
                }
            }
        });
        // Dismisses the same way but reports onEditRooms instead of onCancel.
        dialog.findViewById(R.id.btn_edit_rooms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
                dialog.dismiss();
                if(mOnUnavailabeRoomListener != null){
                    mOnUnavailabeRoomListener.onEditRooms();
                }
            }
        });
    }


    /**
     * Does nothing if the dialog is already showing, so repeated calls are harmless.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
    public void dismiss(){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
