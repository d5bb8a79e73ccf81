/*
 * Shows a badge adapter title by passing its string resource ID to the title TextView; with no
 * model bound the view is left as it was.
 */
package app.bowl.ui

import android.view.View
import android.widget.TextView
import com.vallevia.fishbowl.R.id as ViewIds
import app.base.BaseViewHolder
import com.vallevia.fishbowl.model.BadgeAdapterTitle

class BadgeTitleViewHolder(private val rootView: View) : BaseViewHolder<PostTextBinder, BadgeAdapterTitle>(rootView) {
    override fun bindListeners() {

    }

    override fun onBind() {
        val title = model
        if (title != null) {
            val titleRes = title.titleRes
            rootView.findViewById<TextView>(ViewIds.badge_title_tv).setText(titleRes)
        }
    }

    override fun unbind() {

    }

    /**
     * Returning null leaves the holder without a PostTextBinder presenter.
     */
    override fun createPresenter(): PostTextBinder? {
        return null
    }
}
