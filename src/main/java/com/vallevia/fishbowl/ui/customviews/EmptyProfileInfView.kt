/*
 * An empty-state panel whose icons, icon sizes and title come from XML attributes read once in the
 * constructor. Each is kept as a resource id or pixel size, with -1 meaning it was not given.
 * Nothing is applied until setVisibilityState leaves the view visible, which happens on every
 * attach and on explicit calls. Then the title resource is set and either the full-width icon or
 * the primary and secondary icons are put onto the image views. setTitle supplies literal text and
 * clears the resource id so those later passes keep it.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds

class EmptyProfileInfView(ctx: Context, attrs: AttributeSet) : RelativeLayout(ctx, attrs) {

    /**
     * Same lazy id-to-view cache as findCachedView fills; only non-null lookups are stored.
     */
    private val cachedViews = mutableMapOf<Int, View>()
    /**
     * -1 in any of these four resource fields means the attribute was absent, and the matching
     * apply method returns early.
     */
    private var primaryIconRes = -1
    private var secondaryIconRes = -1
    private var fullWidthIconRes = -1
    private var titleRes = -1
    /**
     * Pixel sizes are -1 when absent, which as a layout param value equals MATCH_PARENT.
     */
    private var primaryIconWidth = 0
    private var primaryIconHeight = 0
    private var secondaryIconWidth = 0
    private var secondaryIconHeight = 0

    init {
        LayoutInflater.from(ctx).inflate(R.layout.view_empty_profile_inf, this, true)

        // Values are read by position in the styleable array, so each index must match that
        // array's order: 0 full-width icon, 1 title, 2 primary icon, 3 and 4 its height and width,
        // 5 secondary icon, 6 and 7 its height and width.
        val attributes = ctx.obtainStyledAttributes(attrs, R.styleable.AppTheme_EmptyProfileInfView, 0, 0)
        primaryIconRes = attributes.getResourceId(2, -1)
        secondaryIconRes = attributes.getResourceId(5, -1)
        fullWidthIconRes = attributes.getResourceId(0, -1)
        titleRes = attributes.getResourceId(1, -1)
        primaryIconWidth = attributes.getDimensionPixelSize(4, -1)
        primaryIconHeight = attributes.getDimensionPixelSize(3, -1)
        secondaryIconWidth = attributes.getDimensionPixelSize(7, -1)
        secondaryIconHeight = attributes.getDimensionPixelSize(6, -1)
        attributes.recycle()
    }

    /**
     * Shares the primary icon's ImageView and stretches it to full width with wrap-content height.
     */
    private fun applyFullWidthIcon() {
        if (fullWidthIconRes == -1) return

        findCachedView<ImageView>(ViewIds.empty_profile_icon_iv)!!.setBackgroundResource(fullWidthIconRes)
        findCachedView<ImageView>(ViewIds.empty_profile_icon_iv)!!.layoutParams.width = LayoutParams.MATCH_PARENT
        findCachedView<ImageView>(ViewIds.empty_profile_icon_iv)!!.layoutParams.height = LayoutParams.WRAP_CONTENT
    }

    private fun applyPrimaryIcon() {
        if (primaryIconRes == -1) return

        findCachedView<ImageView>(ViewIds.empty_profile_icon_iv)!!.setBackgroundResource(primaryIconRes)
        // With no size attribute, the -1 stored here makes the icon MATCH_PARENT in that
        // dimension.
        findCachedView<ImageView>(ViewIds.empty_profile_icon_iv)!!.layoutParams.width = primaryIconWidth
        findCachedView<ImageView>(ViewIds.empty_profile_icon_iv)!!.layoutParams.height = primaryIconHeight
    }

    private fun applySecondaryIcon() {
        if (secondaryIconRes == -1) return

        findCachedView<ImageView>(ViewIds.empty_profile_secondary_icon_iv)!!.setBackgroundResource(secondaryIconRes)
        findCachedView<ImageView>(ViewIds.empty_profile_secondary_icon_iv)!!.layoutParams.width = secondaryIconWidth
        findCachedView<ImageView>(ViewIds.empty_profile_secondary_icon_iv)!!.layoutParams.height = secondaryIconHeight
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findCachedView(id: Int): T? {
        var v = cachedViews[id]

        if (v == null) {
            v = findViewById<View>(id)
            if (v != null) cachedViews[id] = v
        }

        return v as? T
    }

    /**
     * Title and icons are applied only when the view ends up VISIBLE; hiding leaves them
     * unchanged. A full-width icon takes precedence and skips both the primary and secondary
     * icons.
     */
    fun setVisibilityState(visibility: Int) {
        setVisibility(visibility)

        if (this.visibility == VISIBLE) {
            setTitleText()

            if (fullWidthIconRes != -1) {
                applyFullWidthIcon()
            } else {
                applyPrimaryIcon()
                applySecondaryIcon()
            }
        }
    }

    fun setTitleText() {
        // titleRes must be a real string id; -1, the default, leaves the current title as it is.
        if (titleRes == -1) return
        findCachedView<TextView>(ViewIds.empty_profile_title_tv)!!.setText(titleRes)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reapplies the stored attributes on every attach, so any title or icon set directly on
        // the children is overwritten unless its field is -1.
        setVisibilityState(visibility)
    }

    fun setTitle(title: String) {
        // Clearing titleRes stops later setVisibilityState passes, including the one on each
        // attach, from replacing this text with the resource title.
        titleRes = -1
        findCachedView<TextView>(ViewIds.empty_profile_title_tv)!!.text = title
    }
}
