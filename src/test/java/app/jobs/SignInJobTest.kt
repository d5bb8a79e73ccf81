package app.jobs

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavController
import app.api.ApiProvider
import app.emailverification.EmailVerificationListener
import app.emailverification.EmailVerificationViewModel
import app.onboarding.AuthorizationHolder
import app.onboarding.OnboardingNavigator
import app.onboarding.RegistrationViewModel
import app.onboarding.ValidateUserCallback
import app.profile.UserProfile
import app.util.getCurrentUser
import com.vallevia.fishbowl.model.RegistrationChannel
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.model.network.ValidateUserResponse
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import login.email.LoginListener
import login.email.SocialSignInPresenter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.UserSessionManager
import java.time.Duration

/**
 * J02: an existing user signs in with a code sent to their e-mail: the e-mail screen's presenter asks the backend to
 * send it, the code screen's view model checks it, and its result goes on as the onboarding router hands it on.
 */
@RunWith(RobolectricTestRunner::class)
class SignInJobTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun signedOut() {
        JobBackend.server
        PlayServices.install()
        UserSessionManager.getInstance().clearSession()
        ApiProvider.reset()
    }

    private fun until(what: String, done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        throw AssertionError("never happened: $what")
    }

    @Test
    fun anExistingUserSignsInWithTheCodeSentToTheirEmail() {
        val email = "ana@acme.example"
        val profile = UserProfile().apply { nickname = "existing_user" }
        AuthorizationHolder.instance.authorizationData = profile
        val registration = RegistrationViewModel()
        val navigator = mutableStateOf(OnboardingNavigator(NavController(context)))

        val emailScreen = SocialSignInPresenter(object : LoginListener {
            override fun onEmailConfirmed(email: String) {
                profile.firstName = email
                profile.registrationChannel = RegistrationChannel.EMAIL
            }

            override fun onBackPressed() {}
            override fun onProviderLogin(provider: String) {}
            override fun onLoginError(e: Throwable, error: FishbowlBackendErrors?) {}
            override fun onCancel() {}
            override fun onContinue() {}
            override fun onProviderChanged(provider: String) {}
            override fun onEmailChanged(email: String) {}
            override fun onUserValidated(body: ValidateUserRequestBody?, response: ValidateUserResponse?) {}
        }, "")
        emailScreen.onEmailChanged(email)
        emailScreen.continueWithEmail(context)
        // A first tap on an address the app doesn't know as common only warns; the second goes on.
        if (emailScreen.loading2.value == true) emailScreen.continueWithEmail(context)
        until("the code is sent") { profile.firstName == email }

        EmailVerificationViewModel(email, profile.isActive, object : EmailVerificationListener {
            override fun onCodeValidated(secret: String, response: ValidateUserResponse, body: ValidateUserRequestBody) {
                ValidateUserCallback(registration, context, navigator)(secret, response)
            }

            override fun onError(error: Throwable, backendError: FishbowlBackendErrors?) {}
            override fun onVerificationPending() {}
            override fun onVerificationDone() {}
        }).submitCode(JobBackend.server.lastCodeFor(email))
        until("the user is signed in") { getCurrentUser() != null }

        assertEquals("Ana", getCurrentUser()!!.firstName)
    }
}
