package app.jobs

import android.app.NotificationManager
import android.content.res.Configuration
import android.widget.TextView
import com.onesignal.OSNotification
import com.onesignal.OneSignal
import org.json.JSONObject
import android.net.Uri
import android.provider.Settings
import android.webkit.WebView
import app.support.SweepstakesManager
import com.vallevia.fishbowl.model.BadgeTypeEnum
import com.vallevia.fishbowl.model.CompanyFollowState
import com.vallevia.fishbowl.model.UserValidationModel
import com.vallevia.fishbowl.ui.activities.ContactPreferencesActivity
import com.vallevia.fishbowl.activities.InvitesActivity
import com.vallevia.fishbowl.ui.activities.NewFeatureActivity
import com.vallevia.fishbowl.ui.activities.NewsActivity
import com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.viewpager2.widget.ViewPager2
import androidx.work.WorkManager
import app.adapter.LoadingAdapter
import app.api.ApiProvider.getFishbowlAPI
import app.prefs.Prefs
import app.util.getCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.YearInReviewReactions
import com.vallevia.fishbowl.ui.activities.BadgeSettingsActivity
import com.vallevia.fishbowl.ui.activities.BadgeUnlockActivity
import com.vallevia.fishbowl.ui.activities.BowlBadgesActivity
import com.vallevia.fishbowl.ui.activities.BowlPushSettingsActivity
import com.vallevia.fishbowl.ui.activities.GlobalPushSettingsActivity
import com.vallevia.fishbowl.ui.activities.PrivacySettingsActivity
import com.vallevia.fishbowl.ui.activities.ProfilePrivacyActivity
import com.vallevia.fishbowl.ui.activities.SettingsActivity
import com.vallevia.fishbowl.ui.activities.WebViewActivity
import com.vallevia.fishbowl.ui.activities.YearInReviewActivity
import com.vallevia.fishbowl.ui.activities.checklist.TutorialChecklistActivity
import com.vallevia.fishbowl.ui.activities.theme.ThemeSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.UserSessionManager

