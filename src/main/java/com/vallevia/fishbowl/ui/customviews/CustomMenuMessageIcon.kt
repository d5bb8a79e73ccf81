package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import app.navigation.Navigator
import com.vallevia.fishbowl.R

/**
 * The toolbars' direct-messages icon in its container: a tap opens the direct messages. A disabled
 * icon (messaging restricted) is dimmed; the collapsing toolbars fade it while scrolling, as they do
 * a MenuImageView.
 */
class CustomMenuMessageIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var hideWhenScrolling = true

    private val icon = ImageView(context).apply { setImageResource(R.drawable.ic_dm_user) }

    init {
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setOnClickListener { Navigator.getInstance().openDm() }
    }

    fun setMessagesEnabled(enabled: Boolean) {
        isEnabled = enabled
        icon.isEnabled = enabled
        icon.alpha = if (enabled) 1f else 0.4f
    }

    fun setMessagingEnabled(enabled: Boolean) = setMessagesEnabled(enabled)

    fun setIconVisible(visible: Boolean) {
        icon.visibility = if (visible) VISIBLE else GONE
    }

    fun setContainerVisible(visible: Boolean) {
        visibility = if (visible) VISIBLE else GONE
    }

    /** [setMessagesEnabled] as a property. */
    var messagesEnabled: Boolean
        get() = isEnabled
        @JvmName("messagesEnabledFlag") set(value) = setMessagesEnabled(value)

    /** [setContainerVisible] as a property. */
    var isContainerVisible: Boolean
        get() = visibility == VISIBLE
        @JvmName("containerVisibleFlag") set(value) = setContainerVisible(value)
}
