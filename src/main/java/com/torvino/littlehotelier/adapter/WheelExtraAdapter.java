/*
 * Supplies the rows of a wheel picker whose items are styled SpannableStringBuilder texts.
 * bindView reuses a recycled row when one is passed in, getting its TextView from the ViewHolder
 * stored as the view tag. Otherwise it inflates item_extra and tags the row with a new holder. It
 * then shows the item at the position from the inherited list mList.
 */
package com.torvino.littlehotelier.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvino.littlehotelier.R;
import com.wx.wheelview.adapter.BaseWheelAdapter;

public class WheelExtraAdapter extends BaseWheelAdapter<SpannableStringBuilder> {

    private Context mContext;

    public WheelExtraAdapter(Context mContext){
        this.mContext = mContext;
    }

    @Override
    protected View bindView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            // It is inflated with no parent, so the root attributes of item_extra that depend on a
            // parent get no layout params from one.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_extra, null);
            holder.textView = (TextView)view.findViewById(R.id.tv_extra_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }
        holder.textView.setText(mList.get(position));
        return view;
    }

    static class ViewHolder {
        TextView textView;
    }
}
