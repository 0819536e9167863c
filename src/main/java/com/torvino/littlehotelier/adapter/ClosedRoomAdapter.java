/*
 * Shows closed rooms in a RecyclerView, one row per ClosedRoom, and passes taps on a row's action
 * area to a listener by position. Each holder binds its views through ButterKnife when it is
 * created; onBindViewHolder then fills the text and loads the first picture through Picasso.
 * setClosedRooms swaps the list and redraws every row, and a null list shows nothing.
 */
package com.torvino.littlehotelier.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.model.data.ClosedRoom;
import com.torvino.littlehotelier.util.StringStyleUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ClosedRoomAdapter extends RecyclerView.Adapter<ClosedRoomAdapter.CheckInViewHolder> {

    public interface OnClickItemListener {
        void onClick(int position);
    }

    private List<ClosedRoom> closedRoomList;
    private Context mContext;

    /**
     * Optional; when null, taps are ignored. It is read at tap time, so setting it after rows are
     * bound still takes effect.
     */
    OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * Keeps the given list itself, so later edits to it appear only after a notify call.
     */
    public ClosedRoomAdapter(Context context, List<ClosedRoom> closedRoomList) {
        this.mContext = context;
        this.closedRoomList = closedRoomList;
    }

    @Override
    public ClosedRoomAdapter.CheckInViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_closed_room, parent, false);

        return new CheckInViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CheckInViewHolder holder, final int position) {
        ClosedRoom closedRoom = closedRoomList.get(position);

        // A null entry leaves the recycled holder's old text and image in place; only the click
        // listener below is reset.
        if (closedRoom != null) {
            holder.tvRoomType.setText(StringStyleUtils.getRoomTypeAndNumberStyleTextInverse(closedRoom.getRoomTypeName(), closedRoom.getRoomNumber()));
            holder.tvReasonClose.setText(closedRoom.getDescription());
            // The image loads only when a first picture exists and its standard URL is non-empty
            // and valid; an empty picture list or a blank string falls to the else branch.
            if (closedRoom.getPictures() != null
                    && closedRoom.getPictures().size() > 0
                    && !TextUtils.isEmpty(closedRoom.getPictures().get(0).getStandard())
                    && URLUtil.isValidUrl(closedRoom.getPictures().get(0).getStandard())) {
                Picasso.get().load(closedRoom.getPictures().get(0).getStandard())
                        .placeholder(R.drawable.default_image_2)
                        .error(R.drawable.default_image_2)
                        .into(holder.imgThumbnail);
            } else {
                // Cancelling first stops an earlier request for this recycled ImageView from
                // finishing later and replacing the default image.
                Picasso.get().cancelRequest(holder.imgThumbnail);
                holder.imgThumbnail.setImageResource(R.drawable.default_image_2);
            }
        }

        // The listener captures position at bind time, so it reports the index the row had when it
        // was last bound.
        holder.btnEditClosedRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClick(position);
                }
            }
        });
    }

    public void setClosedRooms(List<ClosedRoom> closedRoomList) {
        this.closedRoomList = closedRoomList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return closedRoomList == null ? 0 : closedRoomList.size();
    }

    /**
     * ViewHolder class
     */
    public class CheckInViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvRoomType)
        public TextView tvRoomType;
        @BindView(R.id.tvRoomName)
        public TextView tvRoomName;
        @BindView(R.id.tvReasonClose)
        public TextView tvReasonClose;
        @BindView(R.id.img_room)
        public ImageView imgThumbnail;
        @BindView(R.id.layout_call_to_action)
        public View btnEditClosedRoom;

        public CheckInViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
