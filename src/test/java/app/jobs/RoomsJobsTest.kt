package app.jobs

import android.Manifest
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.api.ApiProvider
import app.api.ApiProvider.getFishbowlAPI
import app.onboarding.AuthorizationHolder
import app.profile.UserProfile
import app.support.RoomRecordingPlayer
import app.support.SelroVioManager
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.AddMediaLinkBody
import com.vallevia.fishbowl.model.JoinRoomBody
import com.vallevia.fishbowl.model.SelroVioCreateBody
import com.vallevia.fishbowl.model.UserIdRequest
import com.vallevia.fishbowl.model.network.EmailLoginBody
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.ui.activities.BowlPostsActivity
import com.vallevia.fishbowl.ui.activities.ConvoRoomsListActivity
import com.vallevia.fishbowl.ui.activities.ExploreActivity
import com.vallevia.fishbowl.ui.activities.MyEventsActivity
import com.vallevia.fishbowl.ui.activities.SelroVioActivity
import com.vallevia.fishbowl.ui.activities.SettingsActivity
import com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity
import com.vallevia.fishbowl.ui.activities.pritarix.VelnoLinActivity
import com.vallevia.fishbowl.ui.activities.rooms.ConvoRoomsByTopicActivity
import com.vallevia.fishbowl.ui.activities.see_all.SeeAllActivity
import com.vallevia.fishbowl.ui.activities.theme.ThemeSettingsActivity
import io.agora.rtc.IRtcEngineEventHandler.ClientRole
import io.agora.rtc.RtcEngine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import session.UserSessionManager

/** The rooms jobs (J34–J37): the user under test taps the rooms screens; others in the room act from their own phones. */
@RunWith(RobolectricTestRunner::class)
class RoomsJobsTest {

    /**
     * Another user's phone: what their app sends to the backend stand-in, under their own session, and writes to the
     * room's live database.
     */
    private class OtherPhone(email: String) {
        private val http = OkHttpClient()
        private val key: String

        init {
            call("POST", "user/providers/auth", EmailLoginBody.createForSignIn(email), null)
            key = call("POST", "user/login", ValidateUserRequestBody.createForEmail(email, JobBackend.server.lastCodeFor(email)), null)
                .get("sessionKey").asString
        }

        private fun call(method: String, path: String, body: Any?, key: String?): JsonObject {
            val request = Request.Builder().url(JobBackend.server.baseUrl().trimEnd('/') + "/" + path)
                .method(method, if (method == "POST") Gson().toJson(body ?: Any()).toRequestBody("application/json".toMediaType()) else null)
            key?.let { request.header("session-key", it) }
            http.newCall(request.build()).execute().use { response ->
                val json = JsonParser.parseString(response.body!!.string())
                check(response.isSuccessful) { "$method $path: $json" }
                return if (json.isJsonObject) json.asJsonObject else JsonObject()
            }
        }

        fun call(method: String, path: String, body: Any? = null) = call(method, path, body, key)

        /** Joins [roomId] as the app does and writes the session the join hands out, as the app does; returns the session's path. */
        fun join(roomId: String): String {
            val firebase = call("POST", "room/$roomId/join", JoinRoomBody().apply { modeIfEmpty = 1 }).getAsJsonObject("firebase")
            val session = "sessions/" + firebase.get("sessionId").asString
            FirebaseDatabase.getInstance(firebase.get("databaseUrl").asString).getReference(session).setValue(mapOf("roomId" to roomId))
            return firebase.get("databaseUrl").asString + " " + session
        }

        /** Leaves as the app does: the session it wrote is cleared. */
        fun leave(session: String) {
            val (url, path) = session.split(" ")
            FirebaseDatabase.getInstance(url).getReference(path).setValue(null)
        }
    }

    @Before
    fun signedOut() {
        JobBackend.server
        // Each test is a fresh phone: no one signed in, the sign-in screens at their start.
        UserSessionManager.getInstance().clearSession()
        ApiProvider.reset()
        AuthorizationHolder.instance.authorizationData = UserProfile()
    }

