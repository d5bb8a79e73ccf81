package app.explore

import android.os.Bundle
import app.api.ApiProvider.getFishbowlAPI
import app.navigation.IntentFactory
import app.dravetra.buildRequest
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.postfeed.BasePresenter
import app.prefs.AppPreferences
import app.prefs.Prefs
import app.ui.callback.SpannedTextView
import app.util.colorizeTheme
import app.util.getCurrentUser
import app.util.getSignHtmlPair
import com.vallevia.fishbowl.model.CompanySubType
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.TitleState
import com.vallevia.fishbowl.model.UserExperienceRequest
import com.vallevia.fishbowl.model.network.ChangeTitleBody
import com.vallevia.fishbowl.model.network.ChangeTitleResponse
import com.vallevia.fishbowl.ui.activities.InputExperienceActivity

class ProfessionalTitlePresenter(val titleView: SpannedTextView) : BasePresenter(titleView) {

    override fun onStart2() {
        // no-op
    }

    private var signType: SignType? = null

    fun changeProfessionalTitle(professionalTitle: String) {
        val user = getCurrentUser()

        // Submitting the title the user already has sends no request and leaves the loading state
        // untouched.
        if (professionalTitle == user?.professionalTitle) {
            return
        }

        titleView.showLoading(true)

        buildRequest<ChangeTitleResponse> {
            submit(getFishbowlAPI().changeTitle(ChangeTitleBody(professionalTitle)))
            onNext = { response: ChangeTitleResponse ->
                user?.titleState = response.titleState
                user?.isAllowTitleChange = false
                user?.professionalTitle = professionalTitle
                titleView.showLoading(false)

                refreshView(signType)

                // A pending title cannot be used as a sign, so a user signing by title is moved to
                // company signing and subscribers are told the selection changed.
                if (AppPreferences.getInstance().signType == SignType.Title
                    && response.titleState == TitleState.UserTitleStatePending) {
                    AppPreferences.getInstance().saveSignType(SignType.Company)
                    Prefs.putBoolean("full_signtype_reaction_tooltip_shown", true)
                    EventBus.getInstance().post(BusEvent(EventType.SELECTED_SIGN_TYPE))
                }
            }
            onError = { _, _ ->
                titleView.showLoading(false)
            }
        }
    }

    fun openAddExperience() {
        var activityExtras = Bundle()
        activityExtras.putInt(
            "com.vallevia.fishbowl.ui.activities.type",
            1
        )
        activityExtras.putSerializable(
            "com.vallevia.fishbowl.ui.activities.user_position",
            UserExperienceRequest()
        )
        val fragment = titleView.getFragment()
        fragment.startActivityForResult(
            IntentFactory().createActivityWithExtrasIntent(
                fragment.activity,
                InputExperienceActivity::class.java, activityExtras
            ), 1200
        )
    }

    fun refreshView(signType: SignType?) {
        // Only the first non-null sign type is kept; later calls with a different value do not
        // replace it, so changeProfessionalTitle refreshes with that first value.
        this.signType = this.signType ?: signType

        val user = getCurrentUser()
        // Without a context no strings can be built, so the view is left as it was.
        val context = titleView.getContext() ?: return

        if (user != null) {
            titleView.showUserCard(user)

            user.getSignHtmlPair(SignType.Company, true)?.let {
                titleView.setTitleText(
                    (context.getString(it.first, it.second)).colorizeTheme(context)
                )
            }
            titleView.setExpanded(user.isCompanyPostingDisabled)
            user.getSignHtmlPair(SignType.Title, true)?.let { pair ->
                val (first, second) = pair
                when {
                    user.isStudent -> titleView.setPinned(false)

                    // An empty title value locks the row; the student branch above never reaches
                    // this, so it always locks.
                    second.isEmpty() -> titleView.setLocked(!user.isStudent)

                    else -> {
                        titleView.setBodyText(context.getString(first, second).colorizeTheme(context))
                        titleView.setLocked(
                            !user.isTeacher && user.titleState == TitleState.UserTitleStateNotSet
                        )
                    }
                }
            }
            // Runs after the when block, so for students it repeats the same false and for others
            // overrides any pin state set there.
            titleView.setPinned(!user.isStudent)

            // While pending, flag only when exactly one of the pending and current titles is set
            val hasPendingTitle = when (user.titleState) {
                // True when exactly one of the pending and current titles is non-empty; both set
                // or both empty gives false.
                TitleState.UserTitleStatePending -> {
                    (!user.pendingProfessionalTitle?.name.isNullOrEmpty() &&
                        user.professionalTitle.isNullOrEmpty()) ||
                        (user.pendingProfessionalTitle?.name.isNullOrEmpty() &&
                            !user.professionalTitle.isNullOrEmpty())
                }

                TitleState.UserTitleStateRejected -> true
                else -> false
            }
            // School accounts are never highlighted, even with a rejected or pending title.
            titleView.setHighlighted(
                hasPendingTitle && (user.companySubType != CompanySubType.SCHOOL)
            )
            signType?.let {
                titleView.setSignState(it, false)
            }
        }
    }
}
