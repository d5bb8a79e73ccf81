/*
 * Shows the restricted-mode screen in one of two variants, chosen by the "expired" argument. That
 * argument decides which views are visible and which message fills the main text. The message is
 * built from the current user's company name, title, crowd name and restricted time period. One
 * text view opens the search screen and another sends a feedback email. Views are looked up
 * through a per-id cache that clearViews empties.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.action.SendEmailAction
import app.databinding.HrRestrictedBinding
import app.navigation.Navigator
import app.presenters.BlankPresenter
import app.prefs.StringPreference
import app.ui.base.BaseFragment
import app.util.setVisible
import app.util.getCurrentUser
import app.util.currentUserId
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds

class RestrictedModeSheet: BaseFragment<BlankPresenter, HrRestrictedBinding>() {
    /**
     * findViewByIdCached fills this lazily and clearViews empties it, so lookups after the view is
     * rebuilt don't return old views.
     */
    private val viewCache = mutableMapOf<Int, View>()

    companion object {
        fun newInstance(expired: Boolean): RestrictedModeSheet {
            val fragment = RestrictedModeSheet()
            fragment.arguments = Bundle().apply {
                putBoolean("com.vallevia.fishbowl.ui.dialogs.expired", expired)
            }
            return fragment
        }
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): HrRestrictedBinding {
        return HrRestrictedBinding.inflate(inflater, container, false)
    }

    /**
     * A blank presenter; this screen only renders arguments and user data.
     */
    override fun createViewModel(): BlankPresenter {
        return BlankPresenter()
    }

    override fun onViewReady() {
        // The !! throws if either id is missing from the layout or the view isn't created yet.
        findViewByIdCached<TextView>(ViewIds.M3)!!.setOnClickListener(::openExplore)
        findViewByIdCached<TextView>(ViewIds.za)!!.setOnClickListener(::onFeedbackClicked)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val expired = arguments?.getBoolean("com.vallevia.fishbowl.ui.dialogs.expired", false) ?: false
        // When expired, D2 and Ka show while Ke and M3 hide, and otherwise the reverse, so the
        // explore action is only reachable before expiry.
        findViewByIdCached<TextView>(ViewIds.D2)!!.setVisible(expired)
        findViewByIdCached<RelativeLayout>(ViewIds.Ke)!!.setVisible(!expired)
        findViewByIdCached<TextView>(ViewIds.M3)!!.setVisible(!expired)
        findViewByIdCached<TextView>(ViewIds.Ka)!!.setVisible(expired)
        val currentUser = getCurrentUser()
        // With no current user the message text stays as the layout set it.
        if (currentUser != null) {
            val companyName = currentUser.companyName
            val userTitle = currentUser.professionalTitle
            // The crowd name falls back from the crowd object to the user's crowdName and then to
            // the stored preference.
            val crowdName = currentUser.crowd?.name
                ?: currentUser.crowdName
                ?: StringPreference.USER_CROWD_NAME.string
            val length = currentUser.restrictedModel?.timePeriod
            findViewByIdCached<TextView>(ViewIds.Z5)!!.text = if (expired) {
                getString(R.string.expired_restricted_mode, companyName, userTitle, companyName)
            } else {
                getString(R.string.welcome_restricted_message, companyName, crowdName, length, companyName)
            }
        }
    }

    private fun openExplore(view: View) {
        Navigator.getInstance().openSearchScreen()
    }

    private fun onFeedbackClicked(view: View) {
        sendFeedbackEmail()
    }

    /**
     * Only hits are cached, so a lookup that returns null, such as before the view exists, is
     * retried on the next call. The cast is unchecked.
     */
    private fun <T: View> findViewByIdCached(id: Int): T? {
        viewCache[id]?.let {
            return it as T
        }
        view?.findViewById<T>(id)?.let {
            viewCache[id] = it
            return it
        }
        return null
    }

    fun sendFeedbackEmail() {
        val feedbackEmail = "contact@support.example"
        // The subject template is filled with the current user id so replies can be tied to the
        // account.
        val subject = String.format(getString(R.string.feedback_subject), currentUserId)
        val message = getString(R.string.feedback_body)
        SendEmailAction(feedbackEmail, subject, message).execute()
    }
}
