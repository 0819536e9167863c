/*
 * A static section header for refunds that binds no data.
 */
package com.torvino.payments.refunds.details.item

import com.torvino.littlehotelier.payments.R
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder

/**
 * The id comes only from the class name, so every instance has the same id.
 */
class RefundsSectionTitleItem : ItemModel(
    itemId = RefundsSectionTitleItem::class.java.simpleName.hashCode().toLong(),
    layoutId = R.layout.list_item_refunds_section_title
) {

  /**
   * The layout has no data to set, so binding does nothing.
   */
  override fun onBindViewHolder(
      viewHolder: ItemViewHolder,
      position: Int,
      onClickListenerProvider: () -> ClickListener?
  ) {
    // do nothing
  }
}
