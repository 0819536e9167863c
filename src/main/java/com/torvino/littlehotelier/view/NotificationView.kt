/*
 * Builds its two text views in code, stacks them vertically, and exposes three properties whose
 * setters push each new value straight into a view or the background. The notificationType setter
 * is the only place in this class that sets the colour, so changing the type is how the box is
 * recoloured.
 */
package com.torvino.littlehotelier.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torvino.littlehotelier.R

/**
 * A notice box: a title over a content line, coloured by its [Type].
 */
class NotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    enum class Type { SUCCESS, WARNING, ERROR }

    enum class ActionType { NORMAL, EXTERNAL_LINK }

    /**
     * Created in code rather than inflated, so they take the theme's default TextView look.
     */
    private val titleView = TextView(context)
    private val contentView = TextView(context)

    var notificationTitle: String = ""
        set(value) {
            field = value
            titleView.text = value
        }

    var notificationContent: String = ""
        set(value) {
            field = value
            contentView.text = value
        }

    /**
     * A Kotlin property initializer does not call the custom setter, so this default alone paints
     * nothing; init assigns it again to apply the colour.
     */
    var notificationType: Type = Type.SUCCESS
        set(value) {
            field = value
            val color = when (value) {
                Type.SUCCESS -> R.color.notification_success
                Type.WARNING -> R.color.notification_warning
                Type.ERROR -> R.color.notification_error
            }
            setBackgroundColor(ContextCompat.getColor(context, color))
        }

    /**
     * A plain stored value with no setter logic. Nothing in this view's look depends on it.
     */
    var notificationActionType: ActionType = ActionType.NORMAL

    init {
        orientation = VERTICAL
        val padding = resources.getDimensionPixelOffset(R.dimen.spacing_m)
        setPadding(padding, padding, padding, padding)
        addView(titleView)
        addView(contentView)
        // Runs the setter so a new view starts with the success colour. It works because the
        // property initializers above run first, in declaration order.
        notificationType = Type.SUCCESS
    }

    /**
     * GONE also gives up the view's layout space. No method here makes it visible again.
     */
    fun hide() {
        visibility = View.GONE
    }
}
