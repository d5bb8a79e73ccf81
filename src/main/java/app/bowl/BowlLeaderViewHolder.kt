/*
 * Fills one row with a bowl and its leader stats: the name, the icon, a growth sentence, and a
 * member count that counts up from zero over two seconds. The share link shows only when a current
 * user exists whose isRegularStudent is false. Tapping the link passes the bound bowl to the
 * callback set through setOnBowlSelected. The callback is read at click time, so it can be set
 * after bindListeners runs.
 */
package app.bowl

import com.vallevia.fishbowl.R.id as ViewIds
import android.view.View
import android.animation.ValueAnimator
import android.widget.ImageView
import android.widget.TextView
import app.util.getCurrentUser
import app.util.loadBowlIcon
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BowlLeaderDataResponse
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import app.base.BaseModel
import app.base.BaseViewHolder

class BowlLeaderViewHolder(private val view: View) : BaseViewHolder<BaseModel, Pair<BackendBowl, BowlLeaderDataResponse>>(view) {
    private var onBowlSelected: ((bowl: BackendBowl?) -> Unit)? = null
    override fun unbind() {}

    override fun bindListeners() {
        view.findViewById<TextView>(ViewIds.share_bowl_link_tv).apply {
            visibility = if (getCurrentUser()?.isRegularStudent == false) View.VISIBLE else View.GONE
            setOnClickListener {
                onBowlSelected?.invoke(model?.first)
            }
        }
    }

    override fun createPresenter(): BaseModel? = null

    override fun onBind() {
        super.onBind()
        val bowl = model?.first
        val bowlLeaderData = model?.second
        with(view) {
            findViewById<TextView>(ViewIds.bowl_name_tv).text = bowl?.name
            findViewById<ImageView>(ViewIds.bowl_avatar_iv).loadBowlIcon(bowl)

            findViewById<TextView>(ViewIds.bowl_growth_tv).text = context.getString(R.string.you_grew_your_bowl_by_members_last_week, bowlLeaderData?.newUsers.toString())
            // When the bowl hides its total, the counter runs to the weekly new-user count
            // instead, and a null end value runs to 0.
            val endValue = if (bowl?.hideNumberOfUsers == true) bowlLeaderData?.newUsers else bowl?.numberOfUsers
            // For example, an end value of 120 shows 0 rising to 120 across 2000 ms.
            val animator = ValueAnimator.ofInt(0, endValue ?: 0)
            animator.duration = 2_000L
            // Each frame finds the count view again and writes the current int to it.
            animator.addUpdateListener { animation ->
                findViewById<TextView>(ViewIds.bowl_members_count_tv).text = animation.animatedValue.toString()
            }
            animator.start()
        }
    }
    fun setOnBowlSelected(onBowlSelected: ((bowl: BackendBowl?) -> Unit)?) {
        this.onBowlSelected = onBowlSelected
    }
}
