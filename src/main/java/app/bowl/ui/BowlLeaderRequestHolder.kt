/*
 * Renders a card inviting the bound user to take a leader role in a bowl, and sends its tap to one
 * of two actions. The bound model is read as a User. A private admin viewing their own card gets
 * settings text and opens the leader settings screen. Anyone else gets request text and a
 * prefilled email. setBowl and setRole must be called before binding and tapping, since onBind and
 * both actions read those fields.
 */
package app.bowl.ui

import com.vallevia.fishbowl.R.id as ViewIds
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.navigation.Navigator
import app.base.BaseViewHolder
import app.util.ViewUtils
import app.util.getCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.activities.BowlLeaderSettingsActivity

class BowlLeaderRequestHolder(private val itemView: View) : BaseViewHolder<PostTextBinder?, Any>(itemView) {

    /**
     * Stays null until setBowl is called; the settings extra and the email subject then carry
     * null.
     */
    private var bowl: BackendBowl? = null
    /**
     * Role 0 shows the leader badge in onBind; any other value hides it.
     */
    private var role = 0 // default

    override fun bindListeners() {
        // The user is captured when the listeners are bound, so the click acts on the model
        // present at that moment.
        val user = model as? User
        itemView.setOnClickListener { onLeaderBadgeClick(user, it) }
    }

    override fun onBind() {
        itemView.apply {
            val user = model as? User
            when {
                // This condition must stay in step with onLeaderBadgeClick so the text on the card
                // matches what the tap does.
                user?.isPrivateAdmin == true && user.isCurrentUser -> {
                    findViewById<TextView>(ViewIds.cardTitle).setText(R.string.take_a_more_public_role_in_your_community)
                    findViewById<TextView>(ViewIds.cardSubtitle).setText(R.string.tap_to_have_your_profile_display_here)
                }
                else -> {
                    findViewById<TextView>(ViewIds.cardTitle).setText(R.string.help_the_community_by_taking_a_more_active_role_in_this_bowl)
                    findViewById<TextView>(ViewIds.cardSubtitle).setText(R.string.tap_to_email_admins)
                }
            }

            findViewById<ImageView>(ViewIds.bowl_leader_badge_iv)
                .apply { ViewUtils.setVisible(this, role == 0) }
        }
    }

    override fun createPresenter(): PostTextBinder? {
        return null
    }

    override fun unbind() {
    }

    private fun onLeaderBadgeClick(user: User?, view: View) {
        if (user != null && user.isPrivateAdmin && user.isCurrentUser) {
            openLeaderSettings()
        } else {
            emailLeaderRequest()
        }
    }

    private fun openLeaderSettings() {
        Navigator.getInstance().startActivity6(BowlLeaderSettingsActivity::class.java, Bundle().apply {
                putSerializable("com.vallevia.fishbowl.ui.activities.extra_bowl_leader", bowl)
                putSerializable("com.vallevia.fishbowl.ui.activities.full_scroll_direction", View.FOCUS_DOWN)
            }
        )
    }

    private fun emailLeaderRequest() {
        // The subject is built from the signed-in user, not from the bound model.
        val user = getCurrentUser()
        // A null name, bowl or id is appended by StringBuilder as the text null, for example
        // "[Bowl Leader Request] null for null (Ref: null)".
        val email = StringBuilder().run {
            append("[Bowl Leader Request] ")
            append(user?.firstAndLastName)
            append(" for ")
            append(bowl?.name)
            append(" (Ref: ")
            append(user?.userId)
            append(")")

            toString()
        }

        val message = "Why would I like to become a Bowl Leader?"

        Navigator.getInstance().sendEmailWithRecipients(email, message, arrayOf("support@app.example"))
    }

    fun setBowl(bowl: BackendBowl?) {
        this.bowl = bowl
    }

    fun setRole(role: Int) {
        this.role = role
    }
}
