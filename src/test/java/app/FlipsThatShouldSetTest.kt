package app

import android.app.Activity
import android.os.Looper
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.support.SelroVioManager
import com.google.gson.Gson
import com.vallevia.fishbowl.model.AgoraVoice
import com.vallevia.fishbowl.model.ConvoEventModel
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A request or a reply that says what a state should be sets it; it does not flip whatever the app held. */
@RunWith(RobolectricTestRunner::class)
class FlipsThatShouldSetTest {

    @After
    fun leave() {
        SelroVioManager.leaveRoom(null)
    }

    @Test
    fun aModeratorsMuteRequestLeavesAMutedSpeakerMuted() {
        // A speaker in a live room has muted herself; the moderator then asks her to mute.
        SelroVioManager.startServiceForRoom(Robolectric.buildActivity(Activity::class.java).setup().get(), AgoraVoice(null, null, null, null, 7L, 0, 0))
        SelroVioManager.setMuted(true)
        val request = Gson().fromJson("""{"type":"muteRequest","from":"u-ana"}""", ConvoEventModel::class.java)
        EventBus.instance().post(BusEvent(EventType.CONVO_ROOM_IN_APP, request))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(SelroVioManager.isMuted())
    }
}
