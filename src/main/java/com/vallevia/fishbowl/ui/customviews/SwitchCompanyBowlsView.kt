package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import support.dpToPx
import app.util.loadBowlIcon

class SwitchCompanyBowlsView(ctx: Context, attrs: AttributeSet) : LinearLayout(ctx, attrs) {

    var onClickListener: ((view: SwitchCompanyBowlsView) -> Unit)? = null

    init {
        LayoutInflater.from(ctx).inflate(R.layout.layout_switch_company, this, true)
    }

    /**
     * At most three bowl icons are stacked; each is shifted 10dp further right, e.g. index 2
     * starts at 20dp, and earlier icons get higher elevation (6, 5, 4) so the first draws on top.
     */
    fun setBowls(bowls: List<BackendBowl>?) {
        bowls?.take(3)?.forEachIndexed { index, bowl ->
            val imageSize = dpToPx(32f).toInt()

            val layoutParams = RelativeLayout.LayoutParams(imageSize, imageSize)
            layoutParams.setMargins(dpToPx(10f).toInt() * index, 0, 0, 0)

            val relativeLayout = RelativeLayout(getContext())
            relativeLayout.setLayoutParams(layoutParams)
            relativeLayout.setGravity(Gravity.CENTER)
            relativeLayout.setOutlineProvider(null)
            relativeLayout.setElevation((6 - index).toFloat())
            relativeLayout.setBackgroundResource(R.drawable.oval_white_image_background)

            val imageView = ImageView(getContext())
            // The image is 10 px smaller than its 32dp white oval, leaving a thin ring of
            // background around the icon.
            imageView.setLayoutParams(LinearLayout.LayoutParams(imageSize - 10, imageSize - 10))
            imageView.setBackgroundResource(R.drawable.oval_white_image_background)
            imageView.loadBowlIcon(bowl)

            relativeLayout.addView(imageView)
            findViewById<FrameLayout>(ViewIds.switch_company_bowls_fl).addView(relativeLayout)
        }

        // Icons are appended each call, so calling this twice adds them again to the same frame.
        findViewById<View>(ViewIds.switch_company_container).setOnClickListener { onClickListener?.invoke(this) }
    }

    /**
     * Each call flips the arrow by half a turn, so alternating calls toggle between open and
     * closed looks.
     */
    fun rotateArrow() {
        findViewById<ImageView>(ViewIds.switch_company_arrow_iv).rotation += 180
    }
}
