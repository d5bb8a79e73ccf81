/*
 * Drives the dialog where a user confirms a work email to change company. showConfirmationPrompt
 * builds the styled prompt text. submitEmail echoes a non-common domain back once before acting on
 * it. It then runs reCAPTCHA and the authenticate call; on success the dialog closes and
 * ChangeCompanyViaEmailActivity starts. Coroutines launched from this scope run on uiContext as
 * children of job.
 */
package app.dialogs

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import app.api.ApiProvider.getFishbowlAPI
import app.base2.ObservableSubscriber
import app.dravetra.buildRequest
import app.navigation.Navigator
import app.support.DomainUtil
import app.support.ReCaptchaManager
import app.util.getThemeColor
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.network.EmailLoginBody
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class ChangeCompanyEmailPresenter(
    val mvpView: SignTypeView,
    private val uiContext: CoroutineContext = Dispatchers.Main
) : ObservableSubscriber(), CoroutineScope {

    /**
     * Combined with uiContext in coroutineContext, so every coroutine in this scope is a child of
     * this job.
     */
    private var job: Job = Job()
    override val coroutineContext: CoroutineContext
        get() = uiContext + job

    /**
     * Holds the last work email shown back to the user. A second submit of the same address
     * proceeds to reCAPTCHA.
     */
    private var pendingEmail: String? = null
    /**
     * Copied into the activity extras at navigation time, so setShouldReloadFeed must be called
     * before a successful submit to take effect.
     */
    private var shouldReloadFeed = false

    fun setShouldReloadFeed(shouldReloadFeed: Boolean) {
        this.shouldReloadFeed = shouldReloadFeed
    }

    fun showConfirmationPrompt() {
        mvpView.getSafeContext()?.let {
            val msg =
                it.getString(R.string.join_company_conversations_while_feeling_confident_that_users_actually_work_there)
            val spannedText = SpannableString(msg)
            // Both spans cover characters 55 to 80. The message must be at least 81 characters
            // long, or setSpan throws IndexOutOfBoundsException.
            spannedText.setSpan(
                ForegroundColorSpan(it.getThemeColor(R.attr.mainText)),
                55,
                81,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannedText.setSpan(
                TextAppearanceSpan(it, R.style.text_bold),
                55,
                81,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mvpView.showMessage(spannedText)
            val currentWork = it.getString(R.string.please_confirm_your_identity_with_your_work_email)
            mvpView.showErrorMessage(currentWork)
            mvpView.setProgressVisible2(true)
        }
    }

    fun submitEmail(email: String) {
        val showRecaptcha = { email: String ->
            ReCaptchaManager.showRecaptcha(
                mvpView.getSafeContext(),
                this,
                {
                    // The token passed to this callback is sent with the email in the sign-in
                    // body.
                    val body = EmailLoginBody.createForSignIn(email, it)

                    buildRequest<ServerResponse> {
                        submit(getFishbowlAPI().authenticateProvider(body))
                        onNext = {
                            openChangeCompanyActivity(email)
                        }
                        // A reCAPTCHA error shows the VPN error. Any other error goes to
                        // showSubmitSuccess.
                        onError = { _, error ->
                            if (error == FishbowlBackendErrors.RE_CAPTCHA_ERROR) {
                                ReCaptchaManager.showVpnRecaptchaError()
                            } else {
                                mvpView.showSubmitSuccess()
                            }
                        }
                    }
                },
                {
                    mvpView.setProgressVisible(false)
                    mvpView.showSubmitSuccess()
                }
            )
        }

        // A work (non-common) domain is shown back once before it is confirmed
        if (!DomainUtil.isCommonDomain(email) && pendingEmail != email) {
            // Example: submitting "a@corp" shows it back, submitting "a@corp" again runs
            // reCAPTCHA, and then submitting "b@corp" shows that one back first. Common-domain
            // addresses always go straight to reCAPTCHA.
            pendingEmail = email
            mvpView.showUserName(email)
        } else {
            showRecaptcha(email)
        }
    }

    private fun openChangeCompanyActivity(email: String) {
        // The dialog is closed before the new activity is started.
        mvpView.onBackPressed()

        // The extras open the company bowl and refresh the current feeds. They also carry the
        // email and the reload flag from setShouldReloadFeed.
        Navigator.getInstance().startActivity6(ChangeCompanyViaEmailActivity::class.java, Bundle().apply {
            putBoolean("com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity.extra_open_company_bowl", true)
            putBoolean("com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity.extra_should_reload_feed", shouldReloadFeed)
            putBoolean("com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity.refresh_current_feeds", true)
            putSerializable("com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity.extra_email", email)
            putSerializable("com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity.flow", 3)
        })
    }
}
