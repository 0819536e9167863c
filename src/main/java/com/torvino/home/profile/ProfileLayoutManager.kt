/*
 * Defines the fixed rows of the profile "More" list as MoreItem subclasses. Each row is built from
 * a MoreItemData holding its title, an optional subtitle, an icon and a card corner shape.
 * ProfileData groups the token, current property, property list, language and beta-upsell flag.
 * Every title except Debug's is read from the Resources passed to the item's constructor.
 */
package com.torvino.home.profile

import android.content.res.Resources
import app.locale.Language
import app.property2.PropertyDetails
import app.ui.card.CornerPosition
import com.torvino.home.profile.item.MoreItem
import com.torvino.littlehotelier.home.R
import com.torvino.repository.property.model.Property

class ProfileLayoutManager(val resources: Resources) {

    /**
     * Uses the BOTTOM corner position, while FeedbackMoreItem uses TOP; the other items use
     * ROUNDED.
     */
    class SupportMoreItem(resources: Resources) : MoreItem(
        MoreItem.MoreItemData(
            title = resources.getString(R.string.more_support_title),
            iconRes = R.drawable.ic_more_support_24,
            cardShape = CornerPosition.BOTTOM
        )
    )

    class FeedbackMoreItem(resources: Resources) : MoreItem(
        MoreItem.MoreItemData(
            title = resources.getString(R.string.more_feedback_title),
            iconRes = R.drawable.ic_more_feedback_24,
            cardShape = CornerPosition.TOP
        )
    )

    class NotificationMoreItem(resources: Resources) : MoreItem(
        MoreItem.MoreItemData(
            title = resources.getString(R.string.more_notification_title),
            subTitle = resources.getString(R.string.more_notification_description),
            iconRes = R.drawable.ic_more_notification_24,
            cardShape = CornerPosition.ROUNDED
        )
    )

    /**
     * Only this item sets a trailing icon, the external-link drawable.
     */
    class BetaUpsellItem(resources: Resources) : MoreItem(
        MoreItem.MoreItemData(
            title = resources.getString(R.string.more_beta_upsell_title),
            subTitle = resources.getString(R.string.more_beta_upsell_body),
            iconRes = R.drawable.ic_beta_upsell,
            trailingIcon = R.drawable.ic_external_link,
            cardShape = CornerPosition.ROUNDED
        )
    )

    /**
     * The title is a fixed literal instead of a string resource, so this item needs no Resources.
     */
    class DebugItem : MoreItem(
        MoreItem.MoreItemData(
            title = "Debug",
            iconRes = R.drawable.ic_menu_debug_24,
            cardShape = CornerPosition.ROUNDED
        )
    )

    /**
     * The token, current property and property list may all be null, while the language and the
     * beta-upsell flag are always present.
     */
    data class ProfileData(
        val token: String?,
        val currentProperty: PropertyDetails?,
        val propertyList: List<Property>?,
        val language: Language,
        val isBetaUpsellEnabled: Boolean
    )
}
