/*
 * Shows one room added to a reservation, with its guest counts, room name and a money total, and
 * turns taps on its delete and edit controls into ReservationRoomActionEvent posts on the default
 * EventBus. Every constructor inflates the row layout and wires both listeners, so the listeners
 * exist before any data is set. setReservationRoomData stores the room type and list position that
 * the listeners later read when they build events. setTotals fills the amount on its own.
 */
package com.torvino.littlehotelier.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.event.ReservationRoomActionEvent;
import com.torvino.littlehotelier.model.data.reservation.Totals;
import com.torvino.littlehotelier.model.data.roomtype.ReservationRoomType;

import org.greenrobot.eventbus.EventBus;

public class AddedReservationRoomView extends RelativeLayout {
    TextView mTvNumberAdult;

    TextView mTvNumberChild;

    TextView mTvMoney;

    TextView mTvRatePlan;

    TextView mTvRoomTypeAndNumber;

    TextView mTvNumberInfant;

    View mBtnDelete;

    View mBtnEdit;

    private View mView;

    private ReservationRoomType mReservationRoomType;
    /**
     * List position sent with edit events; it stays -1 until setReservationRoomData is called, so
     * an edit tap before that posts position -1.
     */
    private int position=-1;
    public AddedReservationRoomView(Context context) {
        super(context);
        init();
    }

    public AddedReservationRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddedReservationRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AddedReservationRoomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Writes the totals' room total into the money view, which is the only place this class sets
     * the amount.
     */
    public void setTotals(Totals totals){
        mTvMoney.setText(totals.getRoomTotal());
    }

    /**
     * The type and position are stored before the null check, so passing null clears the room the
     * listeners send while the text views keep what they showed before.
     */
    public void setReservationRoomData(ReservationRoomType type,int position) {

        this.mReservationRoomType = type;
        this.position=position;
        if(null == type) return;
        mTvNumberAdult.setText(String.valueOf(mReservationRoomType.getNumberAdults()));
        mTvNumberChild.setText(String.valueOf(mReservationRoomType.getNumberChildren()));
        mTvNumberInfant.setText(String.valueOf(mReservationRoomType.getNumberInfants()));
        // A missing room name becomes empty text rather than the literal "null" that
        // String.valueOf would produce.
        if (mReservationRoomType.getRoomName() != null) {
            mTvRoomTypeAndNumber.setText(String.valueOf(mReservationRoomType.getRoomName()));
        } else {
            mTvRoomTypeAndNumber.setText("");
        }

    }

    private void init() {
        // Inflating with this as root attaches the layout's children to this view, so findViewById
        // on mView searches them.
        mView = inflate(getContext(), R.layout.layout_room_added_reservation_item, this);
        mTvRoomTypeAndNumber = (TextView) mView.findViewById(R.id.tv_room_name);
        mTvNumberAdult = (TextView) mView.findViewById(R.id.tv_num_adult);
        mTvNumberChild = (TextView) mView.findViewById(R.id.tv_num_child);
        mTvNumberInfant = (TextView) mView.findViewById(R.id.tv_num_infant);
        mTvMoney = (TextView) mView.findViewById(R.id.tv_money);
        mBtnDelete = mView.findViewById(R.id.iv_delete);
        mBtnEdit = mView.findViewById(R.id.layout_edit);

        mBtnDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ReservationRoomActionEvent event=new ReservationRoomActionEvent();
                // 1 = remove room
                event.action= 1;
                // The remove event carries the room type set last and leaves position unset,
                // unlike the edit event.
                event.reservationRoomType=mReservationRoomType;
                event.activity= 0;
                EventBus.getDefault().post(event);
            }
        });
        mBtnEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ReservationRoomActionEvent event=new ReservationRoomActionEvent();
                event.reservationRoomType=mReservationRoomType;
                // 0 = edit room
                event.action= 0;
                event.position=position;
                event.activity= 0;
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }
}
