/*
 * Opens the conversation rooms list, either inside a rebuilt back stack or on top of the current
 * screen, depending on the enabled flag set at creation.
 */
package app.deeplink

import app.navigation.IntentFactory
import app.navigation.Navigator
import androidx.core.app.TaskStackBuilder
import com.vallevia.fishbowl.model.pushNotifications.NavigationPayload
import com.vallevia.fishbowl.model.pushNotifications.PushNotificationPayload
import com.vallevia.fishbowl.ui.activities.ConvoRoomsListActivity

class RoomListDeeplink(private val payload: PushNotificationPayload, private val navigationPayloads: ArrayList<NavigationPayload>) : DeeplinkAction() {

    companion object {
        fun create(payload: PushNotificationPayload,
                   navigationPayloads: ArrayList<NavigationPayload>,
                   withBackStack: Boolean): RoomListDeeplink {
            // withBackStack becomes the inherited enabled flag that openRoomList checks.
            return RoomListDeeplink(payload, navigationPayloads).also {
                it.enabled = withBackStack
            }
        }
    }

    private fun openRoomList() {
        var taskStackBuilder: TaskStackBuilder? = null
        if (enabled) {
            Navigator.getInstance().context.also { context ->
                taskStackBuilder = TaskStackBuilder.create(context)
                    .addNextIntent(IntentFactory().createStartIntent(context))
                    .addNextIntent(IntentFactory().createActivityIntent(context, ConvoRoomsListActivity::class.java))
            }
        } else {
            Navigator.getInstance().startActivity(ConvoRoomsListActivity::class.java)
        }
        // The listener is always called: with the start-screen-plus-list stack when enabled,
        // otherwise with null after the activity was already started directly.
        listener?.onResult(taskStackBuilder)
    }

    override fun openDefaultScreen() = openRoomList()
}
