package app.deeplink

import app.api.ApiProvider.getFishbowlAPI
import app.navigation.IntentFactory
import app.navigation.Navigator
import app.tabs.HomeTab
import androidx.core.app.TaskStackBuilder
import com.vallevia.fishbowl.model.network.ConvoTopRoomsResponse
import com.vallevia.fishbowl.model.network.RoomTopic
import com.vallevia.fishbowl.model.pushNotifications.PushNotificationPayload
import com.vallevia.fishbowl.ui.activities.rooms.ConvoRoomsByTopicActivity
import app.dravetra.buildRequest

/**
 * Opens the rooms for the topic named by pageId, falling back to the feed.
 */
class TopicDeeplink(private val payload: PushNotificationPayload?) :
    DeeplinkAction() {

    companion object {
        fun create(payload: PushNotificationPayload,
                   withBackStack: Boolean): TopicDeeplink {
            return TopicDeeplink(payload).also {
                it.enabled = withBackStack
            }
        }
    }

    private fun openFeed() = openScreen(HomeTab.FEED)

    private fun openTopicRoom(topic: RoomTopic) {
        val intent = ConvoRoomsByTopicActivity.createIntent(topic, null)
        var taskStackBuilder: TaskStackBuilder? = null
        // Back-stacked launch places the main compose screen under the topic screen so Back
        // returns to it.
        if (enabled) {
            Navigator.getInstance().context.let {
                taskStackBuilder = TaskStackBuilder.create(it)
                    .apply {
                        addNextIntent(IntentFactory().createMainScreenComposeIntent(it, false))
                        addNextIntent(intent)
                    }
            }
        } else {
            Navigator.getInstance().startActivity(intent)
        }
        // Null means the activity was started directly; otherwise the callback must launch the
        // stack.
        listener?.onResult(taskStackBuilder)
    }

    override fun openDefaultScreen() {
        val topicId = payload?.pageId
        // A null or empty id skips the network call and opens the feed.
        if (topicId.isNullOrEmpty()) {
            openFeed()
        } else {
            buildRequest<ConvoTopRoomsResponse> { emitter ->
                getFishbowlAPI().getTopRooms()
                    .also(emitter::submit)
                emitter.apply {
                    onNext = { response ->
                        response.topics.find { topic ->
                            topic.id == topicId
                        }.let { topic ->
                            if(topic == null) {
                                // An id missing from the fetched top topics also falls back to the
                                // feed.
                                openFeed()
                            } else {
                                openTopicRoom(topic)
                            }
                        }
                    }
                    // Any fetch error lands on the feed, so the deeplink always navigates
                    // somewhere.
                    onError = { _, _ -> openFeed() }
                }
            }
        }
    }
}
