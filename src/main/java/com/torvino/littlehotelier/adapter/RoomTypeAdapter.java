/*
 * Shows room types in a RecyclerView. Each row has a name, the first picture, a manual-rate button
 * and one RatePlanView per rate plan, rebuilt at every bind. The adapter holds the currency and
 * the list of already-added reservation room types, and hands both to every rate-plan view.
 * setAddedReservationRoomType redraws all rows, but setCurrency does not, so the currency should
 * be set before rows bind. Taps on a plan's add-room view or on the manual-rate button reach an
 * optional OnClickItemListener with the room type, a plan index and a manual-rate flag.
 */
package com.torvino.littlehotelier.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.model.data.Currency;
import com.torvino.littlehotelier.model.data.roomtype.ReservationRoomType;
import com.torvino.littlehotelier.widget.RatePlanView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RoomTypeAdapter extends RecyclerView.Adapter<RoomTypeAdapter.RoomTypeViewHolder> {
    private List<ReservationRoomType> roomTypeList;
    private Context mContext;
    /**
     * Plan count used when a room type has no plan list, so no plan views are drawn.
     */
    private final int INIT_SIZE = 0;
    private Currency mCurrency;
    OnClickItemListener onClickItemListener;
    /**
     * Given to every RatePlanView; it stays null until setAddedReservationRoomType is called.
     */
    ArrayList<ReservationRoomType> mListAddedReservationRoomType;

    public RoomTypeAdapter(List<ReservationRoomType> roomTypeList, Context context) {
        this.roomTypeList = roomTypeList;
        this.mContext = context;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setRoomTypeList(List<ReservationRoomType> roomTypeList) {
        this.roomTypeList = roomTypeList;
        notifyDataSetChanged();
    }

    /**
     * Triggers no redraw, so rows already bound keep the old currency until they are bound again.
     */
    public void setCurrency(Currency currency) {
        this.mCurrency = currency;
    }

    @NonNull
    @Override
    public RoomTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_room_type_item, parent, false);
        return new RoomTypeViewHolder(view);
    }

    public interface OnClickItemListener {
        /**
         * RatePlanPosition is the plan's index in the room type's list for an add-room tap. For
         * the manual-rate button it is -1, with isManualRate true.
         */
        void onShowAddRoom(ReservationRoomType reservationRoomType, int RatePlanPosition, boolean isManualRate);
    }

    @Override
    public void onBindViewHolder(@NonNull RoomTypeViewHolder holder, int position) {
        ReservationRoomType roomType = roomTypeList.get(position);
        holder.tvRoomType.setText(roomType.getRoomTypeName());

        int ratePlanSize = INIT_SIZE;
        if (roomType.getRatePlans() != null) {
            ratePlanSize = roomType.getRatePlans().size();
        }

        // Only a non-empty standard URL on the first picture is loaded. The default image shows
        // while loading and on error.
        if (roomType.getPictures() != null && roomType.getPictures().size() > 0 &&
                !TextUtils.isEmpty(roomType.getPictures().get(0).getStandard())) {
            Picasso.get()
                    .load(roomType.getPictures().get(0).getStandard())
                    .placeholder(R.drawable.default_image_4)
                    .error(R.drawable.default_image_4)
                    .into(holder.roomTypeImage);
        } else {
            // A recycled row may still have a load pending for an earlier room type. Cancelling it
            // keeps that load from replacing the default image.
            Picasso.get().cancelRequest(holder.roomTypeImage);
            holder.roomTypeImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.default_image_4));
        }

        // Plan views from the row's previous binding are removed first; otherwise recycled rows
        // would stack old and new plans.
        holder.layoutRatePlan.removeAllViews();
        for (int i = 0; i < ratePlanSize; i++) {
            RatePlanView ratePlanView = new RatePlanView(mContext);
            ratePlanView.setCurrency(mCurrency);
            ratePlanView.setRatePlan(roomType.getRatePlans().get(i));
            ratePlanView.setCalculatedReservation(mListAddedReservationRoomType);
            holder.layoutRatePlan.addView(ratePlanView);

            // The anonymous listener needs an effectively final copy of the loop index. For
            // example, a tap on the third plan reports 2.
            final int finalIterationPos = i;
            ratePlanView.getAddRoomView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickItemListener != null) {
                        onClickItemListener.onShowAddRoom(roomType, finalIterationPos, false);
                    }
                }
            });

            // Only the last plan view gets the manual-rate reservation for this room type id. With
            // three plans that is index 2, and with none it is never added.
            if (i == ratePlanSize - 1) {
                ratePlanView.addManualRateReservation(roomType.getId());
            }
        }

        holder.btnSetManualRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListener != null) {
                    onClickItemListener.onShowAddRoom(roomType, -1, true);
                }
            }
        });
    }

    /**
     * Stores the list by reference and redraws all rows so every plan view receives it.
     */
    public void setAddedReservationRoomType(ArrayList<ReservationRoomType> listAddedReservationRoomType) {
        this.mListAddedReservationRoomType = listAddedReservationRoomType;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (roomTypeList == null) {
            return 0;
        }
        return roomTypeList.size();
    }

    public class RoomTypeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_room_type)
        ImageView roomTypeImage;
        @BindView(R.id.tv_room_type)
        TextView tvRoomType;
        @BindView(R.id.btn_set_manual_rate)
        View btnSetManualRate;
        @BindView(R.id.layout_rate_plan)
        LinearLayout layoutRatePlan;

        public RoomTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