    @After
    fun leaveAnyRoom() {
        // The room state lives in singletons that outlast one test.
        SelroVioManager.leaveRoom(null)
        RoomRecordingPlayer.release()
        // A test that chose the dark theme leaves the next one the system's.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /** [email]'s phone on the rooms list, opened from the app's rooms link; the privacy policy it then asks about, accepted. */
    private fun roomsList(email: String): Phone = Phone().signIn(email).launch(Uri.parse("fishbowl://room-list")).also {
        it.on<ConvoRoomsListActivity>()
        it.sees("By continuing you agree", 20).tap(R.string.OK)
    }

    private fun participant(roomId: String, userId: String) = getFishbowlAPI().getRoom(roomId).blockingFirst().participants?.get(userId)

    /** The role the audio engine publishes this phone's voice with. */
    private fun audioRole(): Int? = RtcEngine::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(null)
        ?.let { engine -> RtcEngine::class.java.getDeclaredField("role").apply { isAccessible = true }.getInt(engine) }

    @Test
    fun j34_followAnUpcomingRoomFromTheList() {
        val phone = roomsList("chloe@globex.example")
        // A live room's topic opens the rooms of that topic: the live room is among them.
        phone.tap("Technology").on<ConvoRoomsByTopicActivity>()
        phone.sees("Ask me anything: code reviews")
        phone.back().on<ConvoRoomsListActivity>()
        phone.tap(R.string.upcoming_events).sees("Roadmap planning")
        phone.tapId(R.id.vh_re_reminder_iv)
        phone.sees(R.string.you_will_be_notified_when_the_event_begins).tap(R.string.OK)
        assertTrue(getFishbowlAPI().getRoom("r-next").blockingFirst().isSubscribed)

        // The followed room is among her events (she hosts no room, so My events' first list comes back empty).
        phone.tapId(R.id.a_crl_toolbar_user_scheduled_events_iv)
        phone.on<MyEventsActivity>()
        phone.sees("Roadmap planning")
    }

    /**
     * The calendar button and the bell beside it (an icon alone) in the card of the room [topic], on a Compose list of
     * rooms in the topmost window.
     */
    private fun Phone.calendarAndBell(topic: String): Pair<SemanticsNode, SemanticsNode> = waitFor("the bell of \"$topic\"") {
        fun all(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { all(g.getChildAt(it)) } } ?: emptySequence())
        fun tree(n: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(n) + n.children.asSequence().flatMap { tree(it) }
        fun shows(n: SemanticsNode, text: String): Boolean = n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || n.children.any { shows(it, text) }
        fun button(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Role) == Role.Button && SemanticsActions.OnClick in n.config
        val nodes = all(windows().first()).filterIsInstance<ViewRootForTest>().flatMap { tree(it.semanticsOwner.unmergedRootSemanticsNode) }.toList()
        val card = nodes.firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == topic } } ?: return@waitFor null
        val calendar = nodes.filter { button(it) && it.boundsInRoot.top > card.boundsInRoot.center.y && (shows(it, app.getString(R.string.add_to_calendar)) || shows(it, app.getString(R.string.saved_to_calendar))) }
            .minByOrNull { it.boundsInRoot.top } ?: return@waitFor null
        nodes.filter { button(it) && it.boundsInRoot.top == calendar.boundsInRoot.top && it.boundsInRoot.left > calendar.boundsInRoot.left }
            .minByOrNull { it.boundsInRoot.left }?.let { calendar to it }
    }

    /** Taps the bell of [topic]'s card. */
    private fun Phone.tapBell(topic: String): Phone = also {
        calendarAndBell(topic).second.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Whether the bell of [topic] is lit as the screen draws it: its button no longer the colour of the calendar button beside it. */
    private fun Phone.bellLit(topic: String): Boolean {
        val (calendar, bell) = calendarAndBell(topic)
        val window = windows().first()
        val screen = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(screen))
        // A point inside each button near its left edge: past the rounded corner, clear of the icon.
        fun background(button: SemanticsNode) = button.boundsInWindow.let { screen.getPixel(it.left.toInt() + 6, it.center.y.toInt()) }
        return background(bell) != background(calendar)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the bell's colours are seen as the screen draws them
    fun j34_followASuggestedRoomFromDiscover() {
        // Finn opens the explore screen's Discover all, and all of its suggested events.
        val phone = Phone().signIn("finn@initech.example").home()
        phone.tapId(R.id.explore_iv).on<ExploreActivity>()
        phone.sees("By continuing you agree", 20).tap(R.string.OK)
        // The tabs' strip shows Threads first, the tab it opens on: he drags it back to Discover all.
        phone.swipe("Threads", 0.8f).tap("Discover all")
        phone.scrollTo(R.string.suggested_rooms_section_header).tap("SEE MORE")
        phone.on<SeeAllActivity>()
        phone.sees("Roadmap planning")
        assertFalse(phone.bellLit("Roadmap planning"))

        // He rings the scheduled room's bell: the backend keeps him following it, and the bell on its card lights up.
        phone.tapBell("Roadmap planning")
        phone.waitFor("Finn following Roadmap planning") { true.takeIf { getFishbowlAPI().getRoom("r-next").blockingFirst().isSubscribed } }
        phone.rest()
        assertTrue(phone.bellLit("Roadmap planning"))
    }

    @Test
    fun j35_aListenerAsksToSpeakInAModeratedRoomAndTakesTheStage() {
        val ana = OtherPhone("ana@acme.example")
        val phone = roomsList("chloe@globex.example")
        phone.tap("Ask me anything: code reviews")
        phone.on<SelroVioActivity>()

        // Rooms start moderated (the app joins with modeIfEmpty=1): a listener raises a hand, and the room tells her so.
        phone.tap(R.string.raise_hand).sees(R.string.your_hand_is_raised)
        phone.waitFor("Chloe's raised hand") { participant("r-live", "u-chloe")?.takeIf { it.isRequestingSpeak } }
        assertEquals(1, getFishbowlAPI().getRoom("r-live").blockingFirst().mode)

        // Ana, who hosts the room, invites her up from her phone; Chloe accepts on hers.
        ana.call("POST", "room/r-live/speakInvites", UserIdRequest("u-chloe"))
        phone.tap(R.string.yes_i_ll_join)
        phone.view<android.view.View>(R.id.a_cr_mute_micro_container_cbv)
        assertTrue(participant("r-live", "u-chloe")!!.isSpeaker)
        // She has not let the app use her microphone yet: the room's banner asks, and she allows it.
        phone.tap(R.string.allow_the_microphone_to_speak).allow()
        phone.waitFor("Chloe heard as a speaker") { audioRole()?.takeIf { it == ClientRole.CLIENT_ROLE_BROADCASTER } }

        phone.tap(R.string.leave).tap(R.string.label_leave_quietly)
        phone.on<ConvoRoomsListActivity>()
        phone.waitFor("Chloe gone from the room") { true.takeIf { participant("r-live", "u-chloe") == null } }
    }

    @Test
    fun j35_removedFromARoomAListenerCannotJoinAgain() {
        // Ana hosts a room of her own from her phone (a removal lasts the room's life: the seeded live room stays open to Ben).
        val ana = OtherPhone("ana@acme.example")
        val roomId = ana.call("POST", "rooms", SelroVioCreateBody("b-acme", "Office move questions")).get("_id").asString
        ana.join(roomId)
        val phone = roomsList("ben@acme.example")
        phone.tap("Office move questions")
        phone.on<SelroVioActivity>()
        phone.waitFor("Ben in the room") { participant(roomId, "u-ben") }

        ana.call("DELETE", "room/$roomId/participants/u-ben")
        phone.on<ConvoRoomsListActivity>()
        phone.tap("Office move questions")
        phone.sees(R.string.you_ve_been_termporary_removed_from_event)
        assertEquals(null, participant(roomId, "u-ben"))
        ana.call("DELETE", "room/$roomId")
    }

    @Test
    fun j36_startARoomFromTheListHostItAndSeeAListenerComeAndGo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
        val phone = roomsList("ana@acme.example")
        phone.tap(R.string.start_an_event)
        // Her company bowl's start sheet.
        phone.sees("Acme Corp")
        phone.type(R.id.d_sc_topic_et, "Hiring plans for next year").tap(R.string.start_a_convo)
        phone.on<SelroVioActivity>()
        phone.sees("Hiring plans for next year")

        val room = getFishbowlAPI().getFeedRooms("b-acme").blockingFirst().first { it.topic == "Hiring plans for next year" }
        assertEquals(1, room.mode)
        assertTrue(room.participants!!["u-ana"]!!.isSpeaker)
        // The host is heard: her voice goes out as a broadcaster's.
        phone.view<android.view.View>(R.id.a_cr_mute_micro_container_cbv)
        phone.waitFor("Ana heard as a speaker") { audioRole()?.takeIf { it == ClientRole.CLIENT_ROLE_BROADCASTER } }

        // Ben comes in to listen, and leaves.
        val ben = OtherPhone("ben@acme.example")
        val session = ben.join(room._id!!)
        phone.tap(R.string.dismiss).sees("Ben")
        ben.leave(session)
        phone.waitFor("Ben gone from the listeners") { true.takeIf { !phone.shows("Ben") } }
        assertEquals(null, participant(room._id!!, "u-ben"))

        // She ends the room for everyone.
        phone.tap(R.string.leave).tap(R.string.end_conversation).tap(R.string.end_conversation)
        phone.on<ConvoRoomsListActivity>()
        assertEquals("inactive", getFishbowlAPI().getRoom(room._id!!).blockingFirst().status)
    }

    @Test
    fun j36_startARoomFromTheHeaderOfABowlThatHasNone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
        val phone = Phone().signIn("dev@mercy.example").launch(Uri.parse("fishbowl://bowl/b-health"))
        phone.sees("By continuing you agree", 20).tap(R.string.OK)
        phone.on<BowlPostsActivity>()
        // Healthcare Heroes never had a room: its header offers to start one, and opens the start sheet.
        phone.sees("Healthcare Heroes").tap(R.string.start_a_convo)
        phone.type(R.id.d_sc_topic_et, "Night shift tips").tap(R.string.start_a_convo)
        phone.on<SelroVioActivity>()
        phone.sees("Night shift tips")
        val room = getFishbowlAPI().getFeedRooms("b-health").blockingFirst().first()
        assertEquals("Night shift tips" to "active", room.topic to room.status)
        // He ends it for everyone (the rooms lists of the other jobs have no room of his).
        phone.tap(R.string.leave).tap(R.string.end_conversation).tap(R.string.end_conversation)
        phone.waitFor("the room ended") { getFishbowlAPI().getRoom(room._id!!).blockingFirst().takeIf { it.status == "inactive" } }
    }

    @Test
    fun j37_detailsOfARoomThatEnded() {
        // Ana ran a room in her company bowl from her other phone, Ben listened, and she ended it.
        val anaElsewhere = OtherPhone("ana@acme.example")
        val roomId = anaElsewhere.call("POST", "rooms", SelroVioCreateBody("b-acme", "Quarterly planning")).get("_id").asString
        anaElsewhere.join(roomId)
        OtherPhone("ben@acme.example").join(roomId)
        anaElsewhere.call("DELETE", "room/$roomId")

        val phone = roomsList("ana@acme.example")
        // The latest room she attended heads the list; its play button opens its details, playing its recording.
        phone.tap(R.string.attended_events).sees("Quarterly planning").tapId(R.id.vh_re_play_iv)
        phone.on<VelnoLinActivity>()
        // Its insights: how many joined, their titles, and how the room ranks among rooms.
        phone.sees("Product Manager (1)").sees("Your event was the")
        assertTrue(phone.shows(RuntimeEnvironment.getApplication().getString(R.string.total_joined)))
        // Its recording, kept when it ended, plays.
        val recording = getFishbowlAPI().getRoom(roomId).blockingFirst().audioRecordUrl!!
        phone.waitFor("the recording played") { true.takeIf { RoomRecordingPlayer.getProgress() == 100f } }
        assertEquals(recording, RoomRecordingPlayer.getRoom()?.audioRecordUrl)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the bell's colours are seen as the screen draws them
    fun j37_aListenerFollowsARelatedEventFromAPastRoomsDetails() {
        // Ben ran a room in his company bowl from his other phone, Ana listened, and he ended it.
        val benElsewhere = OtherPhone("ben@acme.example")
        val roomId = benElsewhere.call("POST", "rooms", SelroVioCreateBody("b-acme", "Budget review")).get("_id").asString
        benElsewhere.join(roomId)
        OtherPhone("ana@acme.example").join(roomId)
        benElsewhere.call("DELETE", "room/$roomId")

        // Ana, who only listened, opens its details: its third tab lists the related events.
        val phone = roomsList("ana@acme.example")
        phone.tap(R.string.attended_events).tap("Budget review")
        phone.on<VelnoLinActivity>()
        phone.tap(R.string.related_events).scrollTo(R.string.add_to_calendar)
        assertFalse(phone.bellLit("Roadmap planning"))
        // She rings the upcoming room's bell: the backend keeps her following it, and the bell on its card lights up.
        phone.tapBell("Roadmap planning")
        phone.waitFor("Ana following Roadmap planning") { true.takeIf { getFishbowlAPI().getRoom("r-next").blockingFirst().isSubscribed } }
        phone.rest()
        assertTrue(phone.bellLit("Roadmap planning"))
    }

    @Test
    fun j37_aLinkTheServerRefusesIsTurnedAwayAndAGoodOneListed() {
        val phone = roomsList("ana@acme.example")
        phone.tap(R.string.attended_events).tap("Quarterly retro")
        phone.on<VelnoLinActivity>()
        phone.tap("Media").tap("Add link")
        // The app takes this for a link; the server does not.
        phone.type(R.id.message_et, "notes.example/retro").tap(R.string.add)
        phone.sees(R.string.this_does_not_appear_to_be_a_link).tap(R.string.ok)
        // She reads the message and mends the link (the add button ignores a second tap within half a second).
        phone.idle(1000)
        phone.type(R.id.message_et, "https://notes.example/retro").tap(R.string.add)
        phone.sees("notes.example")
        assertEquals("https://notes.example/retro", getFishbowlAPI().getRoomMedia("r-retro").blockingFirst().mediaLinks.single().url)
        assertFalse(phone.shows(RuntimeEnvironment.getApplication().getString(R.string.this_does_not_appear_to_be_a_link)))
    }

    @Test
    fun j37_inTheDarkThemeTheRoomsListAndAPastRoomsDetailsOpen() {
        // Ben chooses the dark theme in his settings.
        val phone = Phone().signIn("ben@acme.example").launch()
        phone.tap(R.string.done).on<MainScreenActivity>()
        phone.tapId(R.id.profile_setting_iv).on<SettingsActivity>()
        phone.tap(R.string.theme).on<ThemeSettingsActivity>()
        phone.tap(R.string.dark_theme)
        phone.waitFor("the dark theme chosen") { (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES).takeIf { it } }

        // His rooms list opens dark, and so do the details of a room he attended.
        phone.launch(Uri.parse("fishbowl://room-list")).sees("By continuing you agree", 20).tap(R.string.OK)
        val list = phone.on<ConvoRoomsListActivity>()
        assertEquals(Configuration.UI_MODE_NIGHT_YES, list.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        phone.tap(R.string.attended_events).tap("Quarterly retro").on<VelnoLinActivity>()
        phone.sees("Quarterly retro").sees(R.string.related_events)
    }

    /** The texts on screen: the ids of the text controls (labels, buttons, switches) that are on screen in the topmost window with no text. */
    private fun Phone.blankControls(): List<String> {
        fun all(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { all(g.getChildAt(it)) } } ?: emptySequence())
        fun blank(v: View) = v !is TextView || v.text.isNullOrBlank() && v.contentDescription.isNullOrBlank()
        // A label that shows its state by its art alone (a participant's raised hand, mute) is an icon, not a control.
        fun icon(v: View) = !v.isClickable && (v.background != null || (v as TextView).compoundDrawablesRelative.any { it != null })
        // A switch or check box reads by the label of its row.
        fun labelled(v: View) = v is CompoundButton && (v.parent as? ViewGroup)?.let { row -> all(row).any { it !== v && it.isShown && it.width > 0 && it.height > 0 && !blank(it) } } == true
        return all(windows().first()).filter { it is TextView && onScreen(it) && blank(it) && !icon(it) && !labelled(it) }
            .map { v -> runCatching { app.resources.getResourceEntryName(v.id) }.getOrDefault(v.javaClass.simpleName) }.toList()
    }

    @Test
    fun theSettingsScreenAndALiveRoomShowTheirControlsWords() {
        val phone = Phone().signIn("ben@acme.example").launch()
        phone.tap(R.string.done).on<MainScreenActivity>()
        phone.tapId(R.id.profile_setting_iv).on<SettingsActivity>()
        phone.sees(R.string.account_settings).sees(R.string.privacy).sees(R.string.push_notifications)
        assertEquals(emptyList<String>(), phone.blankControls())

        phone.launch(Uri.parse("fishbowl://room-list")).sees("By continuing you agree", 20).tap(R.string.OK)
        phone.tap("Ask me anything: code reviews").on<SelroVioActivity>()
        phone.sees(R.string.leave).sees(R.string.raise_hand)
        assertEquals(emptyList<String>(), phone.blankControls())
    }
}
