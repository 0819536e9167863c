/*
 * Shows one labelled value row in a summary list, optionally with helper text, a logo, and a
 * refund form of the value. SummaryItemData holds content and styling, and SummaryItem wraps it
 * for the list. Identity and equality come only from label, value, helper text and logo, while
 * binding copies every field onto the views of list_item_summary. Binding first looks up each
 * required view and throws if one is missing, then sets text, colors, visibility and typefaces.
 */
package com.torvino.littlehotelier.view.item

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.ui.helpers.setVisible
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import com.torvino.littlehotelier.R

class SummaryItem(
    val data: SummaryItemData
) : ItemModel(
    itemId = "${ItemModel.javaClass.simpleName}${data.label}${data.value}${data.helperText}${data.logo}".hashCode().toLong(), // Check whether we need to compare more than this
    layoutId = R.layout.list_item_summary
) {

    /**
     * Every field has a default, so SummaryItemData() means empty strings, no bold, no refund,
     * primary text colors and no logo. The colors are resource ids resolved at bind time.
     */
    data class SummaryItemData(
        val label: String = "",
        val value: String = "",
        val helperText: String = "",
        val boldTextLabel: Boolean = false,
        val boldTextValue: Boolean = false,
        val isRefund:Boolean = false,
        val labelColor:Int=R.color.text_primary,
        val valueColor:Int=R.color.text_primary,
        @DrawableRes val logo: Int? = null
    ) {
        override fun toString(): String =
            "Data(label=$label, value=$value, helperText=$helperText, boldTextLabel=$boldTextLabel, " +
                "boldTextValue=$boldTextValue, isRefund=$isRefund, labelColor=$labelColor, " +
                "valueColor=$valueColor, logo=$logo)"
    }

    /**
     * Bold flags, isRefund and the colors are not compared, so two items that differ only in
     * styling are equal. hashCode uses the same four fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        if (!super.equals(other)) return false

        other as SummaryItem

        if (data.label != other.data.label) return false
        if (data.value != other.data.value) return false
        if (data.helperText != other.data.helperText) return false
        if (data.logo != other.data.logo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.label.hashCode()
        result = 31 * result + data.value.hashCode()
        result = 31 * result + data.helperText.hashCode()
        result = 31 * result + (data.logo?.hashCode() ?: 0)
        return result
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int, onClickListenerProvider: () -> ClickListener?) {
        viewHolder.bindData(data)
    }

    private fun ItemViewHolder.bindData(item: SummaryItemData) = with(itemView) {
        // Every view of the layout is required; the first missing one fails the bind
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val ivLogo = ViewBindings.findChildViewById<ImageView>(this, R.id.iv_logo)
            ?: throw missingView(R.id.iv_logo)
        // This lookup only confirms that the container exists; its result is not kept.
        ViewBindings.findChildViewById<LinearLayout>(this, R.id.ll_summary_value)
            ?: throw missingView(R.id.ll_summary_value)
        val tvHelperText = ViewBindings.findChildViewById<TextView>(this, R.id.tv_helper_text)
            ?: throw missingView(R.id.tv_helper_text)
        val tvRefundAmountValue = ViewBindings.findChildViewById<TextView>(this, R.id.tv_refund_amount_value)
            ?: throw missingView(R.id.tv_refund_amount_value)
        val tvSummaryLabel = ViewBindings.findChildViewById<TextView>(this, R.id.tv_summary_label)
            ?: throw missingView(R.id.tv_summary_label)
        val tvSummaryValue = ViewBindings.findChildViewById<TextView>(this, R.id.tv_summary_value)
            ?: throw missingView(R.id.tv_summary_value)

        tvSummaryLabel.text = data.label
        tvSummaryLabel.setTextColor(
                ContextCompat.getColor(
                        itemView.context,
                        data.labelColor
                )
        )

        tvSummaryValue.text = data.value
        // The plain value view and the refund value view receive opposite isRefund conditions, so
        // the two switch together.
        tvSummaryValue.setVisible(View.GONE, !data.isRefund)
        tvSummaryValue.setTextColor(
                ContextCompat.getColor(
                        itemView.context,
                        data.valueColor
                )
        )

        // The refund view prefixes a minus sign and a space, so a value of "12.00" shows as "-
        // 12.00".
        tvRefundAmountValue.text = "- ${data.value}"
        tvRefundAmountValue.setVisible(View.GONE, data.isRefund)

        tvHelperText.text = data.helperText
        // isNotBlank is false for whitespace-only text as well as empty text, so "  " gets the
        // same visibility as no helper text.
        tvHelperText.setVisible(View.GONE, data.helperText.isNotBlank())

        // A drawable is set only for a non-null logo. With null, the image view keeps whatever it
        // held before, and the visibility call below decides what is seen.
        data.logo?.let { ivLogo.setImageDrawable(itemView.resources.getDrawable(it)) }
        ivLogo.setVisible(View.GONE, data.logo != null)

        // Both branches set a style, so binding the same view again with bold turned off clears an
        // earlier bold face. The value view below follows the same pattern.
        if(item.boldTextLabel) {
            tvSummaryLabel.setTypeface(null, Typeface.BOLD);
        }else{
            tvSummaryLabel.setTypeface(null, Typeface.NORMAL);
        }
        if(item.boldTextValue) {
            tvSummaryValue.setTypeface(null, Typeface.BOLD);
        }else{
            tvSummaryValue.setTypeface(null, Typeface.NORMAL);
        }
    }
}
