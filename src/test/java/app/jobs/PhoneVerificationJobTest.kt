package app.jobs

import android.os.Looper
import app.api.ApiProvider
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.model.network.ValidateUserResponse
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import phoneverification.PhoneVerificationViewModel
import phoneverification.ValidateUserListener
import java.time.Duration

/** J03: the phone step sends a code by SMS, refuses a wrong code and accepts the one that was sent. */
@RunWith(RobolectricTestRunner::class)
class PhoneVerificationJobTest {

    @Before
    fun backend() {
        JobBackend.server
        PlayServices.install()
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
    fun aWrongCodeIsRefusedAndTheSentCodeAccepted() {
        val phone = "+15550000001"
        var accepted: String? = null
        val screen = PhoneVerificationViewModel(phone, object : ValidateUserListener {
            override fun onUserValidated(stageId: String, response: ValidateUserResponse, requestBody: ValidateUserRequestBody) {
                accepted = stageId
            }

            override fun onValidationError(throwable: Throwable, fishbowlBackendErrors: FishbowlBackendErrors?) {}
            override fun onStart() {}
            override fun onFinish() {}
        })
        val before = JobBackend.server.lastCodeFor(phone)
        screen.startRecaptcha(RuntimeEnvironment.getApplication())
        until("a code is sent") { JobBackend.server.lastCodeFor(phone).let { it != null && it != before } }
        val code = JobBackend.server.lastCodeFor(phone)

        screen.onVerificationCodeEntered(String.format("%05d", (code.toInt() + 1) % 100000))
        until("the wrong code is refused") { screen.phoneError.value == true }
        assertNull(accepted)

        screen.onVerificationCodeEntered(code)
        until("the code is accepted") { accepted != null }
        assertEquals(code, accepted)
    }
}
