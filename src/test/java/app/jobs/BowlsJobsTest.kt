package app.jobs

import android.Manifest
import android.app.Application
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import androidx.test.core.app.ApplicationProvider
import app.api.ApiProvider
import app.support.TimeRange
import app.util.getCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.activities.CreateBowlActivity
import com.vallevia.fishbowl.activities.JoinBowlByCodeActivity
import com.vallevia.fishbowl.activities.InvitesActivity
import com.vallevia.fishbowl.model.BadgeTypeEnum
import com.vallevia.fishbowl.model.PinnedPostsRequest
import com.vallevia.fishbowl.model.network.bowls.bowlCreation.CreateBowlBody
import com.vallevia.fishbowl.ui.activities.AccountDetailsActivity
import com.vallevia.fishbowl.ui.activities.BowlLeaderSettingsActivity
import com.vallevia.fishbowl.ui.activities.BowlPostsActivity
import com.vallevia.fishbowl.ui.activities.BowlSettingsActivity
import com.vallevia.fishbowl.ui.activities.ExploreActivity
import com.vallevia.fishbowl.ui.activities.ExploreIndustryBowlsActivity
import com.vallevia.fishbowl.ui.activities.MemberRequestsActivity
import com.vallevia.fishbowl.ui.activities.garbefen.GarbeFenActivity
import com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The bowl jobs (J08-J13), each done by its users on the phone from where the app puts them, against the backend
 * stand-in (one backend for the class: the tests run in name order).
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class BowlsJobsTest {

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /** The backend as the user signed in on the phone reads it. */
    private fun api() = ApiProvider.getFishbowlAPI()

    private fun myBowlIds() = api().getCurrentFeeds().blockingFirst().map { it.id }

    private var termsAccepted = false
    private var lastLink = 0L

    /**
     * The next test finds the app as on a phone nobody signed in to (the app keeps its user while the test process
     * lives), with nothing left of this one's links (each link asks about the terms some seconds after it opened).
     */
    @After
    fun handThePhoneBack() {
        waitFor("the last link's question about the terms", 20_000) { (System.currentTimeMillis() > lastLink + 6_000).takeIf { it } }
        Phone().signOut()
    }

    /** Lets the app work until [check] holds. */
    private fun Phone.until(what: String, check: () -> Boolean) {
        waitFor<Boolean>(what) { check().takeIf { it } }
    }

    /** The phone of the user with [email], signed in through the app's own sign-in. */
    private fun phoneOf(email: String) = Phone().signOut().signIn(email)

    /** Opens [link] with the app; a signed-in user's first link brings the app's terms, which the user accepts. */
    private fun Phone.open(link: String): Phone = also {
        launch(Uri.parse(link))
        lastLink = System.currentTimeMillis()
        if (!termsAccepted) {
            sees(R.string.term_and_privacy_string, 30).tap(R.string.OK)
            termsAccepted = true
        }
    }

    /** Opens the bowl with [id] from its link; a company bowl's member first skips its tutorial. */
    private fun Phone.openBowl(id: String, companyTutorial: Boolean = false): Phone = also {
        open("fishbowl://bowl/$id").on<BowlPostsActivity>()
        if (companyTutorial) skipCompanyTutorial()
    }

    /** The tutorial a company bowl shows its member once. */
    private fun Phone.skipCompanyTutorial() {
        tap(R.string.skip)
        waitFor<List<String>>("the tutorial closed") { texts().takeIf { app.getString(R.string.skip) !in it } }
    }

    /** The leader's bowl settings, from the bowl screen's menu once the screen shows the bowl [name] (it has loaded it). */
    private fun Phone.bowlSettings(id: String, name: String): Phone = also { openBowl(id).sees(name).tap(R.string.settings).on<BowlSettingsActivity>() }

    /** A search in the explore screen's bowls tab (the app's bowls link) that finds nothing, which offers to create or join by code. */
    private fun Phone.searchBowlsFindingNothing(): Phone = also {
        open("fishbowl://bowlexplore").on<ExploreActivity>()
        type(R.id.search_view, "Zebra keepers")
        sees(R.string.invite_code)
    }

    @Test
    fun J08_answeringABowlsQuestionOnTheSuggestions_asksToJoinIt() {
        val phone = phoneOf("chloe@globex.example").open("fishbowl://dravetra")
        phone.on<GarbeFenActivity>()

        phone.sees("Product Managers").tap(R.string.join)
        phone.tap("I want to become one").tap(R.string.submit)

        // Its card no longer offers Join; Healthcare Heroes' card, of another industry, still does.
        phone.until("the card marked as asked") { "Product Managers" in phone.texts() && phone.texts().count { it == context.getString(R.string.join) } == 1 }
        assertTrue(api().getFeed("b-pm", false).blockingFirst().pendingJoinRequests == true)
    }

    @Test
    fun J08_aStudentExploresAnIndustrysBowls_fromTheBowlsTab() {
        val phone = phoneOf("sam@state.example").launch()
        phone.on<MainScreenActivity>() // students are not shown what's new
        phone.tap(R.string.bowls).tap(R.string.OK)

        phone.scrollTo(R.string.explore_industries).scrollTo("Technology").tap("Technology").on<ExploreIndustryBowlsActivity>()
        phone.sees("Technology industry bowls").sees("Tech Talk")
        phone.scrollTo(R.string.followed) // an undergraduate follows bowls
        phone.scrollTo("Product Managers").tap(context.getString(R.string.view), "Product Managers")

        phone.on<BowlPostsActivity>().also { phone.sees("Product Managers") }
    }

    @Test
    fun J09_declineToAnswer_aRequestWithANoteReachesTheLeader() {
        val dev = phoneOf("dev@mercy.example").openBowl("b-pm")
        dev.tap(R.string.join).tap(R.string.decline_to_answer).tap(R.string.submit)
        dev.type(R.id.request_note_msg_tv, "I plan the ward's new systems").tap(R.string.submit)
        dev.until("the request sent") { api().getFeed("b-pm", false).blockingFirst().pendingJoinRequests == true }

        val ben = dev.signOut().signIn("ben@acme.example").bowlSettings("b-pm", "Product Managers")
        ben.scrollTo(R.string.member_requests).tap(R.string.member_requests).on<MemberRequestsActivity>()
        // Ben sees Dev's request; he dismisses it (Dev asks again in J12).
        ben.scrollTo("Dev Patel").tap(context.getString(R.string.dismiss), row = "Dev Patel")
        ben.until("the request dismissed") { api().getIncomingJoinRequests("b-pm", 0, 20, "asc").blockingFirst().none { it.firstName == "Dev" } }
    }

    @Test
    fun J09_joinABowlFromItsScreen_andLeaveItFromItsSettings() {
        val phone = phoneOf("ana@acme.example").openBowl("b-health")

        phone.tap(R.string.join)
        phone.until("Ana in the bowl") { "b-health" in myBowlIds() }
        phone.tap(R.string.settings).on<BowlSettingsActivity>()
        phone.scrollTo(R.string.leave_bowl).tap(R.string.leave_bowl).tap(R.string.OK)

        phone.until("Ana out of the bowl") { "b-health" !in myBowlIds() }
        phone.until("the bowl's screen closed") { phone.top !is BowlSettingsActivity && phone.top !is BowlPostsActivity }
    }

    @Test
    fun J09_withoutAPicture_aRequestSkipsThePhotoStep_andReachesTheLeader() {
        // Dev has Healthcare Heroes take members by request, with a photo.
        val dev = phoneOf("dev@mercy.example").bowlSettings("b-health", "Healthcare Heroes")
        dev.scrollTo(R.string.request_to_join).tap(R.string.request_to_join).tap(R.string.request_to_join).tap(R.string.request_for_photo)
        dev.until("a photo asked for") { api().getFeed("b-health", false).blockingFirst().let { it.joinMode == 1 && it.requestToJoinSettings!!.shouldRequestPhoto == true } }

        // Ben removes his profile picture (Me, his account details, the avatar's menu); he asks to join and skips the photo.
        val ben = phoneOf("ben@acme.example").home().tap(R.string.me)
        ben.tapId(R.id.edit_about_tv).on<AccountDetailsActivity>()
        ben.tapId(R.id.profile_main_avatar_pav).tap(R.string.remove_photo).tap("Done").on<MainScreenActivity>()
        ben.until("his picture removed") { api().getUserProfile("u-ben").blockingFirst().profileImageUrl == null }
        ben.openBowl("b-health")
        ben.tap(R.string.join).type(R.id.request_note_msg_tv, "I look after Acme's health plan").tap(R.string.next)
        ben.tapId(R.id.fpr_skip_btn)
        ben.until("the request sent") { api().getFeed("b-health", false).blockingFirst().pendingJoinRequests == true }

        val leader = ben.signOut().signIn("dev@mercy.example").bowlSettings("b-health", "Healthcare Heroes")
        leader.scrollTo(R.string.member_requests).tap(R.string.member_requests).on<MemberRequestsActivity>()
        leader.scrollTo("Ben Carter")
        // Healthcare Heroes is open again, as the later jobs find it.
        leader.back().on<BowlSettingsActivity>()
        leader.scrollTo(R.string.request_to_join).tap(R.string.request_to_join).tap(R.string.request_to_join)
        leader.until("open again") { api().getFeed("b-health", false).blockingFirst().joinMode == 0 }
    }

    @Test
    fun J10_aCopiedInviteLinkOpened_joinsItsPrivateBowl() {
        val ana = phoneOf("ana@acme.example").openBowl("b-acme", companyTutorial = true)
        ana.tap(R.string.invite).tap("Copy invite link")
        val clipboard = context.getSystemService(ClipboardManager::class.java)
        val link = ana.waitFor("the link copied") { clipboard.primaryClip?.getItemAt(0)?.text?.toString() }

        val chloe = ana.signOut().signIn("chloe@globex.example").open(link)

        chloe.on<BowlPostsActivity>()
        chloe.until("Chloe in the bowl") { "b-acme" in myBowlIds() }
        chloe.skipCompanyTutorial()
        chloe.sees("Acme Corp")
    }

    @Test
    fun J10_aWrongInviteCode_saysSo() {
        val phone = phoneOf("chloe@globex.example").searchBowlsFindingNothing()
        phone.tap(R.string.invite_code).on<JoinBowlByCodeActivity>()

        "ZZZZZ".forEach { phone.type(R.id.editText, it.toString()) }

        phone.sees(R.string.the_code_entered_was_not_valid)
    }

    @Test
    fun J11_aNameTypedThenDeleted_isAskedForAgain() {
        val phone = phoneOf("ana@acme.example").searchBowlsFindingNothing()
        phone.tap(R.string.create_bowl).on<CreateBowlActivity>()

        phone.tap("Company")
        phone.type(R.id.editText, "Acme Engineers").type(R.id.editText, "").tap("Create")
        phone.sees(R.string.please_enter_bowl_name)
    }

    @Test
    fun J11_createAPrivateBowl() {
        val phone = phoneOf("ana@acme.example").searchBowlsFindingNothing()
        phone.tap(R.string.create_bowl).on<CreateBowlActivity>()

        phone.tap("Company")
        phone.type(R.id.editText, "Acme Engineers").tap("Create")
        phone.typeInField(0, "Where Acme's engineers talk shop.").tap(R.string.save)
        phone.sees(R.string.add_participant).tap(R.string.next)

        phone.on<BowlPostsActivity>().also { phone.sees("Acme Engineers") }
        val bowl = api().getCurrentFeeds().blockingFirst().first { it.name == "Acme Engineers" }
        assertEquals("Where Acme's engineers talk shop.", bowl.description)
        assertFalse(bowl.isPublic)
        assertFalse(bowl.isVisible)
    }

    @Test
    fun J12_aJoinRequestWithANote_isApprovedFromTheMemberRequestsRow() {
        val ana = phoneOf("ana@acme.example").openBowl("b-pm")
        ana.tap(R.string.join).tap("I want to become one").tap(R.string.submit)
        ana.type(R.id.request_note_msg_tv, "I run the Acme roadmap").tap(R.string.submit)
        ana.until("the request sent") { api().getFeed("b-pm", false).blockingFirst().pendingJoinRequests == true }

        val ben = ana.signOut().signIn("ben@acme.example").bowlSettings("b-pm", "Product Managers")
        ben.scrollTo(R.string.member_requests).tap(R.string.member_requests).on<MemberRequestsActivity>()
        assertEquals("I run the Acme roadmap", api().getIncomingJoinRequests("b-pm", 0, 20, "asc").blockingFirst().first { it.firstName == "Ana" }.joinReason)
        val members = api().getFeed("b-pm", false).blockingFirst().numberOfUsers
        ben.scrollTo("Ana Lopez").tap(context.getString(R.string.accept), row = "Ana Lopez")

        ben.until("the request approved") { api().getIncomingJoinRequests("b-pm", 0, 20, "asc").blockingFirst().none { it.firstName == "Ana" } }
        assertEquals(members!! + 1, api().getFeed("b-pm", false).blockingFirst().numberOfUsers)
    }

    @Test
    fun J12_aJoinRequestToABowlAskingForAPhoto_reachesItsLeaderWithTheProfilePicture() {
        val ben = phoneOf("ben@acme.example").bowlSettings("b-pm", "Product Managers")
        ben.scrollTo(R.string.request_to_join).tap(R.string.request_to_join).tap(R.string.request_for_photo)
        ben.until("the photo asked for") { api().getFeed("b-pm", false).blockingFirst().requestToJoinSettings!!.shouldRequestPhoto == true }

        // Dev has a profile picture: the app sends the request with it, and asks no other photo.
        val dev = ben.signOut().signIn("dev@mercy.example").openBowl("b-pm")
        dev.tap(R.string.join).tap("I want to become one").tap(R.string.submit)
        dev.type(R.id.request_note_msg_tv, "I plan the ward's new systems").tap(R.string.submit)
        dev.until("the request sent") { api().getFeed("b-pm", false).blockingFirst().pendingJoinRequests == true }

        val leader = dev.signOut().signIn("ben@acme.example").bowlSettings("b-pm", "Product Managers")
        leader.scrollTo(R.string.member_requests).tap(R.string.member_requests).on<MemberRequestsActivity>()
        leader.scrollTo("Dev Patel")
        val request = api().getIncomingJoinRequests("b-pm", 0, 20, "asc").blockingFirst().first { it.firstName == "Dev" }
        assertEquals("I plan the ward's new systems", request.joinReason)
    }

    @Test
    fun J12_leaderWearsTheLeaderBadge_fromTheLeaderSettings() {
        JobBackend.server.awardBadge("u-dev", "b-health", BadgeTypeEnum.BOWL_LEADER.ordinal)
        val phone = phoneOf("dev@mercy.example").bowlSettings("b-health", "Healthcare Heroes")
        phone.scrollTo(R.string.bowl_leader_settings).tap(R.string.bowl_leader_settings).on<BowlLeaderSettingsActivity>()

        phone.tapId(R.id.enable_bowl_leader_badge_sc)

        phone.until("the badge worn") {
            api().getFeed("b-health", false).blockingFirst().userBadges!!.any { it.badgeType == BadgeTypeEnum.BOWL_LEADER && it.active }
        }
    }

    @Test
    fun J12_eachLeaderShowsInTheAboutTabByTheirOwnSwitch() {
        // Healthcare Heroes has two leaders: Sam turns on his "show on profile" switch in Bowl leader settings; Dev
        // turns his on, then off again.
        val sam = phoneOf("sam@state.example").bowlSettings("b-health", "Healthcare Heroes")
        sam.scrollTo(R.string.bowl_leader_settings).tap(R.string.bowl_leader_settings).tapId(R.id.enable_leader_profile_badge_sc)
        sam.until("Sam shown") { api().getBowlAbout("b-health").blockingFirst().bowlLeaders.any { it.userId == "u-sam" } }
        // He holds no awarded leader badge; reopening the screen, he finds his switch on, as he left it.
        sam.back().tap(R.string.bowl_leader_settings).on<BowlLeaderSettingsActivity>()
        assertTrue(sam.rest().view<androidx.appcompat.widget.SwitchCompat>(R.id.enable_leader_profile_badge_sc).isChecked)
        val dev = sam.signOut().signIn("dev@mercy.example").bowlSettings("b-health", "Healthcare Heroes")
        dev.scrollTo(R.string.bowl_leader_settings).tap(R.string.bowl_leader_settings).tapId(R.id.enable_leader_profile_badge_sc)
        dev.until("Dev shown") { api().getBowlAbout("b-health").blockingFirst().bowlLeaders.any { it.userId == "u-dev" } }
        dev.tapId(R.id.enable_leader_profile_badge_sc)
        dev.until("Dev hidden") { api().getBowlAbout("b-health").blockingFirst().bowlLeaders.none { it.userId == "u-dev" } }

        // Finn, a member, finds Sam among the bowl's leaders in its About tab, and Dev no longer.
        val finn = dev.signOut().signIn("finn@initech.example").openBowl("b-health")
        finn.sees("Healthcare Heroes").tap(R.string.bowl_tab_about).sees("Sam Rivera")
        assertFalse(finn.shows("Dev Patel"))
    }

    @Test
    fun J12_leaderRenamesTheBowlAndChangesItsDescription() {
        val phone = phoneOf("ana@acme.example").bowlSettings("b-tech", "Tech Talk")

        phone.tap(R.string.edit).scrollTo("Tech Talk")
        phone.type(R.id.bowl_name_et, "Tech Tuesdays").type(R.id.bowl_description_et, "Talk about working in tech, every week.")
        phone.tap(R.string.save)

        // Name and description go as two requests, whose answers may come in either order; what the job must give is
        // both stored, and the bowl showing the stored name when it is opened again.
        phone.waitFor("both stored") {
            api().getFeed("b-tech", false).blockingFirst().takeIf { it.name == "Tech Tuesdays" && it.description == "Talk about working in tech, every week." }
        }
        phone.openBowl("b-tech").sees("Tech Tuesdays")
    }

    @Test
    fun J12_leaderSetsAFirstJoinQuestion_aJoiningUserIsAskedIt() {
        // Healthcare Heroes asks nothing of who joins yet: Dev has it joined by request, with a first question.
        val dev = phoneOf("dev@mercy.example").bowlSettings("b-health", "Healthcare Heroes")
        dev.scrollTo(R.string.request_to_join).tap(R.string.request_to_join).tap(R.string.request_to_join)
        dev.until("joined by request") { api().getFeed("b-health", false).blockingFirst().joinMode == 1 }
        dev.tap(R.string.custom_multiple_choice).tap(R.string.ADD_MULTIPLE_CHOICE).tap(R.string.custom_multiple_choice)
        dev.typeInField(0, "Which ward are you on?").typeInField(1, "Cardiology").typeInField(2, "Another ward")
        dev.tapButtonBelow("Cardiology").tap(R.string.auto_approve_user)
        dev.tapButtonBelow("Another ward").tap(R.string.add_user_to_my_queue)
        dev.tap(R.string.save)
        dev.until("the question stored") { api().getFeed("b-health", false).blockingFirst().requestToJoinSettings?.multipleChoiceQuestion == "Which ward are you on?" }

        // Ana, joining once the bowl has loaded, is asked it.
        val ana = dev.signOut().signIn("ana@acme.example").openBowl("b-health").sees("For everyone who keeps us healthy.")
        ana.tap(R.string.join).sees("Which ward are you on?").sees("Another ward")
    }

    @Test
    fun J12_leaderSetsTheJoinQuestion_aBlankOneIsMarkedAndNotSaved() {
        val phone = phoneOf("ben@acme.example").bowlSettings("b-pm", "Product Managers")
        phone.scrollTo(R.string.request_to_join).tap(R.string.request_to_join).tap(R.string.custom_multiple_choice).tap(R.string.ADD_MULTIPLE_CHOICE)

        phone.typeInField(0, " ").tap(R.string.save)
        phone.sees(R.string.add_a_question)
        assertEquals("Do you work in product?", api().getFeed("b-pm", false).blockingFirst().requestToJoinSettings!!.multipleChoiceQuestion)

        phone.typeInField(0, "Which team are you on?").typeInField(2, "Design").tap(R.string.save)
        phone.waitFor("the question stored") {
            api().getFeed("b-pm", false).blockingFirst().requestToJoinSettings!!.takeIf { it.multipleChoiceQuestion == "Which team are you on?" }
        }.also { assertEquals(listOf("Yes, I am a PM", "Design"), it.multipleChoiceOptions!!.map { o -> o.text }) }
    }

    @Test
    fun J13_anEmailInviteToAContact_fromTheBowlsTabsInvite_showsInTheInvitesList() {
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(context as Application).grantPermissions(Manifest.permission.READ_CONTACTS)
        val phone = phoneOf("ben@acme.example").home()
        phone.tap(R.string.bowls).tap(R.string.OK) // the terms, accepted once
        phone.scrollTo(R.string.create_bowl).tapId(R.id.invite_bowl_ll).on<InvitesActivity>() // the list's entry under Create bowl, not the toolbar's icon

        phone.scrollTo("Eve Stone").tap(context.getString(R.string.invite), row = "Eve Stone")
        phone.waitFor("the e-mail to Eve") { phone.outside.lastOrNull { it.action == Intent.ACTION_SEND } }
            .also { assertEquals(listOf("eve@stone.example"), it.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList()) }

        phone.scrollTo(R.string.your_invites).tap(R.string.your_invites)
        // Eve is not on Fishbowl yet: her row shows her initials and that the invite is pending.
        phone.sees("ES").sees(R.string.pending)
        assertEquals(listOf("Eve" to "Stone"), api().getInvitesList(0, 20).blockingFirst().map { it.firstName to it.lastName })
    }

    @Test
    fun J15_aPinnedPostShowsInTheBowlsPinnedTab_andItsLeaderUnpinsItThere() {
        val text = "Hiring for two PM roles at Acme, ask me anything."
        val ana = phoneOf("ana@acme.example") // Tech Talk's leader pins the post (from her own session, as setup)
        val post = api().getFeedPosts("b-tech", 0, 100, null, null, 0.toByte()).blockingFirst().posts.first { it.text == text }
        api().pinPost("b-tech", PinnedPostsRequest(post.id, TimeRange.values()[0].range)).blockingFirst()

        val ben = ana.signOut().signIn("ben@acme.example").openBowl("b-tech")
        ben.tap(R.string.pinned).sees(text)

        val leader = ben.signOut().signIn("ana@acme.example").openBowl("b-tech", companyTutorial = true) // the leader's tutorial
        leader.tap(R.string.pinned).scrollTo(text).longPress(text)
        leader.tap(R.string.un_pin_post).tap(R.string.confirm)

        leader.until("the post unpinned") { api().getPinnedPosts("feed", "b-tech", 0, 20).blockingFirst().none { it.id == post.id } }
    }

    @Test
    fun J15_openingABowlThatIsNoChecklistBowl_leavesTheCompanyBowlTaskOpen() {
        phoneOf("finn@initech.example").openBowl("b-health").sees("Healthcare Heroes").rest()
        assertNull(api().getUserProfile(getCurrentUser()!!.userId).blockingFirst().tutorialChecklist?.visitCompanyBowl)
    }

    @Test
    fun J9_joinOnASuggestedBowlTakingMembersByRequest_fromTheBowlsTab_asksToJoinIt() {
        // J9, not J09: named to run last, as the bowl it adds shows in the others' lists.
        // Ana opens a bowl of her industry that takes members by request and asks them nothing (from her session, as setup).
        val ana = phoneOf("ana@acme.example")
        val bowl = api().createBowl(CreateBowlBody().apply { name = "Design Crit"; isVisible = true; isPublic = true; bowlTypeId = "type-industry"; joinMode = 1 }).blockingFirst()

        val ben = ana.signOut().signIn("ben@acme.example").home()
        ben.tap(R.string.bowls).tap(R.string.OK) // the terms, accepted once
        ben.scrollTo("Design Crit").tap(context.getString(R.string.join), row = "Design Crit")

        ben.until("the request sent") { api().getFeed(bowl.id, false).blockingFirst().pendingJoinRequests == true }
    }

    /**
     * The phone's address book: Dev Patel and Eve Stone (not on Fishbowl), each with an e-mail. One book for
     * every test: the app keeps the book it read first for the whole process (ContactCache).
     */
    class DeviceContacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply {
                listOf(listOf("1", "Dev", "Patel", "dev@mercy.example"), listOf("2", "Eve", "Stone", "eve@stone.example")).forEach { (id, first, last, email) ->
                    listOf(
                        mapOf(ContactsContract.Data.MIMETYPE to StructuredName.CONTENT_ITEM_TYPE, StructuredName.GIVEN_NAME to first, StructuredName.FAMILY_NAME to last),
                        mapOf(ContactsContract.Data.MIMETYPE to Email.CONTENT_ITEM_TYPE, Email.ADDRESS to email),
                    ).forEach { row -> addRow(projection!!.map { if (it == ContactsContract.Data.CONTACT_ID) id else row[it] }) }
                }
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

}
