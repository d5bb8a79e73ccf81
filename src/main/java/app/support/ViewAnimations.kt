/*
 * View extensions that animate showing and hiding. One fades the view and ends in GONE; collapse
 * and expand change the layout height each frame and call requestLayout. They need layoutParams to
 * be set, and expand also needs the parent to be a View.
 */
package app.support

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

fun View.setVisibleAnimated(visible: Boolean, duration: Long) {
    if (visible) {
        // Start from transparent and clear any listener left by an earlier hide, since the view's
        // animator keeps it and would set GONE after this fade-in.
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).setDuration(duration).setListener(null)
    } else {
        animate().alpha(0f).setDuration(duration).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
            }
        })
    }
}

fun View.collapse(duration: Long = 600) {
    val v = this
    val initialHeight = v.measuredHeight

    val animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // A 200 px view at interpolatedTime 0.25 becomes 200 - 50 = 150 px; the last frame
            // hides the view rather than leaving its height at 0.
            if (interpolatedTime == 1f) {
                v.visibility = View.GONE
            } else {
                v.layoutParams.height =
                    initialHeight - (initialHeight * interpolatedTime).toInt()
                v.requestLayout()
            }
        }

        override fun willChangeBounds(): Boolean {
            return true
        }
    }

    animation.duration = duration
    v.startAnimation(animation)
}

fun View.expand(duration: Long = 600) {
    val v = this
    val parent = v.parent as View

    // Measuring at the parent's exact width with unbounded height gives the view's natural height
    // before it is shown.
    v.measure(
        View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    val finalHeight = v.measuredHeight

    v.layoutParams.height = 1
    v.visibility = View.VISIBLE

    val animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            v.layoutParams.height =
                if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT else (finalHeight * interpolatedTime).toInt()
            v.requestLayout()
        }

        override fun willChangeBounds(): Boolean {
            return true
        }
    }

    animation.duration = duration
    v.startAnimation(animation)
}
