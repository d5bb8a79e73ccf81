/*
 * Shows a user row with avatar, name, subtitle and affiliation, hiding each text view whose text
 * is empty. Clicks go to an optional listener set through setUserClickListener and fire only when
 * the bound model is a User. The role set by setBowlRole decides whether the leader container is
 * shown, so it must be set before bind to take effect. Binding a non-User item leaves all views as
 * they were.
 */
package app.bowl.ui

import com.vallevia.fishbowl.R.id as ViewIds
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseModel
import app.base.BaseViewHolder
import app.util.ViewUtils
import app.util.affiliationName
import app.util.getUserSubtitle as getSubtitle
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView

class UserViewHolder(
    private val view: View
) : BaseViewHolder<BaseModel, Any>(view) {

    private var userClickListener: ((User) -> Unit)? = null
    private var bowlRole = 0

    override fun bindListeners() {
        view.setOnClickListener {
            // Listener and model are read when the click happens, so a listener set after
            // bindListeners still applies.
            val clickListener = userClickListener
            val item = model

            if (clickListener != null && item is User) {
                clickListener(item)
            }
        }
    }

    fun setUserClickListener(userClickListener: ((User) -> Unit)?) {
        this.userClickListener = userClickListener
    }

    fun setBowlRole(role: Int) {
        bowlRole = role
    }

    override fun bind(item: Any?) {
        super.bind(item)

        if (item is User) {
            val photoImageView = view.findViewById<ProfileAvatarView>(ViewIds.bowl_leader_avatar)
            photoImageView.bindSignType(item, SignType.FirstLastName)

            view.findViewById<TextView>(ViewIds.bowl_leader_name_tv).apply {
                text = item.firstAndLastName
                ViewUtils.setVisible(this, !text.isNullOrEmpty())
            }

            // Subtitle
            view.findViewById<TextView>(ViewIds.bowl_leader_subtitle_tv).apply {
                this.text = item.getSubtitle()
                ViewUtils.setVisible(this, !text.isNullOrEmpty())
            }

            view.findViewById<TextView>(ViewIds.bowl_leader_affiliation_tv).apply {
                text = item.affiliationName
                ViewUtils.setVisible(this, !text.isNullOrEmpty())
            }

            val bowlLeaderContainer = view.findViewById<LinearLayout>(ViewIds.bowl_leader_container_ll)

            // Role 0 shows the leader container; any other value hides it.
            if (bowlRole == 0) {
                ViewUtils.setVisible(bowlLeaderContainer, true)
            } else {
                ViewUtils.setVisible(bowlLeaderContainer, false)
            }
        }
    }

    override fun unbind() {
        // no-op
    }

    /**
     * This holder uses no presenter.
     */
    override fun createPresenter(): BaseModel? = null
}
