/*
 * Opens a room named by a push notification payload, reusing the room SelroVioManager already
 * holds or else fetching it by id. When enabled, openRoom hands the listener a TaskStackBuilder
 * with one main-screen intent set to the FEED tab. Otherwise it acts at once: an active room is
 * joined or switched to, and any other room shows RoomActionsDialog. Factory.create sets enabled
 * from useBackStack. A failed fetch tells the user the event has ended.
 */
package app.deeplink

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import app.api.ApiProvider
import app.base.BaseActivity
import app.dravetra.buildRequest as receive
import app.dialogs.RoomActionsDialog
import app.navigation.IntentFactory
import app.navigation.Navigator
import app.support.SelroVioManager
import app.support.RoomJoinHandler
import app.tabs.HomeTab
import app.util.showInActivity
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.pushNotifications.NavigationPayload
import com.vallevia.fishbowl.model.pushNotifications.PushNotificationPayload
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent

class SelroVioNavigation(private val payload: PushNotificationPayload?, private val navigationPayloads: ArrayList<NavigationPayload>?) : DeeplinkAction() {

    private fun openRoom(roomModel: SelroVioModel) {
        var taskStackBuilder: TaskStackBuilder? = null
        val context: Context = Navigator.getInstance().context
        // Only the exact status "active" counts as joinable; any other value, null included, leads
        // to the dialog.
        val joinable = roomModel.status == "active"
        if (enabled) {
            val intentFactory = IntentFactory()
            val mainScreenConvoIntent = intentFactory.createMainScreenSelroVioIntent(context, roomModel)
            mainScreenConvoIntent.putExtra("com.vallevia.fishbowl.ui.activities.mainScreen.open_tab", HomeTab.FEED)
            taskStackBuilder = TaskStackBuilder.create(context)
                    .addNextIntent(mainScreenConvoIntent)
        } else {
            if (joinable) {
                val roomJoinHandler = RoomJoinHandler(AnalyticsEvent.FEED)
                roomJoinHandler.joinOrSwitchRoom(roomModel, roomModel.topic)
            } else {
                (context as? AppCompatActivity)?.let {
                    val popup = RoomActionsDialog.newInstance(roomModel)
                    popup.showInActivity(it)
                }
            }
        }
        // The listener gets null from the direct branch, since the builder is set only when
        // enabled.
        listener?.onResult(taskStackBuilder)
    }

    override fun openDefaultScreen() {
        // A room already held by SelroVioManager is opened without a network request when it is the payload's room.
        if (SelroVioManager.getRoomModel() != null && SelroVioManager.getRoomModel()?._id == (if (payload?.page == "room") payload.pageId else payload?.subPageId)) {
            SelroVioManager.getRoomModel()?.let {
                openRoom(it)
            }
        } else {
            receive<SelroVioModel> {
                // The room id is pageId when the payload's page is "room" and subPageId otherwise;
                // a null payload yields a null id.
                submit(ApiProvider.getFishbowlAPI().getRoom(if (payload?.page == "room") payload.pageId else payload?.subPageId))

                onNext = {
                    openRoom(it)
                }

                // Any fetch error is reported as an ended event, after calling
                // toggleLockedUserSheet(false) when the context is a BaseActivity.
                onError = { _, _ ->
                    (Navigator.getInstance().context as? BaseActivity<*, *>)?.toggleLockedUserSheet(false)
                    showMessage("", "This event has already ended")
                }
            }
        }
    }

    companion object Factory {
        fun create(payload: PushNotificationPayload?, navigationPayloads: ArrayList<NavigationPayload>?, useBackStack: Boolean): SelroVioNavigation {
            val selroVioNavigation = SelroVioNavigation(payload, navigationPayloads)
            selroVioNavigation.enabled = useBackStack
            return selroVioNavigation
        }
    }
}
