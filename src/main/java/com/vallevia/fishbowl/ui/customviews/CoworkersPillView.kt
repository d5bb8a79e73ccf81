/*
 * Fills a progress pill from a BackendBowl. The subscription check picks either grey4 text with a
 * bold total and the disabled background, or grey12 text with a demi total and the normal
 * background. Both counts are shown with thousands formatting, and a missing count is shown as 0.
 * The inherited setProgress gets the bowl's user count measured against its employee count.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import app.util.formatThousands
import app.util.getColorWithContext
import app.util.isSubscriptionTypeTwo

class CoworkersPillView(ctx: Context, attrs: AttributeSet) : ProgressIndicatorPill<BackendBowl>(ctx, attrs) {

    override fun bind(model: BackendBowl) {

        // Both branches set every styled property, so a reused view never keeps styling from a
        // previous model.
        if(isSubscriptionTypeTwo(model)) {
            findViewById<TextView>(ViewIds.usersCountText).setTextColor(getColorWithContext(R.color.grey4, context))
            findViewById<TextView>(ViewIds.totalCountText).setTextColor(getColorWithContext(R.color.grey4, context))
            findViewById<TextView>(ViewIds.totalCountText).setTextAppearance(R.style.text_bold)
            findViewById<View>(ViewIds.progressBackground).setBackgroundResource(R.drawable.bg_rounded_start_cut_end_disabled)
        }else{
            findViewById<TextView>(ViewIds.usersCountText).setTextColor(getColorWithContext(R.color.grey12, context))
            findViewById<TextView>(ViewIds.totalCountText).setTextColor(getColorWithContext(R.color.grey12, context))
            findViewById<TextView>(ViewIds.totalCountText).setTextAppearance(R.style.text_demi)
            findViewById<View>(ViewIds.progressBackground).setBackgroundResource(R.drawable.bg_rounded_start_cut_end)
        }

        // The employee count is the whole and the user count the part, e.g. 150 users of 1,200
        // employees gives setProgress(150, 1200).
        val totalUsers = model.employeesInLinkedIn
        val usersBowl = model.numberOfUsers

        findViewById<TextView>(ViewIds.usersCountText).text = formatUserCount(usersBowl ?: 0)
        findViewById<TextView>(ViewIds.totalCountText).text = formatEmployeeCount(totalUsers ?: 0)
        // Without both counts, progress is cleared so nothing from an earlier bind stays.
        if (totalUsers != null && usersBowl != null) {
            setProgress(usersBowl, totalUsers)
        } else {
            setProgress(0, 1)
        }
    }

    /**
     * Both formatters insert the thousands-formatted number into a string resource; bind passes 0
     * for missing counts.
     */
    override fun formatUserCount(total: Int): String =
        context.getString(R.string.coworkers_pill_text, total.formatThousands())

    override fun formatEmployeeCount(total: Int): String =
        context.getString(R.string.total_pill_text, total.formatThousands())
}
