/*
 * A three-badge progress strip. setEarnedBadges takes exactly three badge styles and a current
 * step, and sets each badge's image, label state and connector activation from them. It then moves
 * a bouncing tooltip above the current badge and starts a points counter. The counter is an RxJava
 * interval that counts the current user's points up into a text view on the main thread. Its
 * disposable is kept so that a new run or a detach stops the old one, and a detach during a live
 * run makes the next attach start the count again from zero.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.support.BadgeStyle
import app.support.ScreenUtils
import app.util.ViewUtils
import app.util.getCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class EarnedBadgesView(ctx: Context, attrs: AttributeSet) : LinearLayout(ctx, attrs) {

    /**
     * Maps a view id to the child found by findViewById; only non-null lookups are stored, so the
     * map fills as ids are first used.
     */
    private val cachedViews = mutableMapOf<Int, View>()

    /**
     * Subscription of the running points counter; animatePoints disposes it before starting a new
     * one, and a detach disposes it too.
     */
    private var pointsDisposable: Disposable? = null
    /**
     * True when the view was detached while the counter subscription was still live, so the next
     * attach restarts the count.
     */
    private var pointsInterrupted = false

    init {
        // Inflating with attachToRoot true makes the layout's children children of this
        // LinearLayout, which is what lets findViewById on this view reach them.
        LayoutInflater.from(ctx).inflate(R.layout.view_earned_badges, this, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The restarted count begins again at 0 rather than resuming, because animatePoints builds
        // a fresh interval.
        if (pointsInterrupted) animatePoints()
    }

    override fun onDetachedFromWindow() {
        // This must be read before the dispose on the next line, which would otherwise make
        // isDisposed true and always clear the flag.
        pointsInterrupted = pointsDisposable?.isDisposed == false
        pointsDisposable?.dispose()
        super.onDetachedFromWindow()
    }

    /**
     * Only enlarges and brightens: a bounced badge gets 40dp by 40dp layout params and an enabled
     * one gets alpha 1, while any other badge keeps the size and alpha it already has.
     */
    private fun setBadgeImage(view: ImageView, resource: Int, enabled: Boolean, bounce: Boolean) {
        view.setImageResource(resource)
        if (bounce) {
            view.layoutParams.width = ScreenUtils.dpToPx(40f).toInt()
            view.layoutParams.height = ScreenUtils.dpToPx(40f).toInt()
        }
        if (enabled) view.alpha = 1f
    }

    private fun setStepActivated(view: View, activated: Boolean) {
        view.isActivated = activated
    }

    private fun setTextActive(textView: TextView, active: Boolean) {
        ViewUtils.setViewActive(textView, active)
    }

    /**
     * Steps 0 and 1 pick the first and second badge; any other value, including 3, which
     * setEarnedBadges accepts, picks the third.
     */
    private fun showBounceTooltip(step: Int) {
        val imageView: ImageView = when (step) {
            0 -> { findCachedView<ImageView>(ViewIds.first_earned_badge_iv)!! }
            1 -> { findCachedView<ImageView>(ViewIds.second_earned_badge_iv)!! }
            else -> { findCachedView<ImageView>(ViewIds.third_earned_badge_iv)!! }
        }
        val bouncingAnim = AnimationUtils.loadAnimation(context, R.anim.badge_bouncing_tooltip)
        findCachedView<View>(ViewIds.earned_badge_tooltip_v)!!.startAnimation(bouncingAnim)
        // Centre the tooltip above the current badge once it has been laid out
        post {
            // Runs after layout so that left and width are real; x is the badge centre minus half
            // the tooltip width, e.g. left 100, width 40 and tooltip 60 give 100 + 20 - 30 = 90.
            findCachedView<View>(ViewIds.earned_badge_tooltip_v)!!.x = (imageView.left + imageView.width / 2 - findCachedView<View>(ViewIds.earned_badge_tooltip_v)!!.width / 2).toFloat()
        }
        animatePoints()
    }

    private fun animatePoints() {
        // With no current user the counter runs from 0 up to 10, the fallback value.
        val userPoints = getCurrentUser()?.points ?: 10
        // Emits 0 to points, the first after 500 ms and then one every 20 ms, so the text ends
        // on the points total.
        pointsDisposable?.dispose()
        // Cleared because this run replaces any interrupted one; onDetachedFromWindow sets it
        // again if this run is still live at detach.
        pointsInterrupted = false
        // The count is points + 1 so that both 0 and the total are emitted; for 50 points the last
        // value, 50, arrives 500 + 50 × 20 = 1500 ms after subscribing.
        pointsDisposable = Observable.intervalRange(0, userPoints.toLong() + 1, 500, 20, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe {
                findCachedView<TextView>(ViewIds.earned_points_tv)!!.text = it.toString()
            }
    }

    /**
     * Returns the child with this id and caches it after the first successful lookup; a missing id
     * is not cached and is searched again on each call. T is not reified, so the cast does not
     * check the type, and a wrong T fails only where the caller uses the result.
     */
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
     * Badge i is enabled once currentStep reaches i, except the third, which is enabled only at
     * step 2, and it bounces when the step equals i. For step 1, the first badge, its label and
     * its connector are on, the second badge is on and enlarged, and the third badge and its label
     * are off.
     */
    fun setEarnedBadges(badges: ArrayList<BadgeStyle>, currentStep: Int) {
        // Exactly three badges and a step from 0 to 3 pass; anything else returns without touching
        // any view.
        if (badges.size < 3 || badges.size >= 4 || currentStep < 0 || currentStep > badges.size) return

        setBadgeImage(
            findCachedView(ViewIds.first_earned_badge_iv)!!,
            badges[0].strokeRes,
            currentStep >= 0,
            currentStep == 0
        )
        setTextActive(findCachedView<TextView>(ViewIds.first_earned_tv)!!, currentStep >= 0)
        setStepActivated(findCachedView(ViewIds.first_earned_step_v)!!, currentStep >= 1)

        setBadgeImage(
            findCachedView<ImageView>(ViewIds.second_earned_badge_iv)!!,
            badges[1].strokeRes,
            currentStep >= 1,
            currentStep == 1
        )
        setTextActive(findCachedView<TextView>(ViewIds.second_earned_tv)!!, currentStep >= 1)
        // The second connector lights only at step 2, not at step 3.
        setStepActivated(findCachedView(ViewIds.second_earned_step_v)!!, currentStep == 2)

        setBadgeImage(
            findCachedView<ImageView>(ViewIds.third_earned_badge_iv)!!,
            badges[2].strokeRes,
            currentStep == 2,
            currentStep == 2
        )
        setTextActive(findCachedView<TextView>(ViewIds.third_earned_tv)!!, currentStep == 2)

        // This also restarts the points counter, so every call resets the shown points to 0 and
        // counts up again.
        showBounceTooltip(currentStep)
    }
}
