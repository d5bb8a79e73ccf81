/*
 * Loads the fave animation resource with the application context and swaps its interpolator for a
 * polynomial easing curve, so each call returns a fresh Animation.
 */
package app.support

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator

import com.vallevia.fishbowl.FishbowlApplication
import com.vallevia.fishbowl.R

object FaveAnimations {

    fun createAnimation(): Animation {
        val anim = AnimationUtils.loadAnimation(FishbowlApplication.context, R.anim.fave_animation)
        anim.interpolator = Interpolator { x -> easeCurve(x) }
        return anim
    }

    // Quintic polynomial easing curve
    private fun easeCurve(elapsedTimeNorm: Float): Float {
        val squared = elapsedTimeNorm * elapsedTimeNorm
        val cubed = squared * elapsedTimeNorm
        // The curve maps 0 to 0 and 1 to 1: 55.2525 - 172.6525 + 197.6 - 99.2 + 20 = 1.
        return 55.2525f * squared * cubed + -172.6525f * squared * squared + cubed * 197.6f + squared * -99.2f + 20 * elapsedTimeNorm
    }
}
