/*
 * Supplies the rows of a wheel picker that lists CreditCard entries. bindView follows the
 * view-holder pattern: when view is null, it inflates layout_item_card_wheel and caches the row's
 * three child views in a ViewHolder tag, and a recycled view reuses that tag. Each row then shows
 * the icon CurrencyUtils picks for the card type, plus the card number and expiry text of the card
 * at the position.
 */
package com.torvino.littlehotelier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.model.data.CreditCard;
import com.torvino.littlehotelier.util.CurrencyUtils;
import com.torvino.littlehotelier.widget.AwesomeFontTextView;
import com.wx.wheelview.adapter.BaseWheelAdapter;

public class WheelSelectCardAdapter extends BaseWheelAdapter<CreditCard> {

    private Context mContext;

    public WheelSelectCardAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected View bindView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            // The row is inflated against parent so its layout params apply, and attachToRoot is
            // false because the wheel adds the returned view itself.
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_card_wheel, parent, false);
            holder.mImvCreditsCard = (AwesomeFontTextView) view.findViewById(R.id.img_credits_card);
            holder.mTvCardNumber = (TextView) view.findViewById(R.id.tv_payment_card);
            holder.mTvExpireDate = (TextView) view.findViewById(R.id.tv_expire_date);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CreditCard card = mList.get(position);
        // The card-type icon is a font glyph set as text, not an image, which is why the holder
        // field is an AwesomeFontTextView.
        holder.mImvCreditsCard.setText(CurrencyUtils.getCreditCardTypeFontIcon(mContext, card.getCardType()));
        holder.mTvCardNumber.setText(card.getCardNumber());
        holder.mTvExpireDate.setText(card.getExpire());
        return view;
    }



    static class ViewHolder {
        AwesomeFontTextView mImvCreditsCard;
        TextView mTvCardNumber;
        TextView mTvExpireDate;
    }
}
