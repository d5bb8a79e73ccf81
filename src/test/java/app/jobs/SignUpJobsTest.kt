package app.jobs

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.api.ApiProvider
import app.emailverification.EmailVerificationViewModel
import app.industry2.Industry
import app.industry2.IndustryPickerViewModel
import app.introduction.IntroductionClickListener
import app.json.adapters.AppDate
import app.onboarding.AuthorizationHolder
import app.onboarding.birthday.BirthdayViewModel
import app.onboarding.enteryourname.NameInputViewModel
import app.onboarding.gender.GenderViewModel
import app.onboarding.mobile.MobileInputViewModel
import app.onboarding.verification.ProfessionalVerificationViewModel
import app.profile.UserProfile
import app.titleinput.TitleInputViewModel
import app.util.getCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BirthdayViewScreen
import com.vallevia.fishbowl.model.DivisionScreen
import com.vallevia.fishbowl.model.Email
import com.vallevia.fishbowl.model.EmailVerification
import com.vallevia.fishbowl.model.GenderScreenRouter
import com.vallevia.fishbowl.model.MobileNumber
import com.vallevia.fishbowl.model.MobileVerification
import com.vallevia.fishbowl.model.PersonalEmailScreen
import com.vallevia.fishbowl.model.PracticeAreaScreen
import com.vallevia.fishbowl.model.ProfessionalVerify
import com.vallevia.fishbowl.model.PymkScreen
import com.vallevia.fishbowl.model.TitleInputScreen
import com.vallevia.fishbowl.model.UserNameScreen
import com.vallevia.fishbowl.ui.activities.AccountDetailsActivity
import com.vallevia.fishbowl.ui.activities.onboarding.OnBoardingActivity
import login.email.SocialSignInPresenter
import onboarding.practicearea.PracticeAreaViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import phoneverification.PhoneVerificationViewModel
import session.UserSessionManager
import java.time.Duration
import java.time.Instant

