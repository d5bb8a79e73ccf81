package app.presenter

import android.os.Bundle
import app.api.ApiProvider.getFishbowlAPI
import app.base2.ObservableSubscriber
import app.dravetra.buildRequest as receive
import app.navigation.IntentFactory
import app.navigation.Navigator
import app.prefs.AppPreferences
import app.types.VerifyMode
import app.util.colorizeTheme
import app.util.currentUser
import app.util.getSignHtmlPair
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.TitleState
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserExperienceRequest
import com.vallevia.fishbowl.model.network.ChangeTitleBody
import com.vallevia.fishbowl.model.network.ChangeTitleResponse
import com.vallevia.fishbowl.ui.activities.InputExperienceActivity
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.prefs.Prefs
import app.views.ProfessionalTitleView

class ProfessionalTitlePresenter(
    val view: ProfessionalTitleView
) : ObservableSubscriber() {

    var user: User? = null
        private set

    fun updateTitle(title: String) {
        val user: User? = currentUser
        // An unchanged title skips the request, so the progress indicator never shows for a no-op.
        if (title == user?.professionalTitle) return
        view.setProgressVisible(true)
        receive<ChangeTitleResponse> {
            val observable =
                getFishbowlAPI().changeTitle(ChangeTitleBody(title))
            submit(observable)
            // The local user copy is updated in place from the response, and further title changes
            // are blocked until the server allows them again.
            onNext = { response->
                user?.titleState = response.titleState
                user?.isAllowTitleChange = false
                user?.professionalTitle = title
                view.setProgressVisible(false)
                bindUser(user)
                // Title signing is dropped for company signing while the new title is pending, and
                // the tooltip is marked shown; the bus event lets other screens reflect the new
                // sign type.
                if (AppPreferences.getInstance().signType == SignType.Title &&
                    response.titleState == TitleState.UserTitleStatePending
                ) {
                    AppPreferences.getInstance().saveSignType(SignType.Company)
                    Prefs.putBoolean("full_signtype_reaction_tooltip_shown", true)
                    EventBus.getInstance()
                        .post(BusEvent(EventType.SELECTED_SIGN_TYPE))
                }
            }
            // On failure only the progress indicator is cleared; the user and the title shown stay
            // as they were.
            onError = { _, _ ->
                view.setProgressVisible(false)
            }
        }
    }

    fun openExperienceInput() {
        val extras = Bundle()
        extras.putInt(
            "com.vallevia.fishbowl.ui.activities.type",
            1
        )
        extras.putSerializable(
            "com.vallevia.fishbowl.ui.activities.user_position",
            UserExperienceRequest()
        )
        val host = view.fragment
        val intent = IntentFactory().createActivityWithExtrasIntent(
            host.activity,
            InputExperienceActivity::class.java,
            extras
        )
        // Request code 1200 identifies this result when the host fragment receives it.
        host.startActivityForResult(
            intent,
            1200
        )
    }

    fun bindUser(user: User?) {
        this.user = user
        user ?: return
        view.setUser(user)
        // The user is stored and set before this check, so a detached view still keeps the latest
        // user.
        val context = view.safeContext ?: return

        user.getSignHtmlPair(SignType.Company)?.let { pair ->
            val text = context.getString(pair.first, pair.second)
            view.setCompanyText(text.colorizeTheme(context))
        }
        view.setCompanyPostingDisabled(user.isCompanyPostingDisabled)

        user.getSignHtmlPair(SignType.Title, true)?.let { pair ->
            val strRes = pair.first
            val title = pair.second
            // Students never see the title row; the add-title action is offered for an empty
            // title, or while the title state is not set.
            if (user.isStudent) {
                view.setTitleVisible(false)
            } else if (title.isEmpty()) {
                view.setAddTitleVisible(!user.isStudent)
            } else {
                val text = context.getString(strRes, title)
                view.setTitleText(text.colorizeTheme(context))
                view.setAddTitleVisible(
                    user.titleState == TitleState.UserTitleStateNotSet
                )
            }
        }

        // Pending shows the rejected notice when exactly one of the pending name and the current
        // title is non-empty, like a pending name with no title, or a title with no pending name.
        val showRejected = when (user.titleState) {
            TitleState.UserTitleStatePending ->
                !user.pendingProfessionalTitle?.name.isNullOrEmpty() &&
                        user.professionalTitle.isNullOrEmpty() ||
                        user.pendingProfessionalTitle?.name.isNullOrEmpty() &&
                        !user.professionalTitle.isNullOrEmpty()
            TitleState.UserTitleStateRejected -> true
            else -> false
        }
        view.setRejectedVisible(showRejected)

        // A null stored sign type leaves the view's current selection unchanged.
        val signType = AppPreferences.getInstance().signType
        if (signType != null) {
            view.setSignType(signType)
        }
    }

    fun openSignEditor() {
        Navigator.getInstance().openUserList(VerifyMode.EDIT, false)
    }
}
