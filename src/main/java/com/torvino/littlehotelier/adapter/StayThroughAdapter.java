/*
 * Shows stay-through reservations in a RecyclerView, one card per StayThrough. onCreateViewHolder
 * inflates the item layout, and CheckInViewHolder binds its views by id. onBindViewHolder fills
 * those views from the StayThrough at the position: the guest name, a call-to-action icon, label
 * and colour chosen by reservation status, a green or red background chosen by payment status, the
 * formatted stay dates and the room information. The list is kept by reference and can be replaced
 * through setStayThroughList, which redraws every row.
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
import com.torvino.littlehotelier.model.data.StayThrough;
import com.torvino.littlehotelier.util.DateTimeUtils;

import java.util.List;

public class StayThroughAdapter extends RecyclerView.Adapter<StayThroughAdapter.CheckInViewHolder> {

    private List<StayThrough> checkOutList;
    private Context mContext;


    OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener){
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * The list is stored as given, not copied, and may be null until setStayThroughList supplies
     * one.
     */
    public StayThroughAdapter(Context context, List<StayThrough> checkOutList){
        this.mContext = context;
        this.checkOutList = checkOutList;
    }

    @NonNull
    @Override
    public CheckInViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, but parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_stay_through, parent, false);
        return new CheckInViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckInViewHolder holder, final int position) {
        StayThrough stayThrough = checkOutList.get(position);
        holder.tvGuestName.setText(stayThrough.getGuestName());

        // Only the three listed statuses change the call-to-action views; for any other value,
        // such as UNALLOCATED, those views keep whatever they already show.
        switch (stayThrough.getReservationStatus()){
            case ReservationStatus.CONFIRM:
                holder.imgCTACheckIn.setImageResource(R.drawable.check_in_icon);
                holder.tvCTACheckIn.setTextColor(mContext.getResources().getColor(R.color.colorCloseRoomBg));
                holder.tvCTACheckIn.setText("Check-In");
                break;

            case ReservationStatus.CHECKED_IN:
                holder.imgCTACheckIn.setImageResource(R.drawable.check_out_icon);
                holder.tvCTACheckIn.setTextColor(mContext.getResources().getColor(R.color.colorCloseRoomBg));
                holder.tvCTACheckIn.setText("Check-Out");
                break;

            case ReservationStatus.CHECKED_OUT:
                holder.imgCTACheckIn.setImageResource(R.drawable.checked_out_icon);
                holder.tvCTACheckIn.setTextColor(mContext.getResources().getColor(R.color.colorTabTextSelected));
                holder.tvCTACheckIn.setText("Checked-Out");
                break;
        }

        // Calling equalsIgnoreCase on the constant means a null payment status gives false. Any
        // status other than paid, including PARTIALLY_PAID, gets the red background.
        if (PaymentStatus.PAID.equalsIgnoreCase(stayThrough.getPaymentStatus())) {
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.reservation_item_green_bg));
        } else {
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.reservation_item_red_bg));
        }

        // Both dates go through DateTimeUtils with the context, so the start and end dates have
        // the same format.
        holder.tvStartDate.setText(DateTimeUtils.getReservationDateStr(stayThrough.getCheckInDate(), mContext));
        holder.tvEndDate.setText(DateTimeUtils.getReservationDateStr(stayThrough.getCheckOutDate(),  mContext));

        // Every row in this list hides the unallocated block and shows the room text instead.
        holder.layoutUnallocated.setVisibility(View.GONE);
        holder.tvRoomAllocatedInfo.setVisibility(View.VISIBLE);

        holder.tvRoomAllocatedInfo.setText(stayThrough.getRoomInformation());

        holder.btnCTACheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Swaps the reference and calls notifyDataSetChanged, which rebinds all visible rows because
     * no per-item change is computed.
     */
    public void setStayThroughList(List<StayThrough> checkOutList){
        this.checkOutList = checkOutList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can start empty and be filled later.
        return checkOutList == null ? 0 : checkOutList.size();
    }

    /**
     * The fields are left non-private so ButterKnife.bind can assign them from the item view.
     */
    public class CheckInViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_guest_name) public TextView tvGuestName;
        @BindView(R.id.btn_edit_guest_name) public View btnEditGuestName;

        @BindView(R.id.layout_reservation_info) View layoutReservationInfo;

        @BindView(R.id.tv_start_date) TextView tvStartDate;
        @BindView(R.id.tv_end_date) TextView tvEndDate;

        @BindView(R.id.layout_adult_child_infant) View layoutAdultChildInfant;

        @BindView(R.id.layout_unallocated) View layoutUnallocated;

        @BindView(R.id.tv_room) TextView tvRoomAllocatedInfo;

        @BindView(R.id.layout_call_to_action) View btnCTACheckIn;
        @BindView(R.id.img_cta) ImageView imgCTACheckIn;
        @BindView(R.id.tv_cta) TextView tvCTACheckIn;

        public CheckInViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback that receives the adapter position of the clicked row.
     */
    public interface OnClickItemListener {
        void onClick(int position);
    }
}
