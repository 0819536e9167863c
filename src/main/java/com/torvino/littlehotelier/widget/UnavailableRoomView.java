package com.torvino.littlehotelier.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.torvino.littlehotelier.model.data.roomtype.ReservationRoomType;
import com.torvino.littlehotelier.util.StringStyleUtils;

/**
 * One row of the list of added rooms that are no longer free for the new dates: the room type and
 * the room.
 */
public class UnavailableRoomView extends AppCompatTextView {

    public UnavailableRoomView(Context context) {
        super(context);
    }

    public UnavailableRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReservationRoomType(ReservationRoomType reservationRoomType) {
        setText(StringStyleUtils.getRoomTypeAndNumberStyleText(reservationRoomType.getRoomTypeName(),
                reservationRoomType.getSelectedRoomName()));
    }
}
