/*
 * Shows one demo screen as a card in a launcher list, with its title and, when present, its
 * description. Binding looks up the description view and then the title view, and throws with the
 * missing view's resource name if either is absent. A tap on the card resolves the click listener
 * at that moment and calls it only if it is a FeatureClickListener.
 */
package com.torvino.littlehotelier.feature.launcher.item

import textutil.DraftTextBuilder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import app.demo.DemoScreen
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import viewutil.applyVisibility

import com.google.android.material.card.MaterialCardView
import com.torvino.littlehotelier.R

import views.ViewFinder

/**
 * The list id is derived from the class name and the feature's title.
 */
class FeatureItem(val feature: DemoScreen) :
    ItemModel(DraftTextBuilder.hashOf("FeatureItem", feature.title), layoutId = R.layout.list_item_feature) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeatureItem) return false
        if (!super.equals(other)) return false
        // Features are compared by reference, so an equal but distinct DemoScreen makes the items
        // unequal.
        return feature === other.feature
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        return (31 * result + feature.hashCode())
    }

    interface FeatureClickListener {
        fun onClick()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val itemView = viewHolder.itemView
        // Id of the view currently looked up, reported when it is missing
        var missingViewId = R.id.txt_description
        val txtDetails = ViewFinder.findChildView(R.id.txt_description, itemView) as TextView?
        if (txtDetails != null) {
            missingViewId = R.id.txt_title
            val txtTitle = ViewFinder.findChildView(R.id.txt_title, itemView) as TextView?
            if (txtTitle != null) {
                val layout = itemView as MaterialCardView
                txtTitle.text = feature.title
                txtDetails.text = feature.description
                // A null or blank description hides the view, with GONE as the hidden state.
                txtDetails.applyVisibility(View.GONE, !feature.description.isNullOrBlank())

                layout.setOnClickListener {
                    (onClickListenerProvider.invoke() as? FeatureClickListener)?.onClick()
                }
                return
            }
        }
        val resourceName = itemView.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
