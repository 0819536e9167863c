/*
 * Shows one reservation extra as a read-only row, with the same title and row layout as the
 * editable version. Per-person extras get adult and child rows with their own totals; every other
 * extra gets one quantity row with the overall total. setExtraItemData only writes text and row
 * visibility. It keeps no reference to the extra and adds no listeners, so calling it again just
 * redraws the row.
 */
package com.torvino.littlehotelier.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.LittleHotelierApp;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.model.data.roomtype.ReservationExtra;
import com.torvino.littlehotelier.util.PriceFormatterUtil;
import com.torvino.littlehotelier.util.StringStyleUtils;

public class ExtraItemView extends RelativeLayout {
    private View mView;

    private TextView extraTitle;
    private View layoutSubField1;
    private TextView extraTitleItem1;
    private TextView extraValueItem1;
    private TextView extraAmountItem1;
    private View layoutSubField2;
    private TextView extraTitleItem2;
    private TextView extraValueItem2;
    private TextView extraAmountItem2;

    public ExtraItemView(Context context) {
        super(context);
        init();
    }

    public ExtraItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExtraItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ExtraItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflates the row layout into this view and caches its text views; every constructor calls
     * it, so setExtraItemData can rely on them.
     */
    private void init() {
        mView = inflate(getContext(), R.layout.layout_extra_item, this);
        extraTitle = mView.findViewById(R.id.title_extra);

        layoutSubField1 = mView.findViewById(R.id.layout_subfield_1);
        extraTitleItem1 = mView.findViewById(R.id.tv_title_1);
        extraValueItem1 = mView.findViewById(R.id.tv_value_1);
        extraAmountItem1 = mView.findViewById(R.id.tv_money_1);

        layoutSubField2 = mView.findViewById(R.id.layout_subfield_2);
        extraTitleItem2 = mView.findViewById(R.id.tv_title_2);
        extraValueItem2 = mView.findViewById(R.id.tv_value_2);
        extraAmountItem2 = mView.findViewById(R.id.tv_money_2);

        if (isInEditMode()) {
        }
    }

    /**
     * Picks the currency prefix, writes the title, then fills one or two rows depending on the
     * category.
     */
    public void setExtraItemData(ReservationExtra reservationExtra) {
        String currencyNumber;
        if (LittleHotelierApp.mCurrency != null) {
            // The app-wide currency symbol is preferred; without one the extra's own unit is
            // placed in front of every price.
            currencyNumber = LittleHotelierApp.mCurrency.getSymbol();
        } else {
            currencyNumber = reservationExtra.getUnit();
        }
        // The category goes into the title exactly as stored, without the localization the
        // editable row applies.
        HeapInternal.suppress_android_widget_TextView_setText(extraTitle, StringStyleUtils.getFirstBoldLastNormalString(reservationExtra.getName(), reservationExtra.getCategory()));

        // A null category falls through to the single-quantity layout, the same as any category
        // without "Per Person".
        if (!(reservationExtra.getCategory() != null && reservationExtra.getCategory().contains("Per Person"))) {
            HeapInternal.suppress_android_widget_TextView_setText(extraTitleItem1, R.string.string_quantity);
            HeapInternal.suppress_android_widget_TextView_setText(extraTitleItem2, "");
            // The quantity is unboxed with intValue, so the extra must carry an adult quantity
            // here.
            HeapInternal.suppress_android_widget_TextView_setText(extraValueItem1, String.valueOf(reservationExtra.getAdultQuantity().intValue()));
            HeapInternal.suppress_android_widget_TextView_setText(extraAmountItem1, currencyNumber + PriceFormatterUtil.getPriceString(reservationExtra.getTotal()));
            // Hides the child row in the single-quantity layout.
            layoutSubField2.setVisibility(GONE);
        } else {
            // Per-person extras split the price into an adult total and a child total, one per
            // row.
            HeapInternal.suppress_android_widget_TextView_setText(extraTitleItem1, "Adults");
            HeapInternal.suppress_android_widget_TextView_setText(extraValueItem1, String.valueOf(reservationExtra.getAdultQuantity().intValue()));
            HeapInternal.suppress_android_widget_TextView_setText(extraAmountItem1, currencyNumber + PriceFormatterUtil.getPriceString(reservationExtra.getAdultTotal()));
            HeapInternal.suppress_android_widget_TextView_setText(extraTitleItem2, "Children");
            HeapInternal.suppress_android_widget_TextView_setText(extraValueItem2,  String.valueOf(reservationExtra.getChildQuantity().intValue()));
            HeapInternal.suppress_android_widget_TextView_setText(extraAmountItem2, currencyNumber + PriceFormatterUtil.getPriceString(reservationExtra.getChildTotal()));
            // Shows the child row for per-person extras.
            layoutSubField2.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