/**
 * J01-J03: sign-up, sign-in by e-mail code and by SMS code, on the onboarding screen the splash sends a fresh user to.
 * Each step acts on the view model its Compose screen created (read from the screen's composition), as the screen's
 * controls do; the router and navigator hand the answers on, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpJobsTest {

    private val compositions = HashSet<CompositionData>()
    private lateinit var controller: ActivityController<OnBoardingActivity>
    private lateinit var activity: OnBoardingActivity

    @Before
    fun freshDevice() {
        JobBackend.server
        installPlayServices()
        UserSessionManager.getInstance().clearSession()
        ApiProvider.reset()
        AuthorizationHolder.instance.authorizationData = UserProfile()
        controller = Robolectric.buildActivity(OnBoardingActivity::class.java).create()
        activity = controller.get()
        activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            .setTag(androidx.compose.ui.R.id.inspection_slot_table_set, compositions)
        controller.start().resume().visible()
    }

    /** Onboarding's progress lives as long as the process; the next test class starts as a fresh one would. */
    @After
    fun forgetOnboarding() {
        controller.pause().stop().destroy()
        // The closed screen's last frames and dispatches run before the host clears the main looper: Compose's frame
        // clock and dispatcher live as long as the process and would wait for them forever.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AuthorizationHolder.instance.authorizationData = UserProfile()
    }

    /** The device's Play services and Play Store, signed as GoogleApiAvailability expects, so reCAPTCHA can run. */
    private fun installPlayServices() {
        val known = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza")
            .apply { isAccessible = true }.get(null) as Array<*>
        val certificate = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf")
            .apply { isAccessible = true }.invoke(known[0]) as ByteArray
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        for (name in listOf("com.google.android.gms", "com.android.vending")) packages.installPackage(PackageInfo().apply {
            packageName = name
            @Suppress("DEPRECATION")
            versionCode = 250_000_000
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(certificate))
            applicationInfo = ApplicationInfo().apply { packageName = name; enabled = true }
        })
    }

    /** Lets the app run (its clock and the backend's real time) until [found] answers; capped in real time. */
    private fun <T> waitFor(what: String, found: () -> T?): T {
        val end = Instant.now().plusSeconds(30)
        while (true) {
            found()?.let { return it }
            check(Instant.now().isBefore(end)) { "never happened: $what (onboarding at ${AuthorizationHolder.instance.authorizationData.route})" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun reaches(route: String) = waitFor(route) { route.takeIf { AuthorizationHolder.instance.authorizationData.route == it } }

    private fun remembered(data: CompositionData): Sequence<Any?> =
        data.compositionGroups.asSequence().flatMap { it.data.asSequence() + remembered(it) }

    /** The object of type T that the screen on show created and remembered. */
    private inline fun <reified T> screen(): T =
        waitFor(T::class.java.simpleName) { compositions.toList().asSequence().flatMap { remembered(it) }.filterIsInstance<T>().lastOrNull() }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /** Taps the enabled control that shows [label]. */
    private fun tap(label: String) {
        val root = activity.window.decorView.let { decor ->
            generateSequence(listOf(decor)) { views -> views.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
                .flatten().filterIsInstance<ViewRootForTest>().first()
        }
        val button = waitFor(label) {
            nodes(root.semanticsOwner.unmergedRootSemanticsNode)
                .firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
                ?.let { generateSequence(it) { n -> n.parent }.firstOrNull { n -> SemanticsActions.OnClick in n.config } }
                ?.takeIf { SemanticsProperties.Disabled !in it.config }
        }
        button.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun signedInScreen() = waitFor("the next screen") { shadowOf(activity).nextStartedActivity?.component?.className }

    @Test
    fun J01_aNewProfessionalSignsUpByEmail() {
        val email = "sam.rivera@acme.example"
        screen<IntroductionClickListener>().onOptionSelected("professional")
        reaches(ProfessionalVerify.route)
        screen<ProfessionalVerificationViewModel>().apply {
            onEmailChanged(email)
            submitEmail()
        }
        reaches(EmailVerification.route)
        screen<EmailVerificationViewModel>().submitCode(JobBackend.server.lastCodeFor(email))
        // The e-mail's company is known, so its people are suggested.
        reaches(PymkScreen.route)
        tap(activity.getString(R.string.next))
        reaches(DivisionScreen.route)
        screen<IndustryPickerViewModel>().apply {
            val shown = waitFor("industries") { industries.value?.takeIf { it.isNotEmpty() } }
            onIndustryClicked(shown.first { it.industryId == "crowd-tech" })
            onIndustryClicked(industries.value!!.first { it is Industry.DivisionIndustry && it.division.name == "Software" })
            submitSelection()
        }
        reaches(UserNameScreen.route)
        screen<NameInputViewModel>().apply {
            setFirstName("Sam")
            setLastName("Rivera")
            submit()
        }
        reaches(TitleInputScreen.route)
        screen<TitleInputViewModel>().apply {
            onQueryChanged("Product Manager")
            submitTitle()
        }
        reaches(PracticeAreaScreen.route)
        screen<PracticeAreaViewModel>().notifyContinue()
        reaches(BirthdayViewScreen.route)
        screen<BirthdayViewModel>().apply {
            onDateSelected(AppDate(System.currentTimeMillis() - 30L * 365 * 86_400_000))
            submit()
        }
        reaches(GenderScreenRouter.route)
        screen<GenderViewModel>().apply {
            toggleFemale()
            onContinueClicked()
        }
        // The gender step registers the user; onboarding goes on with the new account.
        reaches(PersonalEmailScreen.route)
        assertEquals("Sam", getCurrentUser()!!.firstName)
        assertEquals("Product Manager", getCurrentUser()!!.professionalTitle)
        assertEquals("Sam", ApiProvider.getFishbowlAPI().getUserProfile(getCurrentUser()!!.userId).blockingFirst().firstName)
    }

    @Test
    fun J02_anExistingUserSignsInWithTheCodeSentToTheirEmail() {
        val email = "ana@acme.example"
        screen<IntroductionClickListener>().onOptionSelected("existing_user")
        reaches(MobileNumber.route)
        screen<MobileInputViewModel>().onNextClicked()
        reaches(Email.route)
        screen<SocialSignInPresenter>().apply {
            onEmailChanged(email)
            continueWithEmail(activity)
            // A first tap on an address the app doesn't know as common only warns; the second goes on.
            continueWithEmail(activity)
        }
        reaches(EmailVerification.route)
        screen<EmailVerificationViewModel>().submitCode(JobBackend.server.lastCodeFor(email))

        assertEquals(AccountDetailsActivity::class.java.name, signedInScreen())
        assertEquals("Ana", getCurrentUser()!!.firstName)
    }

    @Test
    fun signInRefusesAnInvalidAddressAndAWrongCode() {
        val email = "ben@acme.example"
        screen<IntroductionClickListener>().onOptionSelected("existing_user")
        reaches(MobileNumber.route)
        screen<MobileInputViewModel>().onNextClicked()
        reaches(Email.route)
        val before = JobBackend.server.lastCodeFor(email)
        screen<SocialSignInPresenter>().apply {
            onEmailChanged("ben@acme")
            continueWithEmail(activity)
            assertEquals(false, emailValid.value)
            onEmailChanged(email)
            continueWithEmail(activity)
            continueWithEmail(activity)
        }
        reaches(EmailVerification.route)
        val code = JobBackend.server.lastCodeFor(email)
        check(code != before) { "no code was sent" }

        val verification = screen<EmailVerificationViewModel>()
        verification.submitCode(String.format("%05d", (code.toInt() + 1) % 100000))
        // The server refuses it: the code is cleared for another try and nobody is signed in.
        waitFor("the wrong code is refused") { verification.buttonEnabled.value?.takeIf { it } }
        assertEquals("", verification.code.value)
        assertNull(getCurrentUser())
        assertEquals(EmailVerification.route, AuthorizationHolder.instance.authorizationData.route)
    }

    @Test
    fun J03_anExistingUserSignsInWithTheCodeSentToTheirPhone() {
        val phone = "+15550000001"
        screen<IntroductionClickListener>().onOptionSelected("existing_user")
        reaches(MobileNumber.route)
        val before = JobBackend.server.lastCodeFor(phone)
        screen<MobileInputViewModel>().apply {
            setPhoneNumber("555 000 0001")
            showRecaptcha(activity)
        }
        reaches(MobileVerification.route)
        val code = JobBackend.server.lastCodeFor(phone)
        check(code != before) { "no new code was sent" }

        val verification = screen<PhoneVerificationViewModel>()
        verification.onVerificationCodeEntered(String.format("%05d", (code.toInt() + 1) % 100000))
        waitFor("the wrong code is refused") { verification.phoneError.value?.takeIf { it } }
        assertNull(getCurrentUser())

        verification.onVerificationCodeEntered(code)
        assertEquals(AccountDetailsActivity::class.java.name, signedInScreen())
        assertEquals("Ana", getCurrentUser()!!.firstName)
    }
}
