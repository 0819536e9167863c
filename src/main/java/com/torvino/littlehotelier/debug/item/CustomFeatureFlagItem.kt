/*
 * Builds a debug list row that shows a feature flag's title next to a switch. The row's ID comes
 * from the title alone, but equality also compares the checked state, so flipping the switch makes
 * an otherwise identical item compare as different. On bind, the switch writes its state back into
 * this item and passes it on to a `CheckedChangeListener` if the provider returns one.
 */
package com.torvino.littlehotelier.debug.item

import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.torvino.littlehotelier.R
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import androidx.viewbinding.ViewBindings

/**
 * The ID is the hash of "CustomFeatureFlagItem" plus the title, so items with the same title share
 * an ID. `isChecked` is mutable because the switch listener changes it after bind.
 */
class CustomFeatureFlagItem(
    private val title: String,
    private var isChecked: Boolean,
) : ItemModel(
    itemId = "CustomFeatureFlagItem$title".hashCode().toLong(),
    layoutId = R.layout.view_item_feature_flag_title,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomFeatureFlagItem) return false
        if (!super.equals(other)) return false

        if (title != other.title) return false
        if (isChecked != other.isChecked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + isChecked.hashCode()
        return result
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?,
    ) {
        with(viewHolder.itemView) {
            val switchFeatureOverride = ViewBindings.findChildViewById<SwitchMaterial>(this, R.id.switch_feature_override)
            val txtTitle = ViewBindings.findChildViewById<TextView>(this, R.id.txt_title)

            if (switchFeatureOverride != null && txtTitle != null) {
                // The item's root view is a LinearLayout
                this as LinearLayout
                txtTitle.text = title
                // The old listener, which may come from a recycled row, is cleared before the
                // state is set in code. Otherwise that stale listener would fire for the
                // programmatic change.
                switchFeatureOverride.setOnCheckedChangeListener(null)
                switchFeatureOverride.isChecked = isChecked
                // A toggle updates this model's `isChecked` first, which also changes its `equals`
                // and `hashCode`. It then notifies the listener, but only when the provider
                // returns a `CheckedChangeListener`. Otherwise the new state is only stored.
                switchFeatureOverride.setOnCheckedChangeListener { _, isChecked ->
                    this@CustomFeatureFlagItem.isChecked = isChecked
                    (onClickListenerProvider() as? CheckedChangeListener)?.onToggled(isChecked)
                }
            } else {
                // If both views are missing, only the switch ID is reported.
                val missingId = if (switchFeatureOverride == null) R.id.switch_feature_override else R.id.txt_title
                throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(missingId)}"
                )
            }
        }
    }

    interface CheckedChangeListener {

        fun onToggled(isChecked: Boolean)
    }
}
