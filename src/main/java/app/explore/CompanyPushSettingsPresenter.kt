/*
 * Drives a single on/off push setting for one company: either following the company or
 * notifications for mentions of the user's company. bindCompany must run first, because it fills
 * the lateinit fields that setPushSetting and both update methods read. A toggle sends the change
 * to the API, updates the view and local state on success, and posts a COMPANY_SUBSCRIPTION_EVENT
 * on the event bus.
 */
package app.explore

import app.api.ApiProvider
import app.dravetra.buildRequest
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.postfeed.BasePresenter
import app.types.NotificationType
import app.ui.callback.ImageSettingsView
import app.util.getCurrentUser
import app.util.setCurrentUser
import com.vallevia.fishbowl.model.Company
import com.vallevia.fishbowl.model.CompanyFollowState
import com.vallevia.fishbowl.model.CompanyMentionModel
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.User

class CompanyPushSettingsPresenter(val view: ImageSettingsView) : BasePresenter(view) {

    private lateinit var company: Company
    private lateinit var pushSettingsEnum: NotificationType

    override fun onStart2() {

    }

    fun bindCompany(company: Company, pushSettingType: NotificationType) {
        this.company = company
        pushSettingsEnum = pushSettingType

        // Subscription reads company.following; any other type reads the signed-in user's
        // myCompanyMention, or true when there is no user or no settings.
        val on = when (pushSettingType) {
            NotificationType.COMPANY_SUBSCRIPTION -> company.following
            else -> getCurrentUser()?.pushSettings?.myCompanyMention ?: true
        }
        view.setDarkTheme(on)
        view.setShowImages(on)
    }

    fun setPushSetting(on: Boolean) {
        if (pushSettingsEnum == NotificationType.COMPANY_SUBSCRIPTION) {
            updateFollowing(on)
        } else {
            updateMentionSetting(on)
        }
    }

    private fun showRequestFailure() {
        view.showLoading(false)
        view.finishActivity()
    }

    private fun updateFollowing(status: Boolean) {
        view.showLoading(true)

        // jobAlerts is sent back unchanged, so only the follow flag changes.
        val followState = CompanyFollowState(status, company.jobAlerts)
        buildRequest<ServerResponse> {
            submit(ApiProvider.getFishbowlAPI().updateCompanyFollowState(company.id, followState))
            setOnNext {
                // If the server reports failure, the view and company keep their old state and
                // only the loading indicator is cleared.
                if (it.success) {
                    view.setDarkTheme(status)
                    company.following = status
                    EventBus.getInstance().post(BusEvent(EventType.COMPANY_SUBSCRIPTION_EVENT, company))
                }
                view.showLoading(false)
            }
            setOnError { _, _ ->
                view.showLoading(false)
                // showRequestFailure hides loading again and then closes the screen.
                showRequestFailure()
            }
        }
    }

    private fun updateMentionSetting(status: Boolean) {
        // Settings may be null when no user is signed in; they are sent as they are
        val pushSettings = getCurrentUser()?.pushSettings?.apply {
            myCompanyMention = status
        }

        view.showLoading(true)

        buildRequest<User> {
            submit(ApiProvider.getFishbowlAPI().updatePushSubscriptionStatus(pushSettings))
            setOnNext {
                // The returned user replaces the stored current user, so a later bindCompany reads
                // the saved mention value.
                setCurrentUser(it)
                view.setDarkTheme(status)
                // This path posts the company wrapped with the new status, while the follow path
                // posts the company itself.
                EventBus.getInstance().post(BusEvent(EventType.COMPANY_SUBSCRIPTION_EVENT, CompanyMentionModel(company, status)))
                view.showLoading(false)
            }
            // Mention failures only hide loading and leave the screen open, unlike follow
            // failures.
            setOnError { _, _ -> view.showLoading(false) }
        }
    }
}
