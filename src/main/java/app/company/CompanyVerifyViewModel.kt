/*
 * Drives the screens that verify or change a user's company by sending two kinds of backend
 * request and reacting to the result. changeCompany submits a work email and, on success, stores
 * the returned user and then runs optional follow-up steps, each switched on by a constructor
 * flag. verifyWithEmail links a provider token to the account and then restarts to the main
 * screen. Both methods call setEnabled(true) before submitting and report failures through
 * setError. loading3 is separate state that changeCompany raises when no email is supplied and
 * that setLoading3 can reset.
 */
package app.company

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.core.app.TaskStackBuilder
import managers.ActivityManager
import app.api.ApiProvider
import app.base.StatusViewModel
import app.dravetra.buildRequest
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.navigation.IntentFactory
import app.navigation.Navigator
import app.support.SessionManager
import app.support.TickTimer
import app.tabs.HomeTab
import app.tracking.base.AnalyticsEvent as AnalyticsEventBuilder
import app.tracking.events.VerifyActionEvent
import app.util.getCurrentUser
import app.util.setCurrentUser
import app.util.toLowerEnglish
import com.vallevia.fishbowl.model.CrowdGroup
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.RegistrationChannel
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.model.network.UpdateCompanyBody
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.model.network.backendErrors.linkedInAccountError
import com.vallevia.fishbowl.tracking.analytics.AnalyticsManager
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty

/**
 * Each flag gates one step of changeCompany's success handler, except that updateLocalUser is also
 * read by verifyWithEmail and unverifiedCompany by closeCompanyDialog.
 */
class CompanyVerifyViewModel(
    private val openBowlsOnSuccess: Boolean,
    private val goHomeOnSuccess: Boolean,
    private val unverifiedCompany: Boolean,
    private val refreshLightMode: Boolean,
    private val showFeedOnSuccess: Boolean,
    private val updateLocalUser: Boolean,
) : StatusViewModel() {
    /**
     * Starts false and changes only in changeCompany's empty-email branch and in setLoading3.
     */
    private val _loading3 = MutableLiveData(false)
    val loading3: LiveData<Boolean> = _loading3

    /**
     * The close event goes out only for an unverified company, but the current screen is finished
     * either way, provided the navigator's context is an Activity.
     */
    private fun closeCompanyDialog() {
        if (unverifiedCompany) EventBus.instance.post(BusEvent(EventType.CLOSE_UNVERIFIED_COMPANY_DIALOG))

        (Navigator.getInstance().context as? Activity)?.finish()
    }

    /**
     * Used by verifyWithEmail on error, in addition to setError, so the failure is both shown and
     * posted as a VerifyActionEvent.
     */
    private fun showBackendError(errors: FishbowlBackendErrors?) {
        VerifyActionEvent.factory
            .create(errors)
            .post()
    }

    /**
     * NEW_EMPLOYER compares the names after trimming, so "Acme " against "Acme" counts as the same
     * employer and gives false.
     */
    private fun buildWorkEmailEvent(
        previousName: String,
        newName: String,
    ) = AnalyticsEventBuilder()
        .apply {
            properties.putString(AnalyticsProperty.COMPANY_ALIAS_NAME, newName)
            properties.putBoolean(AnalyticsProperty.NEW_EMPLOYER, newName.trim() != previousName.trim())
        }
        .send(AnalyticsProperty.WORK_EMAIL_REVERIFIED.name.toLowerEnglish())

    fun changeCompany(
        data: UpdateCompanyBody.Data,
        crowdGroups: List<CrowdGroup>? = null,
        analyticsTracking: Boolean = false,
    ) {
        setEnabled(true)
        // Read before the request so the analytics event can compare the old name with the name
        // returned by the server; with no current user this is an empty string.
        val oldCompanyName = getCurrentUser()?.companyDisplayName.orEmpty()
        val userCompany = UpdateCompanyBody("local", data)
        // A null or empty email sends no request: enabled is cleared and loading3 is set true
        // instead.
        if (data.email.isNullOrEmpty()) {
            setEnabled(false)
            _loading3.value = true
        } else {
            buildRequest<User> {
            submit(ApiProvider.getFishbowlAPI().changeCompany(userCompany))
                setOnNext {
                    setEnabled(false)
                    // The returned user is stored first, so the later steps and any session
                    // refresh work with the updated company.
                    setCurrentUser(it)
                    if (analyticsTracking) {
                        buildWorkEmailEvent(oldCompanyName, it.companyDisplayName)
                    }
                    // Secondary crowds are recorded only when the caller passes a list; null skips
                    // this step.
                    crowdGroups?.let { AnalyticsManager.getInstance().eventProperties.addSecondaryCrowds(it) }
                    if (updateLocalUser) SessionManager.requestSession()
                    if (openBowlsOnSuccess) ActivityManager.instance.getNavigationBadgePresenter()?.selectTab(HomeTab.BOWLS)
                    // Banned users are never sent home, even when goHomeOnSuccess is set. Home is the start screen in a
                    // task of its own, so the lock screen the verification was opened from is gone.
                    if (goHomeOnSuccess && !it.isBanned) Navigator.getInstance().context.let { c ->
                        TaskStackBuilder.create(c).addNextIntent(IntentFactory().createStartIntent(c)).startActivities() }
                    if (refreshLightMode) EventBus.instance.post(BusEvent(EventType.REFRESH_LIGHT_MODE))
                    // These two outcomes exclude each other: with the feed shown, the dialog is
                    // not closed, and the timer instead pops to the root after 150 ms.
                    if (showFeedOnSuccess) {
                        // Switch to the feed after a short delay
                        TickTimer(
                            onTimerFinish = {
                                Navigator.getInstance().popToRoot()
                                EventBus.instance.post(BusEvent(EventType.SWITCH_TO_NAVIGATION_TAB, HomeTab.FEED))
                                EventBus.instance.post(BusEvent(EventType.REFRESH_MAIN_FEED))
                            },
                            millisInFuture = 150L,
                        ).start()
                    } else {
                        closeCompanyDialog()
                    }
                }
                // On failure none of the success steps run; the backend errors are wrapped
                // unchanged into a ViewModelError.
                setOnError { _, errors ->
                    setEnabled(false)
                    setError(ViewModelError(backendError = errors))
                }
            }
        }
    }

    fun verifyWithEmail(
        token: String,
        channel: RegistrationChannel,
    ) {
        setEnabled(true)
        val requestBody = ValidateUserRequestBody(token, channel)
        buildRequest<User> {
            submit(ApiProvider.getFishbowlAPI().linkUserProvider(requestBody))
            setOnNext {
                setCurrentUser(it)
                if (updateLocalUser) SessionManager.requestSession()
                closeCompanyDialog()
                // Runs after closeCompanyDialog, so the unverified-company close event is posted
                // before the restart.
                Navigator.getInstance().restartToMainScreen()
            }
            setOnError { _, errors ->
                setEnabled(false)
                // linkedInAccountError turns the backend errors into a title and body resource
                // pair, and only these resource ids reach the ViewModelError.
                val errorDisplay = linkedInAccountError(errors)
                setError(
                    ViewModelError(
                        titleId = errorDisplay.titleRes,
                        messageId = errorDisplay.bodyRes,
                    ),
                )
                showBackendError(errors)
            }
        }
    }

    /**
     * Lets the UI clear loading3, for example after the empty-email branch of changeCompany has
     * set it true.
     */
    fun setLoading3(loading: Boolean) {
        _loading3.value = loading
    }
}
