/*
 * Shows one badge from a list as an icon and a title, and a click anywhere on the view passes that
 * badge back to the caller. bind uses only the first entry. getBadgeInfo supplies the icon and
 * text resources. A verified-company-response badge instead gets a title built from the brand name
 * in purple, and any other type gets grey text. Child views are found once and kept in viewCache.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.support.getBadgeInfo
import app.util.getColorWithContext
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.BadgeTypeEnum

class ReplyBadgeSignTypeView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet): LinearLayout(ctx, attrs) {

    private val viewCache = HashMap<Int, View>()
    init {
        val layoutInflater = LayoutInflater.from(ctx)
        layoutInflater.inflate(R.layout.view_reply_sign_type_badge, this, true)

    }

    /**
     * With a null or empty list the icon and title keep what they showed before, but the click
     * listener is still replaced.
     */
    fun bind(badges: ArrayList<BadgeTypeEnum>?, brandName: String?, onClick: (BadgeTypeEnum) -> Unit) {
        if (!badges.isNullOrEmpty()) {
            val badgeTypeEnum = badges[0]
            val badgeStyle = badgeTypeEnum.getBadgeInfo()
            findCachedView<ImageView>(ViewIds.badge_icon_iv)?.setImageResource(badgeStyle.backgroundRes)

            val textView = findCachedView<TextView>(ViewIds.badge_title_tv)
            // The branch checks the type returned by getBadgeInfo, not the enum taken from the
            // list.
            when (badgeStyle.badgeType) {
                BadgeTypeEnum.VERIFIED_COMPANY_RESPONSE -> {
                    textView?.text = textView?.context?.getString(R.string.verified_response, brandName)
                    textView?.setTextColor(R.color.purple5.getColorWithContext(textView.context))
                }
                else -> {
                    textView?.text = textView?.context?.getString(badgeStyle.iconRes)
                    textView?.setTextColor(R.color.grey4.getColorWithContext(textView.context))
                }
            }
        }
        setOnClickListener { onBadgeClick(badges, onClick, it) }
    }

    private fun <T: View> findCachedView(viewId: Int): T? {
        @Suppress("UNCHECKED_CAST")
        var view = viewCache[viewId] as? T
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    companion object {
        /**
         * Does nothing for a null or empty list; otherwise it passes the first badge, the same one
         * bind displayed.
         */
        private fun onBadgeClick(badges: ArrayList<BadgeTypeEnum>?, onClick: (BadgeTypeEnum) -> Unit, view: View) {
            if (!badges.isNullOrEmpty()) {
                badges.firstOrNull()?.let {
                    onClick(it)
                }
            }
        }
    }
}
