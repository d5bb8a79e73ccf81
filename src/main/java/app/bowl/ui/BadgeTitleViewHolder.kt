package app.bowl.ui

import android.view.View
import android.widget.TextView
import com.vallevia.fishbowl.R
import app.ui.base.BaseViewHolder
import com.vallevia.fishbowl.model.BadgeAdapterTitle

/**
 * Shows a single section title string; it has no placeholder and does nothing on attach or detach.
 */
class BadgeTitleViewHolder(private val rootView: View) : BaseViewHolder<PostTextBinder, BadgeAdapterTitle>(rootView) {
    override fun onAttach() {

    }

    override fun onBindView() {
        val title = getData()
        // A missing model leaves the previous title in place rather than clearing it.
        if (title != null) {
            val titleRes = title.titleRes
            rootView.findViewById<TextView>(R.id.badge_title_tv).setText(titleRes)
        }
    }

    override fun onDetach() {

    }

    override fun getPlaceholder(): PostTextBinder? {
        return null
    }
}
