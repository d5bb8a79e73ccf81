/*
 * Shows a bowl's networking header: a title, a row of six overlapping round avatars and a share
 * button. bindNetworkingTitle sets the title text and visibility, and that visibility later
 * decides whether taps on the whole view reach onViewClicked. populateAvatars builds the avatar
 * row from sample profile images, falling back to bundled asset images. Both click listeners are
 * attached once the view joins a window.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.support.dpToPx
import app.util.ViewUtils
import app.util.followOrJoinLabel
import app.util.formatThousands
import app.util.getCurrentUser
import app.util.getDrawable
import app.util.loadImage
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.NetworkingUsersImagesExampleModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class BowlToolbarNetworkingView(ctx: Context, attrs: AttributeSet) : RelativeLayout(ctx, attrs) {

    var onShareClicked: (() -> Unit)? = null
    var onViewClicked: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_bowl_toolbar_networking, this, true)
    }

    fun bindNetworkingTitle(bowl: BackendBowl, isSponsored: Boolean) {
        val netCount = bowl.numberOfNetworkingUsers - 1
        val user = getCurrentUser()
        // Elvis binds tighter than ||, so this is (isDmDisable, or false with no user) OR the
        // follow-label check.
        val dmDisabled = user?.isDmDisable ?: false || followOrJoinLabel(user) == "follow"
        val titleView = findViewById<TextView>(ViewIds.networkingTitle)
        ViewUtils.setVisible(titleView, dmDisabled || isSponsored)
        // With networking on, 51 users give netCount 50 and the member-count text, while 50 users
        // give 49 and the explore text.
        titleView.text = if (!bowl.networkingEnabled) {
            titleView.context.getString(R.string.turn_on_networking)
        } else if (netCount >= 50) {
            titleView.context.getString(R.string.networking_members_form, netCount.formatThousands())
        } else {
            titleView.context.getString(R.string.explore_networking)
        }
    }

    fun populateAvatars(sampleUsers: NetworkingUsersImagesExampleModel?) {
        val avatars = avatarImageUrls(sampleUsers)

        // Each avatar is shifted right by index times (size minus 7dp), so neighbours overlap by
        // 7dp. Elevation falls from 6 to 1, so earlier avatars sit on top. Views are appended to
        // networkingAvatarsLayout without clearing it first.
        avatars.forEachIndexed { index, string ->
            val sizeDp = 40f.dpToPx().toInt()
            val params = LayoutParams(sizeDp, sizeDp)
            params.setMargins((sizeDp - 7f.dpToPx().toInt()) * index, 0, 0, 0)

            val parentLayout = RelativeLayout(context).apply {
                layoutParams = params
                gravity = Gravity.CENTER
                outlineProvider = null
                elevation = (6 - index).toFloat()
                setBackgroundResource(R.drawable.oval_white_image_background)
            }

            val imageView = ImageView(context).apply {
                // 10 pixels, not dp, smaller than its parent, and centred by the parent's gravity.
                layoutParams = LinearLayout.LayoutParams(sizeDp - 10, sizeDp - 10)
                setBackgroundResource(R.drawable.oval_white_image_background)
            }

            imageView.loadImage(string) {
                centerCrop()
                error(R.drawable.ic_private_user)
            }
            parentLayout.addView(imageView)

            // Only the sixth and last avatar gets the dots image layered above its picture.
            if (index == 5) {
                val dotsView = createDotsView(sizeDp)
                parentLayout.addView(dotsView)
            }

            findViewById<RelativeLayout>(ViewIds.networkingAvatarsLayout).addView(parentLayout)
        }
    }

    private fun getDefaultUserImages() = context.assets.list("default_networking_users")?.map {
        "file:///android_asset/default_networking_users/$it"
    }

    /**
     * Returns six entries: index i takes the i-th sample image, else the i-th asset, else an empty
     * string. With two samples and four assets the result is both samples, assets 2 and 3, then
     * two empty strings.
     */
    private fun avatarImageUrls(sampleUsers: NetworkingUsersImagesExampleModel?): ArrayList<String> {
        val out = ArrayList<String>()
        val defImages = getDefaultUserImages() ?: ArrayList()

        for (i in 0..5) {
            out.add(
                when {
                    sampleUsers != null && i < sampleUsers.profileImages.size -> sampleUsers.profileImages[i]
                    i < defImages.count() -> defImages[i]
                    else -> ""
                }
            )
        }
        return out
    }

    private fun createDotsView(sizeDp: Int): ImageView {
        return ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(sizeDp - 10, sizeDp - 10)
            background = R.drawable.purple_dots_oval.getDrawable(context)
        }
    }

    private fun onShareButtonClicked(v: View) {
        onShareClicked?.invoke()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setOnClickListener(::onSelfClicked)
        findViewById<LinearLayout>(ViewIds.shareButton).setOnClickListener(::onShareButtonClicked)
    }

    /**
     * Taps are forwarded only while bindNetworkingTitle has left the title visible.
     */
    private fun onSelfClicked(v: View) {
        if (findViewById<TextView>(ViewIds.networkingTitle).visibility == View.VISIBLE) {
            onViewClicked?.invoke()
        }
    }
}
