/*
 * Binds credit card items into dropdown rows, setting each row's card type and surcharge labels
 * through HeapInternal setText helpers. The row whose cardTypeLabel equals selectedItem's is shown
 * with bold text and a selected footer color, and every other row gets normal text and a
 * transparent footer. Because selectedItem is a public var, changing it moves the highlight only
 * when rows are bound again.
 */
package app.ui.payment

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import com.heapanalytics.android.internal.HeapInternal
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.view.item.payments.CreditCardDropDownItem.ItemData as CardItemData
import com.torvino.littlehotelier.databinding.ListItemCreditCardDropDownItemBinding

class CreditCardTypeAdapter(
    context: Context,
    list: List<CardItemData>,
    var selectedItem: CardItemData?
) : ArrayAdapter<CardItemData>(context, 0, list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A binding is reused only when convertView's tag already holds one. Otherwise a new row
        // is inflated without attaching it to parent.
        val binding = (convertView?.tag as? ListItemCreditCardDropDownItemBinding)
            ?: ListItemCreditCardDropDownItemBinding.inflate(LayoutInflater.from(context), parent, false)

        // If getItem gives null, the row is returned without being bound. Both style choices below
        // are set in every case, because a reused row can keep the previous item's bold text or
        // highlight.
        getItem(position)?.let { item ->
            HeapInternal.suppress_android_widget_TextView_setText(binding.titleView, item.cardTypeLabel)
            HeapInternal.suppress_android_widget_TextView_setText(binding.subtitleView, item.surchargeLabel)

            // Change the style of text for the selected item
            if (item.cardTypeLabel == selectedItem?.cardTypeLabel) {
                binding.titleView.setTypeface(null, Typeface.BOLD)
                binding.subtitleView.setTypeface(null, Typeface.BOLD)
            } else {
                binding.titleView.setTypeface(null, Typeface.NORMAL)
                binding.subtitleView.setTypeface(null, Typeface.NORMAL)
            }

            // Change the background color for the selected item
            if (item.cardTypeLabel == selectedItem?.cardTypeLabel) {
                binding.footer.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.bg_dropdown_selected_item)
                )
            } else {
                binding.footer.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.transparent)
                )
            }

        }

        return binding.root
    }
}