/** The settings and engagement jobs (J25, J38, J39), from the settings screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    @Before
    fun signedOut() {
        JobBackend.server
        UserSessionManager.getInstance().clearSession()
    }

    private val hands = lazy { Phone() }
    private val phone by hands

    /** Signs in and opens the app from its icon, past the what's-new page of its first start, on the main screen. */
    private fun atMain(email: String) = phone.signIn(email).launch().apply {
        tap(R.string.done).on<MainScreenActivity>()
    }

    @After
    fun dayTheme() {
        if (hands.isInitialized()) phone.signOut().idle(1000)
        // The code screens' countdowns end, as they would with the process.
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().result.get()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    private fun me(): User = getFishbowlAPI().getUserProfile(getCurrentUser()!!.userId).blockingFirst()

    @Test
    fun J25_pushSettingsChangedAreStoredAndReadBack() {
        atMain("ben@acme.example")
        // Ben follows Globex (set up through his own session).
        getFishbowlAPI().updateCompanyFollowState("co-globex", CompanyFollowState(true, false)).blockingFirst()
        phone.tapId(R.id.profile_setting_iv).on<SettingsActivity>()
        phone.tap(R.string.push_notifications).on<GlobalPushSettingsActivity>()

        // A personal toggle: trending posts.
        val trending = me().pushSettings?.trengingPosts == true
        phone.tap(R.string.push_trending_posts)
        phone.waitFor("trending posts stored") { (me().pushSettings?.trengingPosts == !trending).takeIf { it } }

        // One bowl's new-post pushes.
        phone.scrollTo("Tech Talk").tap("Tech Talk").on<BowlPushSettingsActivity>()
        phone.tap(R.string.new_posts)
        phone.waitFor("the bowl's push state stored") {
            getFishbowlAPI().bowlsPushState.blockingFirst().first { it.id == "b-tech" }.pushesState?.types?.isNewPosts?.takeIf { it }
        }
        phone.back().on<GlobalPushSettingsActivity>()

        // Mentions of the own company.
        val mention = me().pushSettings!!.myCompanyMention
        phone.tapUnder(phone.app.getString(R.string.push_notification_for_my_company), "Acme Corp").on<BowlPushSettingsActivity>()
        phone.tapId(R.id.f_cms_new_post_mentioning_sc)
        phone.waitFor("company mentions stored") { (me().pushSettings?.myCompanyMention == !mention).takeIf { it } }
        phone.back().on<GlobalPushSettingsActivity>()

        // A followed company's pushes: switched off, the company is no longer followed.
        phone.scrollTo("Globex").tap("Globex").on<BowlPushSettingsActivity>()
        phone.tapId(R.id.f_cms_new_post_mentioning_sc)
        phone.waitFor("the company unfollowed") { getFishbowlAPI().followedCompanies.blockingFirst().companies.none { it.id == "co-globex" }.takeIf { it } }
    }

    @Test
    fun J25_contactEmailsMadePrimaryAndRemoved() {
        // A personal address, added as the recovery screens add it (J05; set up through Dev's own session).
        val home = "dev.home@mailbox.example"
        phone.signIn("dev@mercy.example")
        getFishbowlAPI().requestEmailValidationCode(UserValidationModel(home, null)).blockingFirst()
        getFishbowlAPI().addUserEmail(UserValidationModel(home, JobBackend.server.lastCodeFor(home))).blockingFirst()
        // Dev signs in again and opens his contact preferences from their link.
        phone.signOut().signIn("dev@mercy.example").launch(Uri.parse("fishbowl://settings/email/email"))
        phone.on<ContactPreferencesActivity>()
        phone.sees(R.string.term_and_privacy_string, 30).tap(R.string.OK)

        phone.sees(home).tap(R.string.make_primary)
        phone.waitFor("the personal address primary") { me().emails.singleOrNull { it.isPrimary }?.email?.takeIf { it == home } }
        // The list shows the change (its rows may move) before Dev swipes a row.
        phone.waitFor("the work address offered as primary") {
            phone.texts().let { it.getOrNull(it.indexOf("dev@mercy.example") + 1) == phone.app.getString(R.string.make_primary) }.takeIf { it }
        }

        // The work address swiped open, and the Remove button drawn at its end tapped.
        phone.swipe("dev@mercy.example").tapAt("dev@mercy.example", 0.95f)
        phone.waitFor("the work address removed") { me().emails.map { it.email }.takeIf { it == listOf(home) } }
        phone.waitFor("the row gone") { (!phone.shows("dev@mercy.example")).takeIf { it } }
    }

    @Test
    fun J25_thePrimaryAddressIsNotSwipedAway() {
        // Dev has a personal address besides his primary work one (added as in the case above).
        val home = "dev.home@mailbox.example"
        phone.signIn("dev@mercy.example")
        getFishbowlAPI().requestEmailValidationCode(UserValidationModel(home, null)).blockingFirst()
        getFishbowlAPI().addUserEmail(UserValidationModel(home, JobBackend.server.lastCodeFor(home))).blockingFirst()
        phone.signOut().signIn("dev@mercy.example").launch(Uri.parse("fishbowl://settings/email/email"))
        phone.on<ContactPreferencesActivity>()
        phone.sees(R.string.term_and_privacy_string, 30).tap(R.string.OK)
        phone.sees(home)

        // He swipes his primary address and taps where a Remove button would be drawn at its end: it stays.
        phone.swipe("dev@mercy.example").tapAt("dev@mercy.example", 0.95f)
        phone.idle(3000)
        assertTrue(me().emails.any { it.email == "dev@mercy.example" && it.isPrimary })
        assertTrue(phone.shows("dev@mercy.example"))
    }

    @Test
    fun J25_anAddressOfAnotherAccountIsToldAsAnotherAccounts() {
        // Chloe adds Ben's work address from her contact preferences; the backend refuses it as another account's.
        val bens = "ben@acme.example"
        val before = JobBackend.server.lastCodeFor(bens)
        phone.signIn("chloe@globex.example").launch(Uri.parse("fishbowl://settings/email/email"))
        phone.on<ContactPreferencesActivity>()
        phone.sees(R.string.term_and_privacy_string, 30).tap(R.string.OK)
        phone.tap(R.string.add_email).typeInField(0, bens).tap(R.string.next)
        phone.sees(phone.app.getString(R.string.domain_is_an_unusual_email_domain, "")).tap(R.string.next)
        val code = phone.waitFor("a code mailed to $bens") { JobBackend.server.lastCodeFor(bens).takeIf { it != before } }
        phone.sees(R.string.enter_email_verification_code).typeInField(0, code)
        phone.sees(R.string.email_exists_in_another_account)
        assertFalse(me().emails.any { it.email == bens })
    }

    @Test
    fun J25_theBackArrowStopsTheCountdownOfAnEarlierCode_theNextCountsFromTheStart() {
        // Chloe asks a code for Ben's address and leaves with the back key while its countdown runs; she asks again,
        // then leaves by the screen's Back arrow, which stops the countdown; the code she asks next counts from 60.
        val bens = "ben@acme.example"
        val countdown = { phone.texts().firstNotNullOfOrNull { t -> (1..59).firstOrNull { t == phone.app.getString(R.string.resend_code_, "%02d".format(it)) } } }
        val askForACode = {
            phone.typeInField(0, bens).tap(R.string.next)
            phone.sees(phone.app.getString(R.string.domain_is_an_unusual_email_domain, "")).tap(R.string.next)
            phone.sees(R.string.enter_email_verification_code)
        }
        phone.signIn("chloe@globex.example").launch(Uri.parse("fishbowl://settings/email/email"))
        phone.on<ContactPreferencesActivity>()
        phone.sees(R.string.term_and_privacy_string, 30).tap(R.string.OK)
        phone.tap(R.string.add_email)
        askForACode()
        phone.waitFor("the countdown below 50", 30_000) { countdown()?.takeIf { it < 50 } }
        phone.back()
        askForACode()
        phone.waitFor("the same countdown going on") { countdown()?.takeIf { it < 50 } }
        phone.tap(R.string.back)
        askForACode()
        phone.waitFor("a countdown from 60", 20_000) { countdown()?.takeIf { it >= 55 } }
    }

    @Test
    fun J38_hiddenFromSearchAndShownAgainThenADarkTheme() {
        atMain("ben@acme.example")
        phone.tapId(R.id.profile_setting_iv).on<SettingsActivity>()
        phone.tapId(R.id.privacy_tv).on<PrivacySettingsActivity>()
        phone.tapId(R.id.public_profile_settings_tv).on<ProfilePrivacyActivity>()
        phone.tapId(R.id.privacySwitchLayout)
        phone.waitFor("hidden from search") { me().isExcludeFromSearch.takeIf { it } }
        phone.tapId(R.id.privacySwitchLayout)
        phone.waitFor("shown in search") { (!me().isExcludeFromSearch).takeIf { it } }

        phone.back().back().on<SettingsActivity>()
        phone.tap(R.string.theme).on<ThemeSettingsActivity>()
        phone.tap(R.string.dark_theme)
        phone.waitFor("dark theme kept") { (Prefs.getInt("theme_mode", -1) == AppCompatDelegate.MODE_NIGHT_YES).takeIf { it } }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // Ben starts the app again (a new process): its main screen comes up dark.
        val main = phone.newProcess().launch().on<MainScreenActivity>()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(Configuration.UI_MODE_NIGHT_YES, main.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }

    @Test
    fun J39_theMainScreenTutorialRunsToItsEndAndIsStored() {
        // Ben, signed in on the main screen, opens the quick-pass link: the main screen opens with its tutorial over it.
        atMain("ben@acme.example").launch(Uri.parse("fishbowl://quick-pass")).on<MainScreenActivity>()
        // The link's terms notice comes a few seconds later; Ben accepts it.
        phone.sees(R.string.term_and_privacy_string, 30).tap(R.string.OK)
        phone.sees("your technology industry feed").tap(R.string.got_it_)
        // The tutorial's own tab bar: a finger on its Bowls tab, then the bowls step's OK.
        phone.press(R.string.bowls).tap(R.string.ok)
        assertFalse(phone.shows("industry feed"))
        val main = phone.on<MainScreenActivity>()
        assertTrue(listOf(R.id.industryFeedTutorialView, R.id.bowlsTutorialView).none { phone.onScreen(main.findViewById(it)) })
        phone.waitFor("the tutorial stored") { me().isPassedTutorial.takeIf { it } }
    }

    @Test
    fun J39_aTrendingNewsPushOpensTheArticleOnItsPost() {
        // Ben, signed in on his phone, has shared nothing; the article trends (Chloe shared it in Tech Talk). He taps its
        // push, and the app starts from its icon on the article.
        phone.signIn("ben@acme.example")
        val push = JSONObject().put("openData", JSONObject().put("page", "explore").put("id", "news-1"))
        OneSignal::class.java.getDeclaredMethod("notificationOpened", OSNotification::class.java).apply { isAccessible = true }
            .invoke(null, OSNotification("Fishbowl", "Remote work is here to stay", push, null, null))
        val news = phone.launch().on<NewsActivity>()
        assertEquals("https://news.example/remote", shadowOf(news.findViewById<WebView>(R.id.trending_news_wv)).lastLoadedUrl)
        // The post's bar shows under it; the main screen the push opens below asks about the terms: Ben accepts, then likes the post.
        phone.waitFor("the post's bar shown") { news.findViewById<TextView>(R.id.sign_type_tv).text.takeIf { it.isNotEmpty() } }
        phone.sees(R.string.term_and_privacy_string, 30).tap(R.string.OK)
        phone.tap(R.string.like)
        val post = getFishbowlAPI().getNews("news-1").blockingFirst().post!!
        phone.waitFor("the like stored") { getFishbowlAPI().getPost(post.id).blockingFirst().isLikedByUser().takeIf { it } }
    }

    @Test
    fun J39_twoAwardedBadgesUnlockOneAfterTheOther() {
        JobBackend.server.awardBadge("u-ben", "b-tech", BadgeTypeEnum.CONVERSATION_STARTER.ordinal)
        JobBackend.server.awardBadge("u-ben", "b-tech", BadgeTypeEnum.COMMUNITY_BUILDER.ordinal)
        atMain("ben@acme.example")
        phone.tapId(R.id.profile_setting_iv).on<SettingsActivity>()
        phone.tap(R.string.badge_settings).on<BadgeSettingsActivity>()
        // The bowl's badges open with a page for each new badge over them.
        phone.tap("Tech Talk").on<BadgeUnlockActivity>()
        val names = listOf(R.string.conversation_starter, R.string.community_builder).map { phone.app.getString(it) }
        val first = phone.waitFor("a new badge's page") { names.firstOrNull { phone.shows(it) } }
        phone.tap(R.string.next).sees(names.single { it != first })
        assertFalse(phone.shows(first))
        // Under them, the bowl's badges list both as earned.
        phone.tap(R.string.done).on<BowlBadgesActivity>()
        phone.sees(names[0]).sees(names[1])
    }

    @Test
    fun J39_aBowlLeaderSeesTheLeaderBadgeInTheirBowlsBadgeSettings() {
        // Ben made Product Managers and leads it: its badges show the leader badge's row.
        atMain("ben@acme.example")
        phone.tapId(R.id.profile_setting_iv).on<SettingsActivity>()
        phone.tap(R.string.badge_settings).on<BadgeSettingsActivity>()
        phone.tap("Product Managers").on<BowlBadgesActivity>()
        phone.sees(R.string.bowl_leader).sees(R.string.bowl_leader_description)
    }

    @Test
    fun J25_theDigestEmailAddressIsConfirmedFromTheBowlsList() {
        JobBackend.server.offerDigestEmails(true)
        try {
            atMain("ben@acme.example")
            phone.tap(R.string.bowls)
            // The dialog names the bowl whose digest is mailed, and the address it goes to.
            phone.sees(phone.app.getString(R.string.email_digest_topic, "")).sees("ben@acme.example")
            phone.tap(R.string.confirm).idle(1000)
            assertFalse(phone.shows(phone.app.getString(R.string.email_digest_topic, "")))
        } finally {
            JobBackend.server.offerDigestEmails(false)
        }
    }

    @Test
    fun J39_whatsNewOpensFromTheSettingsAndCloses() {
        atMain("ben@acme.example")
        phone.tapId(R.id.profile_setting_iv).on<SettingsActivity>()
        phone.tap(R.string.settings_whats_new).on<NewFeatureActivity>()
        phone.tap(R.string.done).on<SettingsActivity>()
    }

    @Test
    fun J39_thePrivacyPolicyOpensInTheAppOnItsPage() {
        atMain("ben@acme.example")
        phone.tapId(R.id.profile_setting_iv).on<SettingsActivity>()
        val web = phone.tap(R.string.settings_privacy_policy).on<WebViewActivity>()
        phone.sees("www.acme.example")
        assertEquals("https://www.acme.example/privacy?inapp=true", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun J39_aRunningSweepstakesInvitesFromTheHomeScreen() {
        JobBackend.server.runSweepstakes(true)
        try {
            atMain("ben@acme.example")
            // The home screen's popup invites to the contest.
            phone.tapId(R.id.ha).on<InvitesActivity>()
            assertFalse(SweepstakesManager.shouldShowHomePopup())
            phone.waitFor("the contest's timer at 6 days left") { phone.texts().zipWithNext().find { it.second == "Days" }?.first?.takeIf { it == "6" } }
        } finally {
            JobBackend.server.runSweepstakes(false)
        }
    }

    @Test
    fun J39_theAnonymityTaskOfTheChecklistIsDoneAndStored() {
        atMain("ben@acme.example")
        // His profile's checklist card stands under his profile: the terms accepted once, he scrolls down to it.
        phone.tap("Me").tap(R.string.OK).scrollTo(R.string.my_progress).tap(R.string.my_progress).on<TutorialChecklistActivity>()
        phone.tap("Explore your anonymity").tap(R.string.got_it_)
        phone.waitFor("the task stored") { me().tutorialChecklist?.exploreAnonymityOptions?.isPassed?.takeIf { it } }
    }

    @Test
    fun J39_theChecklistsNotificationsSheetGoesDownAsTheSettingsOpen() {
        // Finn has the app's notifications off on his phone, so his checklist's notifications task is still open.
        shadowOf(phone.app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        atMain("finn@initech.example")
        phone.tap("Me").tap(R.string.OK).scrollTo(R.string.my_progress).tap(R.string.my_progress).on<TutorialChecklistActivity>()
        // The task brings its sheet up over the dimmed checklist (the dim layer reads "Close sheet").
        phone.scrollTo("Turn on notifications").tap("Turn on notifications").sees(R.string.enable_notifications).sees("Close sheet")
        // Enable notifications opens the app's notification settings, and the sheet goes down off the checklist.
        phone.tap(R.string.enable_notifications).on<TutorialChecklistActivity>()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, phone.outside.single().action)
        assertFalse(phone.shows("Close sheet"))
    }

    @Test
    fun J39_theYearInReviewLinkShowsTheYearsLoveScore() {
        phone.signIn("chloe@globex.example").launch(Uri.parse("fishbowl://yearInReview"))
        val review = phone.on<YearInReviewActivity>()
        val pages = (review.findViewById<ViewPager2>(R.id.a_yir_vp).adapter as LoadingAdapter).items
        assertEquals(getFishbowlAPI().yearInReview.blockingFirst().loveScore, pages.filterIsInstance<YearInReviewReactions>().single().loveScore)
    }
}
