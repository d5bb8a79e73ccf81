/*
 * Binds a badge section heading by showing the model's string resource in upper case, with an
 * optional icon at the end edge; the holder registers no listeners and creates no presenter.
 */
package app.bowl.ui

import android.view.View
import android.widget.TextView
import com.vallevia.fishbowl.R.id as ViewIds
import app.base.BaseModel
import app.base.BaseViewHolder
import com.vallevia.fishbowl.model.BadgeSectionTitle
import java.util.Locale

class BadgeSectionViewHolder(private val rootView: View) : BaseViewHolder<BaseModel, BadgeSectionTitle>(rootView) {
    override fun bindListeners() {

    }

    override fun onBind() {
        val title = rootView.findViewById<TextView>(ViewIds.badge_section_title_tv)
        model?.let {
            // A titleIconRes of -1 means no icon; any other value is drawn at the end edge at its
            // intrinsic size.
            if (it.titleIconRes != -1) {
                title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, it.titleIconRes, 0)
            }
            // Locale.ENGLISH keeps the upper-casing the same whatever the device locale is.
            title.text = title.context.getString(it.titleRes).uppercase(Locale.ENGLISH)
        }
    }

    override fun unbind() {

    }

    override fun createPresenter(): BaseModel? {
        return null
    }
}
