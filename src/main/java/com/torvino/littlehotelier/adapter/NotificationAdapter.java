/*
 * Lists Role entries as notification choices with a checked or unchecked icon and bold text for
 * checked ones, and reports row taps by position. The check state is each Role's selected flag,
 * read at bind time, so changes appear only after a notify call. Rows use the hotel item layout
 * and find their text and icon views by id.
 */
package com.torvino.littlehotelier.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.model.data.Role;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.HotelViewHolder> {

    public interface OnClickItemListener {
        void onClick(int position);
    }

    /**
     * Held by reference; a null list shows zero rows.
     */
    private List<Role> moviesList;

    OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public NotificationAdapter(List<Role> moviesList) {
        this.moviesList = moviesList;
    }

    @Override
    public NotificationAdapter.HotelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_hotel, parent, false);

        return new HotelViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final HotelViewHolder holder, final int position) {
        Role movie = moviesList.get(position);
        holder.tvNotificationName.setText(movie.getPropertyName());
        // Each branch sets both the icon and the typeface, so a recycled row drops the previous
        // item's state.
        if (movie.selected) {
            holder.iconSelectedStatus.setImageResource(R.drawable.ico_check_notification);
            holder.tvNotificationName.setTypeface(null, Typeface.BOLD);
        } else {
            holder.iconSelectedStatus.setImageResource(R.drawable.ico_uncheck_notification);
            holder.tvNotificationName.setTypeface(null, Typeface.NORMAL);
        }

        // The captured position is the one from this bind; a tap with no listener set does
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return moviesList == null ? 0 : moviesList.size();
    }

    /**
     * ViewHolder class
     */
    public class HotelViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNotificationName;
        public ImageView iconSelectedStatus;

        /**
         * Views are found once when the holder is created and reused on each bind.
         */
        public HotelViewHolder(View view) {
            super(view);
            tvNotificationName = view.findViewById(R.id.tv_notification_name);
            iconSelectedStatus = view.findViewById(R.id.icon_select_status);
        }
    }
}
