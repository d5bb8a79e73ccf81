/*
 * Draws a row of overlapping round icons, one for each resource id in a GarbeFenModel, inside a
 * RelativeLayout inflated from view_suggested_bowl. The icon edge length is read once from the
 * styled attributes in init. Each later setGarbeFen call clears the container and rebuilds all
 * icons at that size.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.util.loadImage
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.GarbeFenModel

class GarbeFenCustomView @JvmOverloads constructor(context: Context, attrs: AttributeSet): LinearLayout(context, attrs) {

    /**
     * Icon edge in pixels, read from the first GarbeFenAttrs entry; it stays 0 when the attribute
     * is absent.
     */
    private var iconSize: Int = 0

    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.view_suggested_bowl, this, true)
        val a = context.obtainStyledAttributes(attrs, R.styleable.GarbeFenAttrs, 0, 0)
        iconSize = a.getDimensionPixelSize(0, 0)
        a.recycle()
    }

    fun setGarbeFen(garbeFen: GarbeFenModel) {
        val iconsContainerRl = findViewById<RelativeLayout>(R.id.suggested_bowls_icons_container_rl)
        iconsContainerRl?.removeAllViews()
        for ((index, resId) in garbeFen.resourceIds.withIndex()) {
            // Each wrapper is 10 pixels larger than the image it centres, which leaves a 5-pixel
            // white oval ring around the image.
            val imageContainerParams = RelativeLayout.LayoutParams(iconSize + 10, iconSize + 10)
            // The left margin grows by half an icon per index, so with iconSize 40 the icons start
            // at 0, 20 and 40 pixels and each one overlaps half of the next.
            imageContainerParams.setMargins((iconSize * index) / 2, 0, 0, 0)
            val imageContainer = LinearLayout(context)
            imageContainer.layoutParams = imageContainerParams
            imageContainer.gravity = Gravity.CENTER
            // With no outline provider, the raised wrapper casts no shadow.
            imageContainer.outlineProvider = null
            // Earlier icons get higher elevation, so three ids give elevations 3, 2 and 1 and each
            // icon is drawn over the one to its right.
            imageContainer.elevation = (garbeFen.resourceIds.size - index).toFloat()
            imageContainer.setBackgroundResource(R.drawable.oval_white_image_background)

            val imageParams = LinearLayout.LayoutParams(iconSize, iconSize)
            val image = ImageView(context)
            image.layoutParams = imageParams
            image.setBackgroundResource(R.drawable.oval_white_image_background)
            image.loadImage(resId)
            imageContainer.addView(image)
            iconsContainerRl?.addView(imageContainer)
        }
    }
}
