package app.jobs

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.adapter.LoadingAdapter
import app.api.ApiProvider
import app.fragments.PinnedPostsFragment
import app.support.TimeRange
import app.bowl.ui2.BowlDescriptionFragment
import app.dialogs.JoinRequestSheet
import app.fragments.JoinRequestAnswersFragment
import app.fragments.RequestNoteFragment
import app.navigation.IntentFactory
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.tabs.TabLayout
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.activities.CreateBowlActivity
import com.vallevia.fishbowl.activities.InviteUsersToBowlActivity
import com.vallevia.fishbowl.activities.InvitesActivity
import com.vallevia.fishbowl.activities.JoinBowlByCodeActivity
import com.vallevia.fishbowl.bowlExplore.bowlInvites.BowlInviteCodeErrorView
import com.vallevia.fishbowl.bowlExplore.bowlInvites.InviteCodeInputView
import com.vallevia.fishbowl.model.JoinReasonBody
import com.vallevia.fishbowl.model.PinnedPostsRequest
import com.vallevia.fishbowl.model.network.contacts.BackendContactForInvites
import com.vallevia.fishbowl.model.ui.SuggestedBowlModel
import com.vallevia.fishbowl.ui.activities.BowlPostsActivity
import com.vallevia.fishbowl.ui.activities.BowlSettingsActivity
import com.vallevia.fishbowl.ui.activities.bowl_request_to_join.BowlRequestToJoinActivity
import com.vallevia.fishbowl.ui.activities.edit_question.EditQuestionActivity
import com.vallevia.fishbowl.ui.activities.set_up_question.SetUpQuestionActivity
import com.vallevia.fishbowl.ui.activities.MemberRequestsActivity
import com.vallevia.fishbowl.ui.activities.garbefen.GarbeFenActivity
import garbefen.GarbeFenViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.FixMethodOrder
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/** The bowl jobs run from their screens against the backend stand-in (one backend for the class: the tests run in name order). */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class BowlsJobsTest {

    private fun waitFor(what: String, check: () -> Boolean) {
        await(what) { if (check()) true else null }
    }

    private fun <T> await(what: String, found: () -> T?): T = waitFor(what, 15_000, found)

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    private fun api() = ApiProvider.getFishbowlAPI()

    private fun myBowlNames() = api().getCurrentFeeds().blockingFirst().map { it.name }

    private fun bowlScreen(bowlId: String): BowlPostsActivity {
        val intent = IntentFactory().createBowlPostsIntent(context, api().getFeed(bowlId, false).blockingFirst(), false, false, intArrayOf(), false)
        return Robolectric.buildActivity(BowlPostsActivity::class.java, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun settingsScreen(bowlId: String) = Robolectric.buildActivity(BowlSettingsActivity::class.java,
        IntentFactory().createBowlSettingsIntent(context, api().getFeed(bowlId, false).blockingFirst())).setup().get()

    /** The screen the app opened last, started as the phone would start it. */
    private fun <A : Activity> opened(screen: Class<A>): A {
        val intent = await("${screen.simpleName} opened") {
            shadowOf(context as Application).nextStartedActivity?.takeIf { it.component?.className == screen.name }
        }
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** The step of the join-request sheet now shown. */
    private inline fun <reified F : Fragment> joinStep(activity: BowlPostsActivity): F = await("the ${F::class.java.simpleName} step") {
        activity.supportFragmentManager.fragments.filterIsInstance<JoinRequestSheet>().firstOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<F>()?.firstOrNull { it.isResumed }
    }

    /** Picks the answer number [answer] to the bowl's join question and submits it. */
    private fun answerTheJoinQuestion(activity: BowlPostsActivity, answer: Int) {
        val question = joinStep<JoinRequestAnswersFragment>(activity).requireView()
        val answers = question.findViewById<RecyclerView>(R.id.frcq_questions_rv)
        waitFor("the answers") { answers.childCount == 3 }
        answers.getChildAt(answer).findViewById<View>(R.id.question_text).performClick()
        question.findViewById<View>(R.id.frcq_next_btn).performClick()
    }

    /** Taps the options-menu item [id], when it reads [title], in the screen's action bar. */
    private fun tapMenu(activity: Activity, id: Int, title: Int) {
        val bar = views(activity.window.decorView).filterIsInstance<Toolbar>().first()
        await("the ${context.getString(title)} item") { bar.menu.findItem(id)?.takeIf { it.isVisible && it.title == context.getString(title) } }
        bar.menu.performIdentifierAction(id, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The Compose nodes of a screen, merged as a user sees them. */
    private fun nodes(screen: Activity): List<SemanticsNode> = views(screen.window.decorView).filterIsInstance<ViewRootForTest>()
        .flatMap { generateSequence(listOf(it.semanticsOwner.rootSemanticsNode)) { l -> l.flatMap { n -> n.children }.ifEmpty { null } }.flatten() }

    private fun tap(screen: Activity, text: String) {
        val node = await("\"$text\" on ${screen.javaClass.simpleName}") {
            nodes(screen).firstOrNull { n -> SemanticsActions.OnClick in n.config && says(n, text) }
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun says(node: SemanticsNode, text: String) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.contains(text) }

    /** Types into the screen's text field number [index]. */
    private fun type(screen: Activity, index: Int, text: String) {
        val field = await("text field $index") { nodes(screen).filter { SemanticsActions.SetText in it.config }.getOrNull(index) }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun J08_discoverBowls_listsTheBackendsSuggestedBowls() {
        signIn("chloe@globex.example")
        val activity = Robolectric.buildActivity(GarbeFenActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[GarbeFenViewModel::class.java]

        waitFor("suggested bowls") { viewModel.bowls.value.orEmpty().any { it is SuggestedBowlModel } }
        val shown = viewModel.bowls.value!!.map { (it as SuggestedBowlModel).bowl.name }
        val suggested = ApiProvider.getFishbowlAPI().getGarbeFen(true, "join").blockingFirst().map { it.name }
        assertEquals(suggested, shown)
        assertTrue(shown.contains("Product Managers"))
    }

    @Test
    fun J09_joinBowl_fromTheBowlScreen() {
        signIn("dev@mercy.example")
        val activity = bowlScreen("b-tech")

        activity.findViewById<View>(R.id.bowl_toolbar_join_tv).performClick()

        waitFor("the join on the backend") { myBowlNames().contains("Tech Talk") }
    }

    @Test
    fun J09_leaveBowl_fromTheBowlScreensSettings() {
        signIn("chloe@globex.example")
        bowlScreen("b-tech").findViewById<View>(R.id.settings_iv).performClick()
        val settings = opened(BowlSettingsActivity::class.java)

        settings.findViewById<View>(R.id.leave_bowl_ll).performClick()
        await("the leave question") { ShadowDialog.getLatestDialog() as? MaterialDialog }.getActionButton(DialogAction.POSITIVE).performClick()

        waitFor("the settings screen closed") { settings.isFinishing }
        assertFalse(myBowlNames().contains("Tech Talk"))
    }

    @Test
    fun J09_requestToJoin_anAutoApprovingAnswerJoinsAtOnce() {
        signIn("ana@acme.example")
        val activity = bowlScreen("b-pm")
        activity.findViewById<View>(R.id.bowl_toolbar_join_tv).performClick()

        answerTheJoinQuestion(activity, 0)

        waitFor("the sheet closed") { activity.supportFragmentManager.fragments.none { it is JoinRequestSheet } }
        assertTrue(myBowlNames().contains("Product Managers"))
        assertFalse(api().getFeed("b-pm", false).blockingFirst().pendingJoinRequests!!)
    }

    @Test
    fun J09_requestToJoin_answersTheQuestionAndAddsANote_andTheLeaderSeesIt() {
        signIn("chloe@globex.example")
        val activity = bowlScreen("b-pm")
        activity.findViewById<View>(R.id.bowl_toolbar_join_tv).performClick()

        answerTheJoinQuestion(activity, 1)
        val note = joinStep<RequestNoteFragment>(activity).requireView()
        note.findViewById<EditText>(R.id.request_note_msg_tv).setText("I run discovery at Globex")
        note.findViewById<View>(R.id.dr_add_note_btn).performClick()

        waitFor("the request pending on screen") { activity.findViewById<View>(R.id.request_pending_ll).visibility == View.VISIBLE }
        signIn("ben@acme.example")
        val requests = api().getIncomingJoinRequests("b-pm", 0, 20, "newest").blockingFirst()
        assertTrue(requests.any { it.firstName == "Chloe" && it.joinReason == "I run discovery at Globex" })
    }

    @Test
    fun J10_joinBowl_byInviteCode() {
        signIn("ana@acme.example")
        val code = api().getBowlInviteCode("b-acme").blockingFirst().code
        signIn("chloe@globex.example")
        val activity = Robolectric.buildActivity(JoinBowlByCodeActivity::class.java,
            IntentFactory().createJoinBowlByCodeIntent(context)).setup().get()
        val input = activity.findViewById<InviteCodeInputView>(R.id.inviteCodeInputView).codeInput

        code.forEach { input.setText(it.toString()) }

        waitFor("the join on the backend") { myBowlNames().contains("Acme Corp") }
    }

    @Test
    fun J10_aWrongInviteCode_showsTheCodeError() {
        signIn("chloe@globex.example")
        val activity = Robolectric.buildActivity(JoinBowlByCodeActivity::class.java,
            IntentFactory().createJoinBowlByCodeIntent(context)).setup().get()
        val input = activity.findViewById<InviteCodeInputView>(R.id.inviteCodeInputView).codeInput

        "ZZZZZ".forEach { input.setText(it.toString()) }

        waitFor("the code error") { activity.findViewById<ViewGroup>(R.id.dynamicRoot).getChildAt(0) is BowlInviteCodeErrorView }
    }

    @Test
    fun J11_createBowl_throughTheSteps() {
        signIn("ana@acme.example")
        val activity = Robolectric.buildActivity(CreateBowlActivity::class.java,
            IntentFactory().createCreateBowlIntent(context)).setup().get()
        val types = activity.findViewById<RecyclerView>(R.id.bowlRecyclerView)
        waitFor("the bowl types") { types.childCount > 0 }

        types.getChildAt(0).findViewById<View>(R.id.bowlTypeLayout).performClick()
        waitFor("the name step") { activity.findViewById<EditText>(R.id.editText) != null }
        activity.findViewById<EditText>(R.id.editText).setText("Rust Belt Makers")
        shadowOf(activity).clickMenuItem(R.id.create_menu)

        waitFor("the description step") { activity.supportFragmentManager.fragments.any { it is BowlDescriptionFragment } }
        assertTrue(myBowlNames().contains("Rust Belt Makers"))
    }

    @Test
    fun J12_aBlankJoinQuestion_isMarkedAndNotSaved() {
        signIn("ben@acme.example")
        val bowl = api().getFeed("b-pm", false).blockingFirst()
        val question = bowl.requestToJoinSettings!!.multipleChoiceQuestion
        val edit = Robolectric.buildActivity(EditQuestionActivity::class.java, Intent(context, EditQuestionActivity::class.java)
            .putExtra("com.vallevia.fishbowl.ui.activities.edit_question.bowl", bowl)).setup().get()

        type(edit, 0, " ")
        tap(edit, context.getString(R.string.save))

        waitFor("the question marked") { nodes(edit).any { says(it, context.getString(R.string.add_a_question)) } }
        assertFalse(edit.isFinishing)
        assertEquals(question, api().getFeed("b-pm", false).blockingFirst().requestToJoinSettings!!.multipleChoiceQuestion)
    }

    @Test
    fun J12_leaderApprovesAJoinRequest() {
        signIn("dev@mercy.example")
        api().requestToJoinBowl("b-pm", JoinReasonBody("I ship roadmaps", "I want to become one")).blockingFirst()
        signIn("ben@acme.example")
        val bowl = api().getFeed("b-pm", false).blockingFirst()
        val activity = Robolectric.buildActivity(MemberRequestsActivity::class.java,
            IntentFactory().createMemberRequestsIntent(context, bowl)).setup().get()
        val requests = activity.findViewById<RecyclerView>(R.id.requests_rv)
        waitFor("the join request") { (requests.adapter?.itemCount ?: 0) > 0 }

        activity.findViewById<View>(R.id.accept_all_requests_btn).performClick()

        waitFor("the approval") { requests.adapter?.itemCount == 0 }
        assertTrue(api().getIncomingJoinRequests("b-pm", 0, 20, "newest").blockingFirst().isEmpty())
        signIn("dev@mercy.example")
        assertTrue(myBowlNames().contains("Product Managers"))
    }

    @Test
    fun J12_leaderSetsTheJoinQuestion_throughTheJoinSettings() {
        signIn("ben@acme.example")
        settingsScreen("b-pm").findViewById<View>(R.id.join_requests_settings_ll).performClick()
        tap(opened(BowlRequestToJoinActivity::class.java), context.getString(R.string.custom_multiple_choice))
        tap(opened(SetUpQuestionActivity::class.java), context.getString(R.string.ADD_MULTIPLE_CHOICE))
        val edit = opened(EditQuestionActivity::class.java)

        type(edit, 0, "Which team are you on?")
        type(edit, 2, "Design")
        tap(edit, context.getString(R.string.save))

        waitFor("the question screen closed") { edit.isFinishing }
        val settings = api().getFeed("b-pm", false).blockingFirst().requestToJoinSettings!!
        assertEquals("Which team are you on?", settings.multipleChoiceQuestion)
        assertEquals(listOf("Yes, I am a PM", "Design"), settings.multipleChoiceOptions!!.map { it.text })
    }

    @Test
    fun J12_leaderRenamesTheBowlAndChangesItsDescription() {
        signIn("dev@mercy.example")
        val bowl = bowlScreen("b-health")
        bowl.findViewById<View>(R.id.settings_iv).performClick()
        val settings = opened(BowlSettingsActivity::class.java)

        tapMenu(settings, R.id.edit_bowl, R.string.edit)
        settings.findViewById<EditText>(R.id.bowl_name_et).setText("Care Givers")
        settings.findViewById<EditText>(R.id.bowl_description_et).setText("For everyone who cares for others.")
        tapMenu(settings, R.id.edit_bowl, R.string.save)

        waitFor("the new name on the bowl screen") { bowl.findViewById<TextView>(R.id.bowl_name_tv).text == "Care Givers" }
        val stored = api().getFeed("b-health", false).blockingFirst()
        assertEquals("Care Givers" to "For everyone who cares for others.", stored.name to stored.description)
    }

    /** The row showing [text] in the bowl screen's Pinned tab, tapped open. */
    private fun pinnedRow(bowl: BowlPostsActivity, text: String): View {
        bowl.findViewById<TabLayout>(R.id.bowl_tab_layout).getTabAt(2)!!.select()
        return await("\"$text\" in the Pinned tab") {
            val list = bowl.supportFragmentManager.fragments.filterIsInstance<PinnedPostsFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.pinned_posts_rv)
            list?.let { (0 until it.childCount).map { i -> it.getChildAt(i) } }?.firstOrNull { row -> views(row).any { (it as? TextView)?.text?.contains(text) == true } }
        }
    }

    @Test
    fun J15_aPinnedPostShowsInTheBowlsPinnedTab_andItsLeaderUnpinsItThere() {
        val text = "Hiring for two PM roles at Acme, ask me anything."
        signIn("ana@acme.example")
        val post = api().getFeedPosts("b-tech", 0, 100, null, null, 0.toByte()).blockingFirst().posts.first { it.text == text }
        api().pinPost("b-tech", PinnedPostsRequest(post.id, TimeRange.values()[0].range)).blockingFirst()
        signIn("ben@acme.example")
        pinnedRow(bowlScreen("b-tech"), text)

        signIn("ana@acme.example")
        pinnedRow(bowlScreen("b-tech"), text).performLongClick()
        val menu = await("the post menu") { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it.isShowing && it.items != null } }
        val unpin = menu.items!!.indexOfFirst { it == context.getString(R.string.un_pin_post) }
        menu.onItemSelected(menu, View(context), unpin, menu.items!![unpin], false)
        await("the unpin question") { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it !== menu && it.isShowing } }
            .getActionButton(DialogAction.POSITIVE).performClick()

        waitFor("the post unpinned") { api().getPinnedPosts("feed", "b-tech", 0, 20).blockingFirst().none { it.id == post.id } }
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

    /** A contact's row in the screen's list of the phone's contacts (read with the contacts permission granted), scrolled to. */
    private fun contactRow(name: String, open: () -> Activity): View {
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(context as Application).grantPermissions(Manifest.permission.READ_CONTACTS)
        val contacts = open().findViewById<RecyclerView>(R.id.contacts_rv)
        return await("$name in the contacts") {
            val at = (contacts.adapter as? LoadingAdapter)?.items.orEmpty()
                .indexOfFirst { it is BackendContactForInvites && "${it.firstName} ${it.lastName}" == name }
            if (at >= 0) contacts.scrollToPosition(at)
            (0 until contacts.childCount).map { contacts.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.nameTextView)?.text == name }
        }
    }

    @Test
    fun J13_inviteAContactToABowl() {
        signIn("ana@acme.example")
        val bowl = api().getFeed("b-acme", false).blockingFirst()
        lateinit var activity: InviteUsersToBowlActivity
        val row = contactRow("Dev Patel") { Robolectric.buildActivity(InviteUsersToBowlActivity::class.java,
            IntentFactory().createInviteUsersToBowlIntent(context, bowl)).setup().get().also { activity = it } }

        row.findViewById<View>(R.id.add_contact_tv).performClick()
        activity.onOptionsItemSelected(RoboMenuItem(R.id.done_menu))

        waitFor("the invite sent") { activity.isFinishing }
        signIn("dev@mercy.example")
        api().joinBowl("b-acme").blockingFirst()
        assertTrue(myBowlNames().contains("Acme Corp"))
    }

    @Test
    fun J13_inviteAContactToTheApp_byEmail() {
        signIn("ana@acme.example")
        val row = contactRow("Eve Stone") { Robolectric.buildActivity(InvitesActivity::class.java, IntentFactory().createInvitesIntent(context)).setup().get() }

        row.findViewById<View>(R.id.add_contact_tv).performClick()

        val mail = await("the e-mail to Eve") { shadowOf(context as Application).nextStartedActivity?.takeIf { it.action == Intent.ACTION_SEND } }
        assertEquals(listOf("eve@stone.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("Ana Lopez invited you", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(api().getInviteLink("fb_invite_email").blockingFirst().url))
    }

    @Test
    fun J13_inviteToTheApp_sharesTheInviteLinkBySms() {
        signIn("ana@acme.example")
        val activity = Robolectric.buildActivity(InvitesActivity::class.java, IntentFactory().createInvitesIntent(context)).setup().get()
        val panel = activity.findViewById<ViewGroup>(R.id.copy_container_ll)
        waitFor("the share panel") { panel.childCount >= 3 }

        panel.getChildAt(1).performClick()

        val sms = await("the SMS share") { shadowOf(context as Application).nextStartedActivity?.takeIf { it.action == Intent.ACTION_SEND } }
        assertEquals(api().getInviteLink("fb_invite_sms").blockingFirst().url, sms.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun J13_inviteToABowl_copiesTheBowlsLink() {
        signIn("ana@acme.example")
        val activity = Robolectric.buildActivity(InviteUsersToBowlActivity::class.java,
            IntentFactory().createInviteUsersToBowlIntent(context, api().getFeed("b-acme", false).blockingFirst())).setup().get()
        val panel = activity.findViewById<ViewGroup>(R.id.copy_container_ll)
        waitFor("the share panel") { panel.childCount >= 3 }

        panel.getChildAt(0).performClick()

        val clipboard = context.getSystemService(ClipboardManager::class.java)
        waitFor("the link copied") { clipboard.primaryClip?.getItemAt(0)?.text == api().getBowlInviteLink("b-acme").blockingFirst().url }
    }
}
