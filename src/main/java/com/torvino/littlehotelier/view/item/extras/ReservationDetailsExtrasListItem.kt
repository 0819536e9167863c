/*
 * Renders one extra attached to a reservation, showing per-unit prices with quantities and an
 * overall total. Binding checks that every required child view exists, throwing with the resource
 * name if not, then converts the draft extra with DraftExtraRules.asCustom and reads the displayed
 * values from that result. The fee category picks the string resource and arguments for the adult
 * line and, for per-person categories, the child line. The total line is written last, whatever
 * the category. Equality and hashing use only the extra's id, while the item id also folds in
 * total and quantities.
 */
package com.torvino.littlehotelier.view.item.extras

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView
import com.torvino.littlehotelier.R
import app.currency.Currency
import app.draft2.DraftExtra
import app.draft2.ExtraCategory
import formatting.AmountFormatter
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.ui.helpers.setVisible
import androidx.viewbinding.ViewBindings

class ReservationDetailsExtrasListItem(
  val data: Data
) : ItemModel(
  itemId = "${ItemModel.Companion.javaClass.simpleName}${data.extra.id}${data.extra.total}${data.extra.adultQuantity}${data.extra.childQuantity}".hashCode().toLong(),
  layoutId = R.layout.list_item_reservation_details_extras
) {

  override fun onBindViewHolder(
    viewHolder: ItemViewHolder,
    position: Int,
    onClickListenerProvider: () -> ClickListener?
  ) {
    val view = viewHolder.itemView as MaterialCardView

    // Every view of the layout is required
    fun missingView(id: Int): Nothing =
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

    // Result is discarded; this and the total-title lookup below only confirm the views exist.
    ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.container_primary_contact)
      ?: missingView(R.id.container_primary_contact)
    val tvExtraDescriptionPerAdult =
      ViewBindings.findChildViewById<TextView>(view, R.id.tv_extra_description_per_adult)
        ?: missingView(R.id.tv_extra_description_per_adult)
    val tvExtraDescriptionPerChild =
      ViewBindings.findChildViewById<TextView>(view, R.id.tv_extra_description_per_child)
        ?: missingView(R.id.tv_extra_description_per_child)
    val tvExtraName = ViewBindings.findChildViewById<TextView>(view, R.id.tv_extra_name)
      ?: missingView(R.id.tv_extra_name)
    ViewBindings.findChildViewById<TextView>(view, R.id.tv_extra_total_title)
      ?: missingView(R.id.tv_extra_total_title)
    val tvExtraTotalValue = ViewBindings.findChildViewById<TextView>(view, R.id.tv_extra_total_value)
      ?: missingView(R.id.tv_extra_total_value)

    // Everything shown is read from this converted value, except allowMultiple in the booking
    // branch, which is read from data.extra.
    val draftExtra = DraftExtra.DraftExtraRules.asCustom(data.extra)
    // Only the two per-person categories set this flag; it drives the child description's
    // visibility.
    val isPriceVisible =
      draftExtra.category == ExtraCategory.PER_PERSON || draftExtra.category == ExtraCategory.PER_PERSON_PER_NIGHT

    // Each price is the currency symbol, a space, and the formatted amount; quantities are kept
    // raw and turned into strings when passed to getString.
    val adult = "${data.currency?.symbol} ${AmountFormatter.format(value = draftExtra.adultPrice)}"
    val adultQuantity = draftExtra.adultQuantity
    val custom = "${data.currency?.symbol} ${AmountFormatter.format(value = draftExtra.customPrice)}"
    val customQuantity = draftExtra.customQuantity
    val child = "${data.currency?.symbol} ${AmountFormatter.format(value = draftExtra.childPrice)}"
    val childQuantity = draftExtra.childQuantity
    val total = "${data.currency?.symbol} ${AmountFormatter.format(value = draftExtra.total)}"

    tvExtraName.text = draftExtra.name
    tvExtraDescriptionPerChild.setVisible(View.GONE, isPriceVisible)

    when (draftExtra.category) {
      // Custom
      ExtraCategory.CUSTOM -> {
        tvExtraDescriptionPerAdult.text = viewHolder.itemView.resources.getString(
          R.string.extras_total_per_custom_with_quantity,
          custom,
          "$customQuantity"
        )
      }

      // Fee per booking
      ExtraCategory.PER_BOOKING -> {
        // When multiple units are allowed, the line shows price and quantity; otherwise a fixed
        // per-booking string with no price is shown.
        val descriptionAdult = if (data.extra.allowMultiple) {
          viewHolder.itemView.resources.getString(R.string.extras_total_per_booking_with_quantity, adult, "$adultQuantity")
        } else {
          viewHolder.itemView.resources.getString(R.string.extras_per_booking)
        }
        tvExtraDescriptionPerAdult.text = descriptionAdult
      }
      // Fee per person
      ExtraCategory.PER_PERSON -> {
        tvExtraDescriptionPerAdult.text = viewHolder.itemView.resources.getString(
          R.string.extras_total_per_adult_with_quantity,
          adult,
          "$adultQuantity"
        )
        tvExtraDescriptionPerChild.text = viewHolder.itemView.resources.getString(
          R.string.extras_total_per_child_with_quantity,
          child,
          "$childQuantity"
        )
      }
      // Fee per person per night
      ExtraCategory.PER_PERSON_PER_NIGHT -> {
        tvExtraDescriptionPerAdult.text = viewHolder.itemView.resources.getString(
          R.string.extras_total_per_adult_per_night_with_quantity,
          adult,
          "$adultQuantity"
        )
        tvExtraDescriptionPerChild.text = viewHolder.itemView.resources.getString(
          R.string.extras_total_per_child_per_night_with_quantity,
          child,
          "$childQuantity"
        )
      }
      // Fee per room
      ExtraCategory.PER_ROOM -> {
        tvExtraDescriptionPerAdult.text = viewHolder.itemView.resources.getString(
          R.string.extras_total_per_room_with_quantity,
          adult,
          "$adultQuantity"
        )
      }
      // Fee per room per night
      ExtraCategory.PER_ROOM_PER_NIGHT -> {
        tvExtraDescriptionPerAdult.text = viewHolder.itemView.resources.getString(
          R.string.extras_total_per_room_per_night_with_quantity,
          adult,
          "$adultQuantity"
        )
      }
      else -> {
        // Empty block
      }
    }

    // Set after the when so every category, including the else branch, gets its total.
    tvExtraTotalValue.text = total
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    // For example, if super.hashCode() were 2 and the id hashed to 5, this gives 31 * 2 + 5 = 67.
    result = 31 * result + data.extra.id.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ReservationDetailsExtrasListItem) return false
    if (!super.equals(other)) return false
    // Quantities and total are ignored here, so two items differing only in those compare equal
    // despite having different item ids.
    if (data.extra.id != other.data.extra.id) return false
    return true
  }

  data class Data(val extra: DraftExtra, val currency: Currency?)
}
