/*
 * Shows one bowl's weekly love score from a bowl and leader-data pair. onBind writes the bowl name
 * and a description with the summed points, then animates the score text counting up to that sum.
 * A tap on the bowl text reports the currently bound bowl to the callback set through
 * setOnBowlClickListener.
 */
package app.bowl.ui

import com.vallevia.fishbowl.R.id as ViewIds
import views.NetworkingView
import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import app.base.BaseViewHolder
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BowlLeaderDataResponse
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class BowlLoveScoreViewHolder(
    private val view: View,
) : BaseViewHolder<NetworkingView, Pair<BackendBowl, BowlLeaderDataResponse>>(view) {
    private var bowlClickListener: ((BackendBowl?) -> Unit)? = null

    override fun bindListeners() {
        view.findViewById<TextView>(ViewIds.view_bowl_tv).setOnClickListener {
            // model is read when the tap happens, so a rebound holder reports its current bowl;
            // with no callback set, the tap does nothing.
            bowlClickListener?.invoke(model?.first)
        }
    }

    override fun onVisible() {
    }

    override fun unbind() {
    }

    override fun onBind() {
        super.onBind()
        val bowl = model?.first
        val score = model?.second
        // Post and comment points are added, e.g. 12 + 5 = 17; with no model or no score the total
        // falls back to 0.
        val totalPoints = score?.totalPointsPosts?.plus(score.totalPointsComments) ?: 0
        view.findViewById<TextView>(ViewIds.bowl_name_tv).text = bowl?.name
        view.findViewById<TextView>(ViewIds.love_score_description_tv).text =
            view.context.getString(R.string.you_grew_your_bowl_s_love_score_by_d_points_last_week, totalPoints)

        // Counts the score up from zero
        ValueAnimator.ofInt(0, totalPoints).apply {
            // Every bind starts a new two-second animation from 0 to the total, and each frame
            // formats love_score_tv through love_score_format, so a total of 17 shows 0, 1, … up
            // to 17.
            duration = 2000
            addUpdateListener { animation ->
                view.findViewById<TextView>(ViewIds.love_score_tv).text = view.context.getString(
                    R.string.love_score_format,
                    animation.animatedValue.toString()
                )
            }
            start()
        }
    }

    override fun createPresenter(): NetworkingView? = null

    fun setOnBowlClickListener(function: ((BackendBowl?) -> Unit)?) {
        this.bowlClickListener = function
    }
}
