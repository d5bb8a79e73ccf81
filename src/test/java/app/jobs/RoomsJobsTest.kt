package app.jobs

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.adapter.LoadingAdapter
import app.api.ApiProvider
import app.api.ApiProvider.getFishbowlAPI
import app.databinding.AddLinkDialogBinding
import app.databinding.StartConvoDialogBinding
import app.dialogs.AddLinkDialog
import app.dialogs.StartConvoDialog
import app.explore.BowlDetailPresenter
import app.ui.callback.MainNavigationView
import app.support.RoomRecordingPlayer
import app.support.SelroVioManager
import com.google.android.exoplayer2.ExoPlayer
import com.afollestad.materialdialogs.MaterialDialog
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.AddMediaLinkBody
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.ui.activities.ConvoRoomsListActivity
import com.vallevia.fishbowl.ui.activities.MyEventsActivity
import com.vallevia.fishbowl.ui.activities.SelroVioActivity
import com.vallevia.fishbowl.ui.activities.links.LinksActivity
import com.vallevia.fishbowl.ui.activities.pritarix.VelnoLinActivity
import com.vallevia.fishbowl.ui.activities.rooms.ConvoRoomsByTopicActivity
import com.vallevia.fishbowl.utility.services.AgoraServiceUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy
import java.time.Duration

