/*
 * Feeds a RecyclerView with one row per Room. Each row shows the room type and number and the
 * first picture's thumbnail, loaded by Picasso, with a placeholder while loading or when there is
 * no thumbnail. Tapping a row's action button reports its position to the listener, if one is set.
 * setRoomList swaps the list and rebinds every row, and a null list counts as empty.
 */
package com.torvino.littlehotelier.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.model.data.roomtype.Room;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CloseRoomAdapter extends RecyclerView.Adapter<CloseRoomAdapter.ViewHolder> {

    private Context mContext;
    private List<Room> closedRoomList;
    OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public CloseRoomAdapter(Context context, List<Room> closedRoomList) {
        mContext = context;
        this.closedRoomList = closedRoomList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_close_room_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Null entries are allowed. Their text is not set, so a recycled holder keeps the previous
        // room's type and name, and the image shows the placeholder.
        Room roomData = closedRoomList.get(position);
        if(roomData != null){
            HeapInternal.suppress_android_widget_TextView_setText(holder.tvRoomType, roomData.getRoomTypeName());
            HeapInternal.suppress_android_widget_TextView_setText(holder.tvRoomName, roomData.getRoomNumber());
        }
        // The listener captures the position at bind time. setRoomList rebinds every row, so the
        // reported index stays matched to the list it replaces.
        holder.btnCloseRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                // Before a listener is set, a click is only recorded by Heap.
                if (onClickItemListener != null) {
                    onClickItemListener.onClick(position);
                }
            }
        });
        // Loads only when there is at least one picture and its thumbnail is non-empty. For
        // example, a single picture with an empty thumbnail gets the placeholder.
        if (roomData != null && roomData.getPictures() != null && roomData.getPictures().size() > 0 && !TextUtils.isEmpty(roomData.getPictures().get(0).getThumbnail())) {
            Picasso.get()
                    .load(roomData.getPictures().get(0).getThumbnail())
                    .placeholder(R.drawable.default_image_2)
                    .into(holder.mImgRoom);
        } else {
            // Cancels any load still pending for this recycled image view, so an earlier row's
            // thumbnail cannot replace the placeholder when it arrives.
            Picasso.get().cancelRequest(holder.mImgRoom);
            holder.mImgRoom.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.default_image_2));
        }
    }

    public void setRoomList(List<Room> closedRoomList) {
        this.closedRoomList = closedRoomList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list, so binding never reads from null.
        return closedRoomList == null ? 0 : closedRoomList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvRoomType)
        public TextView tvRoomType;

        @BindView(R.id.tvRoomName)
        public TextView tvRoomName;

        @BindView(R.id.img_room)
        ImageView mImgRoom;

        @BindView(R.id.layout_call_to_action)
        public View btnCloseRoom;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public interface OnClickItemListener {
        void onClick(int index);
    }
}
