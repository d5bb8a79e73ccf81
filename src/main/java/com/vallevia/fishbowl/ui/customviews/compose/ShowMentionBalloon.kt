/*
 * Shows the mention balloon above the compose view's mention icon whenever it is invoked as a
 * function.
 */
package com.vallevia.fishbowl.ui.customviews.compose

import android.widget.ImageView
import com.vallevia.fishbowl.R
import com.skydoves.balloon.Balloon

internal class ShowMentionBalloon(private val mentionBalloon: Balloon, private val view: ComposeView) : Function0<Unit> {

    override fun invoke() {
        showMentionBalloon()
    }

    /**
     * Show the mention pop up balloon
     */
    fun showMentionBalloon() {
        // The icon is looked up each time the balloon is shown, so the current view tree is used
        // to position it.
        val mentionIv = view.findViewById<ImageView>(R.id.mention_iv) as ImageView
        mentionBalloon.showAlignTop(mentionIv)
    }
}