/** The rooms jobs (J34–J37), from the screens the user starts them on, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RoomsJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            JobBackend.server
            // A client built before the backend started points elsewhere.
            ApiProvider.reset()
        }
    }

    @After
    fun leaveAnyRoom() {
        // The room state lives in singletons that outlast one test.
        SelroVioManager.leaveRoom(null)
        RoomRecordingPlayer.release()
    }

    /** The row of a room in a rooms list, once it is listed and laid out. */
    private fun rowOf(list: RecyclerView, roomId: String?): View? {
        val index = (list.adapter as? LoadingAdapter)?.items?.indexOfFirst { it is SelroVioModel && it._id == roomId } ?: -1
        if (index < 0) return null
        list.scrollToPosition(index)
        return list.findViewHolderForAdapterPosition(index)?.itemView
    }

    private fun roomsList(): Pair<ConvoRoomsListActivity, RecyclerView> {
        val screen = Robolectric.buildActivity(ConvoRoomsListActivity::class.java).setup().get()
        // Taps closer than half a second to the clock's start are dropped as repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return screen to screen.findViewById(R.id.a_crl_room_list_rv)
    }

    /** The roots of a screen's Compose content. */
    private fun composeRoots(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts a screen's Compose content shows. */
    private fun composeTexts(view: View): List<String> = composeRoots(view).flatMap { texts(it) }

    /** Taps the innermost Compose control that shows [text]; false when there is none. */
    private fun tap(node: SemanticsNode, text: String): Boolean = node.children.any { tap(it, text) } ||
        (text in texts(node) && node.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke() == true)

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    private fun opened(from: android.app.Activity, screen: Class<*>): Intent {
        val intent = waitFor("${screen.simpleName} opened") { shadowOf(from).nextStartedActivity }
        assertEquals(screen.name, intent.component?.className)
        return intent
    }

    /**
     * The screen [from] starts, created as soon as it is started, as the system does on a phone: work that the start
     * left queued (the room's live-state sign-in) runs after it.
     */
    private fun <T : android.app.Activity> launched(from: android.app.Activity, screen: Class<T>): T {
        val end = System.currentTimeMillis() + 15_000
        val looper = shadowOf(Looper.getMainLooper())
        while (true) {
            shadowOf(from).nextStartedActivity?.let {
                assertEquals(screen.name, it.component?.className)
                return Robolectric.buildActivity(screen, it).setup().get()
            }
            check(System.currentTimeMillis() < end) { "${screen.simpleName} not opened" }
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
        }
    }

    @Test
    fun j34_browseRoomsAndFollowAScheduledOne() {
        signIn("chloe@globex.example")
        val (listScreen, list) = roomsList()

        waitFor("the upcoming room listed") { rowOf(list, "r-next") }.findViewById<View>(R.id.vh_re_reminder_iv).performClick()

        waitFor("the reminder set") {
            (list.adapter as LoadingAdapter).items.firstOrNull { it is SelroVioModel && it._id == "r-next" && it.isSubscribed }
        }
        assertTrue(getFishbowlAPI().getRoom("r-next").blockingFirst().isSubscribed)

        // The followed room is among the user's events.
        listScreen.findViewById<View>(R.id.a_crl_toolbar_user_scheduled_events_iv).performClick()
        val myEvents = launched(listScreen, MyEventsActivity::class.java)
        waitFor("the room in my events") { rowOf(myEvents.findViewById(R.id.a_me_my_events_list_rv), "r-next") }
    }

    @Test
    fun j34_roomsOfATopic() {
        signIn("chloe@globex.example")
        val (listScreen, list) = roomsList()
        // The topics to browse head the list: Career, Technology.
        waitFor("the topics") { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<RecyclerView>(R.id.list)?.findViewHolderForAdapterPosition(1) }
            .itemView.performClick()

        val byTopic = launched(listScreen, ConvoRoomsByTopicActivity::class.java)
        assertEquals("Technology", byTopic.findViewById<TextView>(R.id.screen_title).text.toString())
        val rooms = byTopic.findViewById<RecyclerView>(R.id.a_rbt_rv)
        waitFor("the topic's live room") { rowOf(rooms, "r-live") }
        assertTrue((rooms.adapter as LoadingAdapter).items.none { it is SelroVioModel && it._id == "r-next" })
    }

    @Test
    fun j34_notInterestedInATopEvent() {
        // Ben sees the ended retro of his bowl among the top events.
        signIn("ben@acme.example")
        val (_, list) = roomsList()
        waitFor("the top event listed") { rowOf(list, "r-retro") }.findViewById<View>(R.id.vh_re_more_options_iv).performClick()
        val menu = ShadowDialog.getLatestDialog() as MaterialDialog
        // "Share", "I'm not interested"
        waitFor("the options") { menu.recyclerView.findViewHolderForAdapterPosition(1) }.itemView.performClick()

        waitFor("the room gone from the list") {
            true.takeIf { (list.adapter as LoadingAdapter).items.none { it is SelroVioModel && it._id == "r-retro" } }
        }
        assertTrue(getFishbowlAPI().getTopRooms().blockingFirst().topRooms.none { it._id == "r-retro" })
    }

    @Test
    fun j34_addAScheduledRoomToTheCalendar() {
        signIn("chloe@globex.example")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val (listScreen, list) = roomsList()
        waitFor("the upcoming room listed") { rowOf(list, "r-next") }.findViewById<View>(R.id.vh_re_add_buttons_container_ll).performClick()

        val event = waitFor("the calendar opened") { shadowOf(listScreen).nextStartedActivityForResult }.intent
        assertEquals(Intent.ACTION_INSERT, event.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, event.data)
        assertEquals("Roadmap planning", event.getStringExtra(CalendarContract.Events.TITLE))
        assertEquals(java.time.Instant.parse("2099-01-01T18:00:00Z").toEpochMilli(), event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        assertTrue(event.getStringExtra(CalendarContract.Events.DESCRIPTION)!!.endsWith("/share/room/r-next"))
    }

    @Test
    fun j35_listenInALiveRoomTakeTheStageAndLeave() {
        // Ana, who hosts the room, has attached a link to it.
        signIn("ana@acme.example")
        getFishbowlAPI().addMediaLinks("r-live", AddMediaLinkBody(arrayListOf("https://code.example/review-guide"))).blockingFirst()
        signIn("chloe@globex.example")
        val (listScreen, list) = roomsList()
        waitFor("the live room listed") { rowOf(list, "r-live") }.performClick()

        val room = launched(listScreen, SelroVioActivity::class.java)
        // Once the session is live the room starts its audio service; it runs as the system would run it.
        val audio = waitFor("the audio service started") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
        Robolectric.buildService(AgoraServiceUtil::class.java, audio).create().startCommand(0, 1)
        assertEquals(2, SelroVioManager.getRole())
        val speak = room.findViewById<View>(R.id.a_cr_become_speaker_container_cbv)
        assertEquals(View.VISIBLE, speak.visibility)

        speak.performClick()
        waitFor("the speaker's controls") {
            room.findViewById<View>(R.id.a_cr_mute_micro_container_cbv).takeIf { it.visibility == View.VISIBLE }
        }
        assertEquals(1, SelroVioManager.getRole())
        assertTrue(getFishbowlAPI().getRoom("r-live").blockingFirst().participants!!["u-chloe"]!!.isSpeaker)

        // The room's links.
        room.findViewById<View>(R.id.a_cr_links_container_cbv).performClick()
        val links = launched(room, LinksActivity::class.java)
        waitFor("the room's link") { composeTexts(links.window.decorView).takeIf { "code.example" in it } }
        links.finish()

        room.findViewById<View>(R.id.a_cr_leave_quietly_container_ll).performClick()
        val menu = ShadowDialog.getLatestDialog() as MaterialDialog
        // "Leave quietly"
        waitFor("the leave menu") { menu.recyclerView.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(SelroVioManager.getRoomModel())
        assertTrue(room.isFinishing)
    }

    @Test
    fun j36_startARoomInABowl() {
        signIn("ana@acme.example")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
        val (host, _) = roomsList()
        // The bowl screen's presenter with its bowl loaded; the bowl's last room has ended, so its room button offers the sheet.
        val bowlScreen = Proxy.newProxyInstance(MainNavigationView::class.java.classLoader, arrayOf(MainNavigationView::class.java)) { _, m, _ ->
            when (m.name) {
                "getHostActivity", "getContext" -> host
                "isScreenAdded" -> true
                else -> null
            }
        } as MainNavigationView
        BowlDetailPresenter(bowlScreen).apply { bowl = getFishbowlAPI().getFeed("b-acme", false).blockingFirst() }.openBowlSelroVio()
        val sheet = waitFor("the start sheet") { host.supportFragmentManager.fragments.filterIsInstance<StartConvoDialog>().firstOrNull()?.view }

        val form = StartConvoDialogBinding.bind(sheet)
        form.topicInput.setText("Hiring plans for next year")
        form.startConversationText.performClick()

        opened(host, SelroVioActivity::class.java)
        val started = getFishbowlAPI().getFeedRooms("b-acme").blockingFirst().first()
        assertEquals("Hiring plans for next year", started.topic)
        assertEquals(listOf("u-ana"), started.moderators)
        assertTrue(started.participants!!["u-ana"]!!.isSpeaker)
    }

    @Test
    fun j37_detailsOfARoomAfterItEnded() {
        // Ana ran "Quarterly retro" in her bowl; Ben listened; it has ended (seed).
        signIn("ana@acme.example")
        val (listScreen, list) = roomsList()
        listScreen.findViewById<View>(R.id.vh_cres_attended_events_tv).performClick()
        waitFor("the ended room listed") { rowOf(list, "r-retro") }.performClick()

        val details = Robolectric.buildActivity(VelnoLinActivity::class.java, opened(listScreen, VelnoLinActivity::class.java)).setup().get()
        // Its moderator sees the insights: how many joined, and their titles.
        val shown = waitFor("the room's insights") { composeTexts(details.window.decorView).takeIf { "Product Manager (1)" in it } }
        assertTrue("Total joined" in shown)

        // Its media: she adds a link, which the tab then lists.
        assertTrue(composeRoots(details.window.decorView).any { tap(it, "Media") })
        waitFor("the media tab") { composeRoots(details.window.decorView).takeIf { r -> r.any { tap(it, "Add link") } } }
        val sheet = waitFor("the link sheet") { details.supportFragmentManager.fragments.filterIsInstance<AddLinkDialog>().firstOrNull()?.view }
        AddLinkDialogBinding.bind(sheet).apply {
            // Text that is no link is turned away before it reaches the server.
            messageInput.setText("retro notes")
            addText.performClick()
            val refused = (ShadowDialog.getLatestDialog() as MaterialDialog).contentView!!.text.toString()
            assertEquals(details.getString(R.string.this_does_not_appear_to_be_a_link), refused)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            messageInput.setText("https://notes.example/retro")
            addText.performClick()
        }
        waitFor("the link listed") { composeTexts(details.window.decorView).takeIf { "notes.example" in it } }
        assertEquals("https://notes.example/retro", getFishbowlAPI().getRoomMedia("r-retro").blockingFirst().mediaLinks.single().url)
    }

    @Test
    fun j37_playTheRecordingOfAnEndedRoom() {
        // The retro was recorded; the backend keeps its recording now that it has ended (seed).
        signIn("ana@acme.example")
        val (listScreen, list) = roomsList()
        listScreen.findViewById<View>(R.id.vh_cres_attended_events_tv).performClick()
        waitFor("the ended room listed") { rowOf(list, "r-retro") }.findViewById<View>(R.id.vh_re_play_iv).performClick()

        // Opened from its play button, the details screen's player loads the recording and starts it.
        Robolectric.buildActivity(VelnoLinActivity::class.java, opened(listScreen, VelnoLinActivity::class.java)).setup()
        // Robolectric's audio output takes the whole recording at once, so it plays through at once: the progress shows its end.
        waitFor("the recording played") { true.takeIf { RoomRecordingPlayer.getProgress() == 100f } }
        assertEquals(5000L, RoomRecordingPlayer.getDuration())
        val player = RoomRecordingPlayer::class.java.getDeclaredField("player").apply { isAccessible = true }.get(null) as ExoPlayer
        val recording = getFishbowlAPI().getRoom("r-retro").blockingFirst().audioRecordUrl
        assertTrue(recording!!.endsWith(".wav"))
        assertEquals(recording, player.currentMediaItem?.localConfiguration?.uri.toString())
    }
}
