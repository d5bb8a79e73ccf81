package feed

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.vallevia.fishbowl.model.BadgeStatic

import app.base.BaseModel
import app.base.BaseViewHolder
import com.vallevia.fishbowl.R.id as ViewIds
import app.support.getBadgeInfo

class BadgeViewHolder(private val view: View) : BaseViewHolder<BaseModel, BadgeStatic>(view) {
    override fun unbind() {
    }

    override fun onBind() {
        val badge = model
        // Binding only happens when a model with a badge type is present; otherwise the views keep
        // whatever they showed before.
        if (badge?.badgeType != null) {
            // Badge types with no known style stop the bind, so nothing is partly updated.
            val style = getBadgeInfo(badge.badgeType) ?: return
            view.findViewById<ImageView>(ViewIds.badgeImage).setBackgroundResource(style.endIconRes)
            // The label text comes from iconRes and the image from endIconRes.
            view.findViewById<TextView>(ViewIds.badgeLabel).setText(style.iconRes)
            view.findViewById<TextView>(ViewIds.badgeTitle).setText(style.titleRes)
        }
    }

    override fun bindListeners() {
    }

    override fun createPresenter(): BaseModel? {
        return null
    }
}
