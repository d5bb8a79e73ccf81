package app.jobs

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.api.ApiProvider
import app.bowl.ui2.BowlDescriptionFragment
import app.navigation.IntentFactory
import app.util.setCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.activities.CreateBowlActivity
import com.vallevia.fishbowl.activities.InviteUsersToBowlActivity
import com.vallevia.fishbowl.activities.JoinBowlByCodeActivity
import com.vallevia.fishbowl.bowlExplore.bowlInvites.BowlInviteCodeErrorView
import com.vallevia.fishbowl.bowlExplore.bowlInvites.InviteCodeInputView
import com.vallevia.fishbowl.model.JoinReasonBody
import com.vallevia.fishbowl.model.network.EmailLoginBody
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.model.ui.SuggestedBowlModel
import com.vallevia.fishbowl.ui.activities.BowlPostsActivity
import com.vallevia.fishbowl.ui.activities.MemberRequestsActivity
import com.vallevia.fishbowl.ui.activities.garbefen.GarbeFenActivity
import garbefen.GarbeFenViewModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import storage.CacheStore

/** The bowl jobs run from their screens against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BowlsJobsTest {

    /** Signs in with the e-mail code the backend "sent", as the sign-in screens do. */
    private fun signIn(email: String) {
        val server = JobBackend.server
        ApiProvider.reset()
        ApiProvider.getFishbowlAuthorization().authenticateProvider(EmailLoginBody.createForSignIn(email)).blockingFirst()
        val login = ApiProvider.getFishbowlAuthorization()
            .loginUser(ValidateUserRequestBody.createForEmail(email, server.lastCodeFor(email))).blockingFirst()
        setCurrentUser(login.user)
        CacheStore.putString("fishbowl_token", login.sessionToken)
        ApiProvider.reset()
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        await(what) { if (check()) true else null }
    }

    private fun <T> await(what: String, found: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            found()?.let { return it }
            if (System.currentTimeMillis() > end) fail("Timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    private fun api() = ApiProvider.getFishbowlAPI()

    private fun myBowlNames() = api().getCurrentFeeds().blockingFirst().map { it.name }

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
        val bowl = api().getFeed("b-tech", false).blockingFirst()
        val intent = IntentFactory().createBowlPostsIntent(context, bowl, false, false, intArrayOf(), false)
        val activity = Robolectric.buildActivity(BowlPostsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.bowl_toolbar_join_tv).performClick()

        waitFor("the join on the backend") { myBowlNames().contains("Tech Talk") }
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

    /** The phone's address book: one contact, Dev Patel, with his e-mail. */
    class DeviceContacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply {
                listOf(
                    mapOf(ContactsContract.Data.MIMETYPE to StructuredName.CONTENT_ITEM_TYPE, StructuredName.GIVEN_NAME to "Dev", StructuredName.FAMILY_NAME to "Patel"),
                    mapOf(ContactsContract.Data.MIMETYPE to Email.CONTENT_ITEM_TYPE, Email.ADDRESS to "dev@mercy.example"),
                ).forEach { row -> addRow(projection!!.map { if (it == ContactsContract.Data.CONTACT_ID) "1" else row[it] }) }
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun J13_inviteAContactToABowl() {
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.READ_CONTACTS)
        signIn("ana@acme.example")
        val bowl = api().getFeed("b-acme", false).blockingFirst()
        val activity = Robolectric.buildActivity(InviteUsersToBowlActivity::class.java,
            IntentFactory().createInviteUsersToBowlIntent(context, bowl)).setup().get()
        val contacts = activity.findViewById<RecyclerView>(R.id.contacts_rv)
        val row = await("Dev Patel in the contacts") {
            (0 until contacts.childCount).map { contacts.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.nameTextView)?.text == "Dev Patel" }
        }

        row.findViewById<View>(R.id.add_contact_tv).performClick()
        activity.onOptionsItemSelected(RoboMenuItem(R.id.done_menu))

        waitFor("the invite sent") { activity.isFinishing }
        signIn("dev@mercy.example")
        api().joinBowl("b-acme").blockingFirst()
        assertTrue(myBowlNames().contains("Acme Corp"))
    }
}
