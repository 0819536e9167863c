/*
 * Shows reservations in a RecyclerView, one row per entity. Each row shows the guest name,
 * check-in and check-out dates, room allocation, a status button, and a background that reflects
 * payment. onCreateViewHolder inflates a row whose holder binds its views by id. onBindViewHolder
 * then reads the entity at that position and sets every part of the row. Taps on the row or on the
 * status button reach an optional OnClickItemListener as positions. The list is held by reference;
 * setReservationEntityList swaps it and redraws all rows, and a null list shows as empty.
 */
package com.torvino.littlehotelier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.constant.PaymentStatus;
import com.torvino.littlehotelier.constant.ReservationStatus;
import com.torvino.littlehotelier.model.data.ReservationEntity;
import com.torvino.littlehotelier.util.DateTimeUtils;

import java.util.List;

public class ReservationAdapter extends RecyclerView.Adapter<ReservationAdapter.CheckInViewHolder> {

    private Context mContext;
    private List<ReservationEntity> reservationEntityList;
    /**
     * Optional; while it is null, both kinds of tap are ignored.
     */
    OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * The list is stored by reference, not copied. It may be null, which getItemCount treats as
     * zero rows.
     */
    public ReservationAdapter(Context context, List<ReservationEntity> reservationEntityList) {
        this.mContext = context;
        this.reservationEntityList = reservationEntityList;
    }

    @NonNull
    @Override
    public CheckInViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_check_in, parent, false);
        return new CheckInViewHolder(view);
    }

    /**
     * Both callbacks receive the position that was captured when the row was last bound.
     */
    public interface OnClickItemListener {
        void onClick(int position);

        void onCTAClick(int position);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckInViewHolder holder, int position) {
        // The position is always below getItemCount, so the lookup stays inside the list.
        ReservationEntity reservationEntity = reservationEntityList.get(position);
        holder.tvGuestName.setText(reservationEntity.getGuestName());

        final String reservationStatus = reservationEntity.getReservationStatus();
        // A String switch throws on a null status. A status matching none of the three cases
        // leaves the icon and text as the row's previous binding left them.
        switch (reservationStatus) {
            // User hasn't checked in to this room yet: Display "Check In" button.
            case ReservationStatus.CONFIRM:
                holder.imgCTACheckIn.setImageResource(R.drawable.check_in_icon);
                holder.tvCTACheckIn.setTextColor(mContext.getResources().getColor(R.color.colorCloseRoomBg));
                holder.tvCTACheckIn.setText(R.string.string_check_in);
                break;

            // User has already checked in to this room and not yet checked out: Display "Check Out" button.
            case ReservationStatus.CHECKED_IN:
                holder.imgCTACheckIn.setImageResource(R.drawable.icon_check_out_active);
                holder.tvCTACheckIn.setTextColor(mContext.getResources().getColor(R.color.colorCloseRoomBg));
                holder.tvCTACheckIn.setText(R.string.string_check_out);
                break;

            // User has already checked out from this room: Display "Checked out" (disabled) button.
            case ReservationStatus.CHECKED_OUT:
                holder.imgCTACheckIn.setImageResource(R.drawable.checked_out_icon);
                holder.tvCTACheckIn.setTextColor(mContext.getResources().getColor(R.color.colorTabTextSelected));
                holder.tvCTACheckIn.setText(R.string.string_checked_out);
                break;
        }

        // Calling equalsIgnoreCase on the constant means a null payment status does not throw.
        // Null or any value other than paid, in any letter case, gives the red background.
        if (PaymentStatus.PAID.equalsIgnoreCase(reservationEntity.getPaymentStatus())) {
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.reservation_item_green_bg));
        } else {
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.reservation_item_red_bg));
        }

        // Both dates go through the same formatter, which needs the context, presumably for
        // resources or locale.
        holder.tvStartDate.setText(DateTimeUtils.getReservationDateStr(reservationEntity.getCheckInDate(), mContext));
        holder.tvEndDate.setText(DateTimeUtils.getReservationDateStr(reservationEntity.getCheckOutDate(), mContext));

        // When the room information equals the unallocated marker, ignoring case, the unallocated
        // layout shows instead of the room text. Both branches set both visibilities because
        // recycled rows keep their old state.
        if (ReservationStatus.UNALLOCATED.equalsIgnoreCase(reservationEntity.getRoomInformation())) {
            holder.layoutUnallocated.setVisibility(View.VISIBLE);
            holder.tvRoomAllocatedInfo.setVisibility(View.GONE);
        } else {
            holder.layoutUnallocated.setVisibility(View.GONE);
            holder.tvRoomAllocatedInfo.setVisibility(View.VISIBLE);
            holder.tvRoomAllocatedInfo.setText(reservationEntity.getRoomInformation());
        }

        // The status is read again at click time. Only confirmed or checked-in reservations fire
        // onCTAClick, so a checked-out row's button does nothing.
        holder.btnCTACheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((ReservationStatus.CHECKED_IN.equals(reservationEntity.getReservationStatus()) ||
                        ReservationStatus.CONFIRM.equals(reservationEntity.getReservationStatus())
                ) && onClickItemListener != null) {
                    onClickItemListener.onCTAClick(position);
                }
            }
        });

        // A row tap is forwarded for every status whenever a listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClick(position);
                }
            }
        });
    }

    /**
     * Swaps the list reference and redraws every row. A null list empties the view.
     */
    public void setReservationEntityList(List<ReservationEntity> reservationEntityList) {
        this.reservationEntityList = reservationEntityList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (reservationEntityList == null) {
            return 0;
        }
        return reservationEntityList.size();
    }

    /**
     * ButterKnife.bind in the constructor fills these fields from the ids on their annotations, so
     * each id must exist in the inflated row layout.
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

        public CheckInViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
