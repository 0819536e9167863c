/*
 * Renders one card for an extra already defined on the property, showing its name and a price line
 * chosen by its fee category. Binding first looks up every required child view and fails fast with
 * the resource name if one is missing, then formats adult and child prices with the currency
 * symbol and fills the description lines. A tap is passed to the click listener from the provider,
 * but only if it implements the nested ExtraClickListener. Item identity, equality and hashing are
 * all keyed on the extra's id.
 */
package com.torvino.littlehotelier.view.item.extras

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView
import com.torvino.littlehotelier.R
import com.torvino.repository.property.model.Extra
import app.currency.Currency
import app.draft2.ExtraCategory
import formatting.AmountFormatter
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.ui.helpers.setVisible
import app.ui.helpers.setDebouncedClickListener
import androidx.viewbinding.ViewBindings

/**
 * The item id is the hash of the companion's simple class name joined with extraId, widened to
 * Long, so two items for the same extra share an id.
 */
class ExistingExtrasListItem(
  val data: Data
) : ItemModel(
  itemId = "${ItemModel.Companion.javaClass.simpleName}${data.extra.extraId}".hashCode().toLong(),
  layoutId = R.layout.list_item_existing_extras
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

    // Result is discarded; this lookup only checks that the container exists in the layout.
    ViewBindings.findChildViewById<android.view.View>(view, R.id.container_primary_contact) as ConstraintLayout?
      ?: missingView(R.id.container_primary_contact)
    val tvExtraDescriptionPerAdult =
      ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_extra_description_per_adult) as TextView?
        ?: missingView(R.id.tv_extra_description_per_adult)
    val tvExtraDescriptionPerChild =
      ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_extra_description_per_child) as TextView?
        ?: missingView(R.id.tv_extra_description_per_child)
    val tvExtraName = ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_extra_name) as TextView?
      ?: missingView(R.id.tv_extra_name)

    tvExtraName.text = data.extra.name

    // Only the two per-person categories set this flag, and it drives the child description's
    // visibility through setVisible.
    val isPriceVisible =
      data.extra.category == ExtraCategory.PER_PERSON || data.extra.category == ExtraCategory.PER_PERSON_PER_NIGHT
    tvExtraDescriptionPerChild.setVisible(View.GONE, isPriceVisible)

    // Both price strings are built up front for every category, though the room and booking
    // branches use only the adult one.
    val adult = "${data.currency?.symbol} ${AmountFormatter.format(value = data.extra.adultPrice)}"
    val child = "${data.currency?.symbol} ${AmountFormatter.format(value = data.extra.childPrice)}"

    // The else branch leaves both description texts untouched, so they keep whatever a recycled
    // view last held.
    when (data.extra.category) {
      // Fee per booking
      ExtraCategory.PER_BOOKING -> {
        tvExtraDescriptionPerAdult.text = viewHolder.itemView.resources.getString(R.string.extras_total_per_booking, adult)
      }
      // Fee per person
      ExtraCategory.PER_PERSON -> {
        tvExtraDescriptionPerAdult.text = viewHolder.itemView.resources.getString(R.string.extras_total_per_adult, adult)
        tvExtraDescriptionPerChild.text = viewHolder.itemView.resources.getString(R.string.extras_total_per_child, child)
      }
      // Fee per person per night
      ExtraCategory.PER_PERSON_PER_NIGHT -> {
        tvExtraDescriptionPerAdult.text = viewHolder.itemView.resources.getString(
          R.string.extras_total_per_adult_per_night,
          adult
        )
        tvExtraDescriptionPerChild.text = viewHolder.itemView.resources.getString(
          R.string.extras_total_per_child_per_night,
          child
        )
      }
      // Fee per room
      ExtraCategory.PER_ROOM -> {
        tvExtraDescriptionPerAdult.text = viewHolder.itemView.resources.getString(R.string.extras_total_per_room, adult)
      }
      // Fee per room per night
      ExtraCategory.PER_ROOM_PER_NIGHT -> {
        tvExtraDescriptionPerAdult.text = viewHolder.itemView.resources.getString(
          R.string.extras_total_per_room_per_night,
          adult
        )
      }
      else -> {
        // Empty block
      }
    }

    // The provider is called on each tap, not at bind time; a null provider result or a listener
    // of another type makes the tap do nothing.
    view.setDebouncedClickListener {
      (onClickListenerProvider() as? ExtraClickListener)?.onExtraClick(data.extra)
    }
  }

  /**
   * For example, if super.hashCode() were 1 and the id hashed to 7, this gives 31 * 1 + 7 = 38.
   */
  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + data.extra.extraId.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ExistingExtrasListItem) return false
    if (!super.equals(other)) return false
    // Two items with equal super state and the same extraId are equal even if name, prices or
    // currency differ.
    if (data.extra.extraId != other.data.extra.extraId) return false
    return true
  }

  data class Data(val extra: Extra, val currency: Currency?)

  interface ExtraClickListener {
    fun onExtraClick(extra: Extra)
  }
}
