/*
 * Shows a countdown to an end date split across four TimerView children for days, hours, minutes
 * and seconds. bind draws the remaining time at once, then startCountdown redraws it from the
 * current clock every second on the main thread. One subscription at a time is kept in disposable
 * and released when the view leaves the window.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.DateModel
import com.vallevia.fishbowl.model.SweepstakesStateResponse
import app.json.adapters.AppDate
import app.json.adapters.AppDate as FishbowlDate
import app.support.DateUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Date
import java.util.concurrent.TimeUnit

class SweepStakesTimer(ctx: Context, attrs: AttributeSet) : LinearLayout(ctx, attrs) {

    /**
     * Holds the running tick subscription; it is null before the first countdown and after detach.
     */
    private var disposable: Disposable? = null

    init {
        LayoutInflater.from(ctx).inflate(R.layout.view_sweepstakes_timer, this, true)
    }

    private fun showTimeLeft(model: DateModel) {
        findViewById<TimerView>(ViewIds.v_swp_timer_days).setCurrentTime(model.days)
        findViewById<TimerView>(ViewIds.v_swp_timer_hours).setCurrentTime(model.hours)
        findViewById<TimerView>(ViewIds.v_swp_timer_minutes).setCurrentTime(model.minutes)
        findViewById<TimerView>(ViewIds.v_swp_timer_seconds).setCurrentTime(model.seconds)
    }

    /**
     * Each call disposes the previous subscription before storing the new one, so only the
     * latest keeps running and is stopped on detach.
     */
    fun startCountdown(endDate: FishbowlDate) {
        // Ticks once a second on the main thread and refreshes the remaining time.
        disposable?.dispose()
        // The first tick arrives only after one second, which is why bind draws once before
        // starting. The timeInterval value is ignored, and each tick recomputes from the wall
        // clock, so missed or late ticks do not add drift.
        disposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
            .timeInterval()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val model = DateUtils.getTimeDifference(AppDate(Date().time), endDate)
                showTimeLeft(model)
            }
    }

    fun bind(sweepStakesStats: SweepstakesStateResponse) {
        // A null end date leaves the timer showing whatever it showed before, and no countdown
        // starts.
        sweepStakesStats.endDate?.let {
            val model = DateUtils.getTimeDifference(AppDate(Date().time), it)
            showTimeLeft(model)

            startCountdown(it)
        }
    }


    /**
     * Disposing here stops the ticks. Nothing in this class restarts them on reattach; another
     * bind or startCountdown call is needed.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposable?.dispose()
        disposable = null
    }
}
