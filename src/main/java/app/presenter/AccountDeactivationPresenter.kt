package app.presenter

import app.tracking.base.AnalyticsEvent as AnalyticsEventBuilder
import app.api.ApiProvider
import app.base2.ObservableSubscriber
import app.dravetra.buildRequest
import app.view.AccountView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ValidateRequest
import com.vallevia.fishbowl.model.network.LoginUserResponse
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import retrofit2.Response
import java.util.Locale

class AccountDeactivationPresenter(val view: AccountView) : ObservableSubscriber() {
    // action 1 means reactivate, any other value means deactivate
    fun showDialog(action: Int) {
        when (action) {
            1 -> {
                view.setTitle(R.string.reactivate_your_account)
                view.setMessage(R.string.welcome_back_would_you_like_to_reactivate_your_account)
                view.setPositiveButtonText(R.string.reactivate)
            }

            else -> {
                view.setTitle(R.string.deactivate_account)
                view.setMessage(R.string.you_will_be_automatically_signed_out_when_you_diactivate_account)
                view.setPositiveButtonText(R.string.deactivate_my_account)
            }
        }
    }

    /**
     * Reactivation needs a request; when action is 1 and the request is null, nothing is sent and
     * onDone is never called.
     */
    fun reactivate(request: ValidateRequest?, action: Int, onDone: ((LoginUserResponse?) -> Unit)?) {
        if (action == 1) {
            if (request != null) {
                reactivateWithRequest(request, onDone)
            }
        } else {
            deactivate(onDone)
        }
    }

    private fun deactivate(onDone: ((LoginUserResponse?) -> Unit)?) {
        view.setProgressVisible(true)
        // Deactivation returns no body, so completion is handled in setOnDone rather than
        // setOnNext, and onDone always receives null.
        buildRequest<Response<Void>> {
            submit(ApiProvider.getFishbowlAPI().deactivateProfile())
            // The screen is closed before the caller is notified, and progress is hidden last.
            this.onDone = {
                view.onBackPressed()
                trackEvent(AnalyticsProperty.ACCOUNT_DEACTIVATE)
                onDone?.invoke(null)
                view.setProgressVisible(false)
            }
            // On failure the screen stays open and onDone is not called; only the progress
            // indicator is cleared.
            onError = { _, _ -> view.setProgressVisible(false) }
        }
    }

    private fun reactivateWithRequest(request: ValidateRequest, onDone: ((LoginUserResponse?) -> Unit)?) {
        view.setProgressVisible(true)
        buildRequest<LoginUserResponse> {
            submit(ApiProvider.getFishbowlAPI().reactivateProvider(request))
            // The caller gets the login response before the screen is closed.
            onNext = {
                onDone?.invoke(it)
                view.onBackPressed()
                trackEvent(AnalyticsProperty.ACCOUNT_REACTIVATE)
                view.setProgressVisible(false)
            }
            onError = { _, _ -> view.setProgressVisible(false) }
        }
    }


    /**
     * Same flow as reactivateWithRequest, but sends a ValidateUserRequestBody instead of a
     * ValidateRequest.
     */
    fun reactivateWithBody(request: ValidateUserRequestBody, onDone: ((LoginUserResponse?) -> Unit)?) {
        view.setProgressVisible(true)
        buildRequest<LoginUserResponse> {
            submit(ApiProvider.getFishbowlAPI().reactivateUserProvider(request))
            onNext = {
                onDone?.invoke(it)
                view.onBackPressed()
                trackEvent(AnalyticsProperty.ACCOUNT_REACTIVATE)
                view.setProgressVisible(false)
            }
            onError = { _, _ -> view.setProgressVisible(false) }
        }
    }



    /**
     * Only builds an event named after the property in lower case, e.g. ACCOUNT_DEACTIVATE becomes
     * "account_deactivate"; nothing here sends it.
     */
    private fun trackEvent(event: AnalyticsProperty) {
        // A fixed English locale keeps the lowercased name the same whatever the device language.
        AnalyticsEventBuilder().setEventName(event.name.lowercase(Locale.ENGLISH))
    }

}
