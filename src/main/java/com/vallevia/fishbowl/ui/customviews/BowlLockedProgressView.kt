/*
 * Fills a progress pill with a bowl's member count measured against an unlock limit read from
 * preferences. bind writes the member count and the remaining count into two text views and passes
 * the member count and limit to setProgress. The two format overrides supply the plural member
 * label and the label for members still needed to unlock.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import android.widget.TextView
import app.prefs.Prefs
import app.support.RemoteConfigKey
import app.util.format

class BowlLockedProgressView(
    ctx: Context,
    attrs: AttributeSet
) : ProgressIndicatorPill<BackendBowl>(ctx, attrs) {

    override fun bind(model: BackendBowl) {
        // A null member count is treated as zero.
        val users = model.numberOfUsers ?: 0
        // Unlock threshold from remote config, 100 when not set
        val unlockLimit = Prefs.getInt(RemoteConfigKey.COMPANY_BOWL_UNLOCK_LIMIT.key, 100)

        // With a limit of 100 and 30 users this gives 70; once the users exceed the limit, the
        // user count itself is used.
        val remaining = if(unlockLimit >= users) unlockLimit - users else users

        findViewById<TextView>(R.id.users_tv).text = formatUserCount(users)
        findViewById<TextView>(R.id.unlock_tv).text = formatEmployeeCount(remaining)

        setProgress(users, unlockLimit)
    }

    override fun formatUserCount(current: Int): String {
        return context.resources.getQuantityString(
                R.plurals.coworkers_plural,
                current,
                current.format()
        )
    }

    override fun formatEmployeeCount(max: Int): String {
        return context.getString(
                R.string.coworkers_to_unlock,
                max.format()
        )
    }

}
