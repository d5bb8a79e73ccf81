/*
 * Turns a profile image taken from the event bus into a link-provider request; on success it
 * stores the user and closes the screen. The bus subscription lives from initDisposables until
 * destroy. If linking fails as already connected, the same body goes to loginUser, and any other
 * failure shows a dialog.
 */
package app.explore

import android.os.Bundle
import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.buildRequest
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import storage.CacheStore
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.support.FeatureFlagSync
import app.tracking.events.ScreenEvent
import app.tracking.events.VerifyActionEvent
import app.ui.callback.EmptyStateView
import com.afollestad.materialdialogs.MaterialDialog
import app.util.setCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.LoginUserResponse
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.model.network.backendErrors.UserFacingErrorProperties
import com.vallevia.fishbowl.model.network.backendErrors.linkedInAccountError
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity
import io.reactivex.disposables.Disposable

class VerifyEmailPresenter(val view: EmptyStateView) : BasePresenter(view) {
    /**
     * Subscription made by observeProfileImage; it is kept here so destroy can dispose it.
     */
    private var disposable: Disposable? = null

    /**
     * Lets through only bus events whose type is LN_PROFILE_IMAGE_FETCHED.
     */
    private object ProfileImageFilter : Function1<BusEvent, Boolean> {
        override fun invoke(busEvent: BusEvent): Boolean = busEvent.type == EventType.LN_PROFILE_IMAGE_FETCHED
    }

    /**
     * Reports the backend error to analytics; it runs after both error branches of verifyEmail.
     */
    private fun showBackendErrors(errors: FishbowlBackendErrors?) = VerifyActionEvent.factory.forErrors(errors).send()

    private fun verifyEmail(profileImage: String) {
        val validateUserBody = ValidateUserRequestBody(profileImage)
        buildRequest<User> {
            submit(getFishbowlAPI().linkUserProvider(validateUserBody))
            onNext = {
                setCurrentUser(it)
                view.finishActivity()
                Navigator.getInstance().finishActivity()
                view.showLoading(false)
            }

            // For the already-connected error, loading stays shown because login hides it when it
            // finishes; any other error becomes dialog text through linkedInAccountError.
            onError = { _, errors ->
                if (errors == FishbowlBackendErrors.LINKED_IN_ACCOUNT_ALREADY_CONNECTED) {
                    login(validateUserBody)
                } else {
                    val title = linkedInAccountError(errors)
                    showErrorDialog(title)
                    view.showLoading(false)
                }
                showBackendErrors(errors)
            }
        }
    }

    /**
     * Reuses verifyEmail's body. On success it applies feature flags and caches the token under
     * fishbowl_token, and skips each step whose value is null.
     */
    private fun login(body: ValidateUserRequestBody) {
        buildRequest<LoginUserResponse> {
            submit(getFishbowlAPI().loginUser(body))
            onNext = {
                setCurrentUser(it.user)
                view.showLoading(false)
                it.sessionData?.let { sessionData -> FeatureFlagSync.applyFeatureFlags(sessionData.featureFlags) }
                it.sessionToken?.let { token -> CacheStore.putString("fishbowl_token", token) }
                view.finishActivity()
                Navigator.getInstance().finishActivity()
            }

            // Login failures hide loading and show a dialog built from the error's properties.
            onError = { _, errors ->
                showErrorDialog(linkedInAccountError(errors))
                view.showLoading(false)
            }
        }
    }

    /**
     * Nothing is shown without a context; a null titleRes or bodyRes falls back to generic
     * strings.
     */
    private fun showErrorDialog(properties: UserFacingErrorProperties) {
        view.getContext()?.let {
            MaterialDialog.Builder(it)
                    .title(properties.titleRes ?: R.string.oops)
                    .content(properties.bodyRes ?: R.string.some_error_occurred_please_try_again_later)
                    .positiveText(R.string.ok)
                    .show()
        }
    }

    private fun observeProfileImage() {
        // Each matching event shows loading, but a request is sent only when the data is a
        // non-empty String.
        disposable = EventBus.getInstance().events().filter(ProfileImageFilter).subscribe { event ->
            view.showLoading(true)
            val profileImage = event.data as? String
            if (!profileImage.isNullOrEmpty()) verifyEmail(profileImage)
        }
    }

    override fun initDisposables() {
        super.initDisposables()
        observeProfileImage()
    }

    /**
     * Stops profile image events from reaching verifyEmail after teardown.
     */
    override fun destroy() {
        super.destroy()
        disposable?.dispose()
    }

    override fun onStart2() {
        ScreenEvent.forScreen(AnalyticsEvent.USER_LOCK).send()
    }

    /**
     * Opens ChangeCompanyViaEmailActivity with extras that open the main screen after verifying,
     * remove the lock state and pick flow 4.
     */
    fun openChangeCompany() {
        Navigator.getInstance().startActivity6(ChangeCompanyViaEmailActivity::class.java, Bundle().apply {
            putBoolean("com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity.extra_open_main_screen_after_verify", true)
            putInt("com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity.flow", 4)
            putBoolean("com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity.extra_remove_lock_state", true)
        })
    }
}
