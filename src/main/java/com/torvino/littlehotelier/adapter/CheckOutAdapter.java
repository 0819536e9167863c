/*
 * Feeds a RecyclerView with one row per CheckOut record. Each row shows the guest name, the
 * formatted start and end dates and the room, or an unallocated marker. It also has a
 * status-dependent call-to-action icon and label. The row background is green or red depending on
 * payment status. setCheckOutList swaps in a new list and redraws every row, and getItemCount
 * treats a null list as empty. Text goes through Heap's setText wrappers, and the call-to-action
 * click is only recorded by Heap.
 */
package com.torvino.littlehotelier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.constant.PaymentStatus;
import com.torvino.littlehotelier.constant.ReservationStatus;
import com.torvino.littlehotelier.model.data.CheckOut;
import com.torvino.littlehotelier.util.DateTimeUtils;

import java.util.List;

public class CheckOutAdapter extends RecyclerView.Adapter<CheckOutAdapter.CheckInViewHolder> {

    /**
     * Used for colours, drawables and date formatting while binding rows.
     */
    private Context mContext;
    /**
     * Held as given and may be null. Changes to it show on screen only after setCheckOutList or
     * another notify call.
     */
    private List<CheckOut> checkOutList;
    OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public CheckOutAdapter(Context context, List<CheckOut> checkInList) {
        mContext = context;
        this.checkOutList = checkInList;
    }

    @Override
    public CheckInViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_check_out, parent, false);
        return new CheckInViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CheckInViewHolder holder, final int position) {
        CheckOut checkIn = checkOutList.get(position);

        HeapInternal.suppress_android_widget_TextView_setText(holder.tvGuestName, checkIn.getGuestName());

        // A status other than the three cases leaves the icon, colour and label as the recycled
        // holder last had them.
        switch (checkIn.getReservationStatus()) {
            case ReservationStatus.CONFIRM:
                holder.imgCTACheckIn.setImageResource(R.drawable.check_in_icon);
                holder.tvCTACheckIn.setTextColor(mContext.getResources().getColor(R.color.colorCloseRoomBg));
                HeapInternal.suppress_android_widget_TextView_setText(holder.tvCTACheckIn, R.string.string_check_in);
                break;
            case ReservationStatus.CHECKED_IN:
                holder.imgCTACheckIn.setImageResource(R.drawable.check_out_icon);
                holder.tvCTACheckIn.setTextColor(mContext.getResources().getColor(R.color.colorCloseRoomBg));
                HeapInternal.suppress_android_widget_TextView_setText(holder.tvCTACheckIn, R.string.string_check_out);
                break;
            case ReservationStatus.CHECKED_OUT:
                holder.imgCTACheckIn.setImageResource(R.drawable.checked_out_icon);
                holder.tvCTACheckIn.setTextColor(mContext.getResources().getColor(R.color.colorTabTextSelected));
                HeapInternal.suppress_android_widget_TextView_setText(holder.tvCTACheckIn, R.string.string_checked_out);
                break;
        }
        // Set reservation item bg color
        String paymentStatus = checkIn.getPaymentStatus();
        // Calling equalsIgnoreCase on the constant means a null status gives the red background,
        // and any letter case of the paid value gives the green one.
        if (PaymentStatus.PAID.equalsIgnoreCase(paymentStatus)) {
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.reservation_item_green_bg));
        } else {
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.reservation_item_red_bg));
        }
        // Both dates go through DateTimeUtils.getReservationDateStr with the context, so the start
        // and end dates share one format.
        HeapInternal.suppress_android_widget_TextView_setText(holder.tvStartDate, DateTimeUtils.getReservationDateStr(checkIn.getCheckInDate(), mContext));
        HeapInternal.suppress_android_widget_TextView_setText(holder.tvEndDate, DateTimeUtils.getReservationDateStr(checkIn.getCheckOutDate(), mContext));
        // Unallocated state
        if (ReservationStatus.UNALLOCATED.equals(checkIn.getRoomInformation())) {
            holder.layoutUnallocated.setVisibility(View.VISIBLE);
            holder.tvRoomAllocatedInfo.setVisibility(View.GONE);
            // The room text is still set even though the view is hidden in this branch.
            HeapInternal.suppress_android_widget_TextView_setText(holder.tvRoomAllocatedInfo, checkIn.getRoomInformation());
        } else {// Allocated
            holder.layoutUnallocated.setVisibility(View.GONE);
            holder.tvRoomAllocatedInfo.setVisibility(View.VISIBLE);
            HeapInternal.suppress_android_widget_TextView_setText(holder.tvRoomAllocatedInfo, checkIn.getRoomInformation());
        }
        // Sets the guest name a second time with the same value as the first call.
        HeapInternal.suppress_android_widget_TextView_setText(holder.tvGuestName, checkIn.getGuestName());

        // Each bind replaces the previous listener. The click is recorded by Heap and nothing else
        // happens.
        holder.btnCTACheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
            }
        });
    }

    /**
     * Replaces the list reference and rebinds every visible row through notifyDataSetChanged.
     */
    public void setCheckOutList(List<CheckOut> checkInList) {
        this.checkOutList = checkInList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder never reads from it.
        return checkOutList == null ? 0 : checkOutList.size();
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter. ButterKnife.bind in the
     * constructor fills the annotated fields.
     */
    public class CheckInViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_guest_name)
        public TextView tvGuestName;

        @BindView(R.id.btn_edit_guest_name)
        public View btnEditGuestName;

        @BindView(R.id.layout_reservation_info)
        View layoutReservationInfo;

        @BindView(R.id.tv_start_date)
        TextView tvStartDate;

        @BindView(R.id.tv_end_date)
        TextView tvEndDate;

        @BindView(R.id.layout_adult_child_infant)
        View layoutAdultChildInfant;

        @BindView(R.id.layout_unallocated)
        View layoutUnallocated;

        @BindView(R.id.tv_room)
        TextView tvRoomAllocatedInfo;

        @BindView(R.id.layout_call_to_action)
        View btnCTACheckIn;

        @BindView(R.id.img_cta)
        ImageView imgCTACheckIn;

        @BindView(R.id.tv_cta)
        TextView tvCTACheckIn;

        public CheckInViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * The index passed is the row's adapter position.
     */
    public interface OnClickItemListener {
        void onClick(int index);
    }
}
