/*
 * Shows one onboarding feature in a list: its title, description and drawable, plus an action
 * button that appears only when the item has non-blank button text. The item id is the hash of a
 * string built from the feature alone, while equality compares the base model and the full Data.
 * On bind, the item view is wrapped in its generated binding and the fields are filled in. A
 * button tap reaches the list's click listener only when that listener is an ItemActionListener,
 * which receives this item.
 */
package com.torvino.session.onboarding.features.item

import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.ui.helpers.setDebouncedClickListener
import app.ui.helpers.setVisible
import app.whatsnew.WhatsNewFeature
import com.torvino.littlehotelier.session.R
import com.torvino.session.databinding.ItemFeatureBinding

/**
 * Two items with the same feature but different texts share an id, yet they are not equal, because
 * equals also compares the data.
 */
open class OnboardingFeatureItem(
    val data: Data
) : ItemModel(
    itemId = ("FeatureItem${data.feature}").hashCode().toLong(),
    layoutId = R.layout.item_feature,
) {
    data class Data(
        val title: String,
        val description: String,
        @DrawableRes val image: Int,
        val buttonText: String?,
        val feature: WhatsNewFeature
    )

    interface ItemActionListener {
        fun onItemAction(item: OnboardingFeatureItem)
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        with(viewHolder.itemView) {
            val binding = ItemFeatureBinding.bind(this)
            binding.apply {
                txtTitle.text = data.title
                txtDescription.text = data.description
                // Hidden (GONE) when there is no button text
                btnAction.setVisible(View.GONE, !data.buttonText.isNullOrBlank())

                // The text and tap handler are set whenever buttonText is non-null, so a blank
                // text still gets a handler even though the button stays hidden.
                data.buttonText?.let { action ->
                    btnAction.text = action
                    // The listener is requested from the provider at tap time, not at bind time.
                    btnAction.setDebouncedClickListener {
                        // Only listeners that handle item actions are notified
                        when (val listener = onClickListenerProvider()) {
                            is ItemActionListener -> listener.onItemAction(this@OnboardingFeatureItem)
                        }
                    }
                }

                image.setImageDrawable(
                    ContextCompat.getDrawable(viewHolder.itemView.context, data.image)
                )
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnboardingFeatureItem) return false
        // The base ItemModel must also match, so Data equality alone is not enough.
        if (!super.equals(other)) return false
        return data == other.data
    }

    /**
     * Mixes the base hash with the data hash, matching equals, which checks both.
     */
    override fun hashCode(): Int = super.hashCode() * 31 + data.hashCode()
}
