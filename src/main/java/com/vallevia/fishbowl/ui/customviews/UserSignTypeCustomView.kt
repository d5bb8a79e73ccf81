package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.support.getBadgeInfo
import app.util.ViewUtils
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.BadgeTypeEnum

/**
 * A [LinearLayout] implementation for conveniently displaying certain types of signs to the user.
 *
 * Layout file: res/layout/view_custom_user_sign_type.xml
 *
 */
class UserSignTypeCustomView : LinearLayout {

    /**
     * Id to [View] mapping of all views that exist within this view.
     */
    @JvmField
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * The layout is inflated into this LinearLayout, so the child ids resolve through
     * findCachedView.
     */
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        LayoutInflater.from(ctx)
            .inflate(R.layout.view_custom_user_sign_type, this, true)
    }

    /**
     * Method for finding an cached version of an nested child [View].
     *
     * @return Cached [View].
     */
    fun findCachedView(viewId: Int): View? {
        // Only found views are cached. A missing id is looked up again on each call.
        var view: View? = this.viewCache[viewId]
        if (view == null) {
            view = this.findViewById<View>(viewId)
            if (view != null) {
                this.viewCache[viewId] = view
            }
        }

        return view
    }

    /**
     * Sets the chosen badge that's displayed inside this view. To remove the badge, simply
     * set bte to null.
     *
     * @param bte [BadgeTypeEnum] to be applied for the current [UserSignTypeCustomView]
     * which represents a certain badge.
     * @param onClick Optional onClick callback.
     */
    fun setBadge(
        bte: BadgeTypeEnum?,
        onClick: ((bte: BadgeTypeEnum) -> Unit)?
    ): UserSignTypeCustomView {
        (this.findCachedView(ViewIds.badge_iv) as ImageView).also { img_view ->

            // Set image resource
            bte?.also { badge ->
                val badge_info = getBadgeInfo(badge)

                // The icon comes from the badge info for this badge type.
                img_view.setImageResource(badge_info.iconRes)

                // The listener is set only when a badge is given. Passing null hides the image but
                // keeps any earlier listener.
                img_view.setOnClickListener {
                    this.invokeBadgeClick(onClick, badge, it)
                }
            }

            // Set visibility
            ViewUtils.setVisible(img_view, bte != null)
        }

        // Each setter returns this, so calls can be chained.
        return this
    }

    /**
     * Sets the leading icon drawable inside the icon [ImageView] for this view
     * and manages its click supply.
     *
     * @param iconRes Resource to be displayed. Supply null to hide.
     * @param onClick Optional onClick callback.
     */
    fun setLeadingIcon(
        @DrawableRes iconRes: Int?,
        onClick: (() -> Unit)?
    ): UserSignTypeCustomView {
        (this.findCachedView(ViewIds.icon_iv) as ImageView).also { icon_view ->
            if (iconRes != null) {
                // A new icon is shown only for a non-null resource.
                icon_view.setImageResource(iconRes)
                icon_view.visibility = View.VISIBLE

            } else {
                // INVISIBLE keeps the icon's space in the row, unlike the caption and subtitle,
                // which use GONE.
                icon_view.visibility = View.INVISIBLE
            }

            // The listener is always replaced, so a null handler makes later taps do nothing.
            icon_view.setOnClickListener {
                this.invokeIconClick(onClick, it)
            }
        }

        return this
    }

    /**
     * Sets the leading caption text inside the caption [TextView] for this view
     * and manages its click supply.
     *
     * @param caption Caption to be displayed. Supply null to hide.
     * @param onClick Optional onClick callback.
     */
    fun setCaption(
        caption: CharSequence?,
        onClick: (() -> Unit)? = null
    ): UserSignTypeCustomView {
        (this.findCachedView(ViewIds.caption_tv) as TextView).also { caption_tv ->
            if (!caption.isNullOrEmpty()) {
                caption_tv.text = caption
                caption_tv.visibility = View.VISIBLE
            } else {
                // An empty caption is treated like null and takes no space.
                caption_tv.visibility = View.GONE
            }

            caption_tv.setOnClickListener {
                this.invokeCaptionClick(onClick, it)
            }
        }

        return this
    }

    /**
     * Sets the subtitle text inside the subtitle [TextView] for this view.
     *
     * @param subtitle Optional subtitle text.
     * @param subtitle_alpha Transparency factor to use for this subtitle's text.
     */
    fun setSubtitle(
        subtitle: String?,
        subtitle_alpha: Float
    ): UserSignTypeCustomView {
        (this.findCachedView(ViewIds.subtitle_tv) as TextView).also { subtitle_tv ->
            subtitle_tv.alpha = subtitle_alpha

            // The alpha is applied even when the subtitle ends up hidden.
            if (!subtitle.isNullOrEmpty()) {
                subtitle_tv.text = subtitle
                subtitle_tv.visibility = View.VISIBLE

            } else {
                subtitle_tv.visibility = View.GONE
            }
        }

        return this
    }

    /**
     * Invokes the supplied badge click handler (if any).
     */
    private fun invokeBadgeClick(
        handler: ((badgeType: BadgeTypeEnum) -> Unit)?,
        badgeEnum: BadgeTypeEnum,
        view: View
    ) {
        handler?.invoke(badgeEnum)
    }

    /**
     * Invokes the supplied icon [View] click handler (if any).
     */
    private fun invokeIconClick(
        handler: (() -> Unit)?,
        view: View
    ) {
        handler?.invoke()
    }

    /**
     * Invokes the supplied caption [View] click handler (if any).
     */
    private fun invokeCaptionClick(handler: (() -> Unit)?, view: View) {
        handler?.invoke()
    }
}
