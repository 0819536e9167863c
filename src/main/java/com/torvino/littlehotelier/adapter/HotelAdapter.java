/*
 * Lists properties from Role entries with a selected or unselected marker and reports row taps by
 * position. Selection comes from each Role's selected flag, read at bind time, so a caller that
 * changes the flags must notify the adapter before the icons and bold text update.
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

public class HotelAdapter extends RecyclerView.Adapter<HotelAdapter.HotelViewHolder> {

    public interface OnClickItemListener {
        void onClick(int position);
    }

    /**
     * Held by reference rather than copied; a null list yields zero rows.
     */
    private List<Role> moviesList;

    OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public HotelAdapter(List<Role> moviesList) {
        this.moviesList = moviesList;
    }

    @Override
    public HotelAdapter.HotelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_hotel, parent, false);

        return new HotelViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final HotelViewHolder holder, final int position) {
        Role movie = moviesList.get(position);
        holder.hotelName.setText(movie.getPropertyName());
        // Both branches set the icon and the typeface, so a recycled row never keeps the previous
        // item's look.
        if (movie.selected) {
            holder.selectHotelIcon.setImageResource(R.drawable.icon_selected);
            holder.hotelName.setTypeface(null, Typeface.BOLD);
        } else {
            holder.selectHotelIcon.setImageResource(R.drawable.icon_unselect);
            holder.hotelName.setTypeface(null, Typeface.NORMAL);
        }

        // Position is captured when the row is bound; the listener is looked up at tap time, and a
        // null listener ignores the tap.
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
        public TextView hotelName;
        public ImageView selectHotelIcon;

        public HotelViewHolder(View view) {
            super(view);
            // Views are found once per holder and reused on every later bind of that holder.
            hotelName = view.findViewById(R.id.tv_hotel_name);
            selectHotelIcon = view.findViewById(R.id.icon_select_status);
        }
    }
}
