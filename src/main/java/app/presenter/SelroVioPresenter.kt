/*
 * Handles the callbacks from scheduled-room rows: toggling reminder subscriptions, fetching invite
 * links for the clipboard or for a calendar entry, and sending analytics. Each request is built
 * with buildRequest and its onNext, onDone and onError hooks. Network calls show the loading
 * indicator and hide it on both success and error. The calendar path runs onAudioClicked, then
 * fetchInviteLink, then checkCalendarPermission, then loadCalendarEvents, and finally opens the
 * share dialog. Later, syncCalendarEvent matches new calendar events to the room by topic. Every
 * step that needs an activity or content resolver takes it from view.getRoomEvents() and quietly
 * stops when that is null.
 */
package app.presenter

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.api.ApiProvider.getFishbowlAPI
import app.base2.ObservableSubscriber
import app.bowl.ui.SelroVioViewHolder
import app.dravetra.buildRequest
import app.toast.ClipboardHelper
import app.dialogs.CalendarPromptDialog
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.json.adapters.AppDate
import app.navigation.Navigator
import app.support.CalendarEventSource
import app.support.SelroVioOptionsDialog
import app.tracking.events.RoomEvent
import app.util.isJoinedById
import app.util.createPermissionRequester as requestPermission
import app.view.ConvoRoomView
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.LinkResponse
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.network.RoomTopic
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.ui.activities.rooms.ConvoRoomsByTopicActivity

class SelroVioPresenter(val view: ConvoRoomView) : ObservableSubscriber(), SelroVioViewHolder.SelroVioListener {

  private val calendarHelper = CalendarEventSource()
  /**
   * The options dialog receives onShareClick as its share action. Sharing from the menu therefore
   * follows the same link-copy path as the share button.
   */
  private val helper = SelroVioOptionsDialog(this::onShareClick)

  /**
   * When permission is granted, calendar events load first, and the callback runs after loading
   * ends, whether it succeeded or failed. When permission is denied, a prompt dialog appears if an
   * activity exists, and the callback never runs.
   */
  private fun checkCalendarPermission(actionCallback: (Boolean) -> Unit) {
    requestPermission {
      resultCallback = { granted ->
        if (granted) {
          loadCalendarEvents { actionCallback(granted) }
        } else {
          view.getRoomEvents()?.let { activity ->
            CalendarPromptDialog(activity).show()
          }
        }
      }
      // The navigator context is cast with as?, so a context that is not an AppCompatActivity is
      // passed as null.
      requestPermissionsEach(
        Navigator.getInstance().context as? AppCompatActivity,
        "android.permission.READ_CALENDAR",
        "android.permission.WRITE_CALENDAR"
      )
    }
  }

  private fun loadCalendarEvents(onFinish: () -> Unit) {
    // Without a content resolver this returns without calling onFinish. The calendar share dialog
    // then never opens.
    val cr = view.getRoomEvents()?.contentResolver ?: return
    buildRequest<SelroVioModel> {
      submit(calendarHelper.fetchEvents(cr, false))
      onDone = onFinish
      onError = { _, _ ->
        onFinish()
      }
    }
  }

  /**
   * Does nothing without a resolver or calendar permission. Each new event whose topic equals the
   * model's topic marks the model as added, stores the event id as calendarId and refreshes the
   * row. A null model ignores every event.
   */
  fun syncCalendarEvent(selroVioModel: SelroVioModel?) {
    val cr = view.getRoomEvents()?.contentResolver
    if (cr != null && calendarHelper.hasCalendarPermission()) {
      buildRequest<SelroVioModel> {
        submit(calendarHelper.fetchNewEvents(cr))
        onNext = onNext@{ newEvent ->
          if (selroVioModel == null) return@onNext
          if (newEvent.topic == selroVioModel.topic) {
            selroVioModel.isAddedToCalendar = true
            selroVioModel.calendarId = newEvent._id
            view.updateRoom(selroVioModel)
            // Adding the room to the calendar also turns its reminder subscription on.
            if (!selroVioModel.isSubscribed) toggleSubscription(selroVioModel)
          }
        }
      }
    }
  }

  /**
   * The loading indicator hides on a response or an error. The callback runs only for a non-empty
   * URL, so a null or empty link ends the flow silently.
   */
  private fun fetchInviteLink(roomModel: SelroVioModel, callback: (String) -> Unit) {
    view.showLoading(true)
    buildRequest<LinkResponse> {
      val observableResult = getFishbowlAPI().getRoomShareUrl(roomModel._id)
      submit(observableResult)
      onNext = { response ->
        view.showLoading(false)
        val link = response.url
        if (!link.isNullOrEmpty()) {
          callback(link)
        }
      }
      onError = { _, _ ->
        view.showLoading(false)
      }
    }
  }

  fun toggleSubscription(item: SelroVioModel) {
    // The endpoint is chosen from the state before the request, and the flag flips only in onNext,
    // so a failed request leaves it unchanged. For example, with isSubscribed false,
    // createRoomSubscription is called. On success the flag becomes true, the notified dialog
    // shows, ROOM_SUBSCRIBE is tracked and the updated model is posted on the event bus.
    val observable = if (item.isSubscribed) {
      getFishbowlAPI().deleteRoomSubscription(item._id)
    } else {
      getFishbowlAPI().createRoomSubscription(item._id)
    }
    view.showLoading(true)
    buildRequest<ServerResponse> {
      submit(observable)
      onNext = {
        item.isSubscribed = !item.isSubscribed
        view.updateRoom(item)
        if (item.isSubscribed) {
          showNotifiedDialog()
        }
        view.showLoading(false)
        val isSubscribeAction = if (item.isSubscribed) {
          AnalyticsProperty.ROOM_SUBSCRIBE
        } else {
          AnalyticsProperty.ROOM_UNSUBSCRIBE
        }
        trackEvent(isSubscribeAction, item)
        EventBus.getInstance().post(BusEvent(EventType.CONVO_ROOM_MODEL_UPDATED, item))
      }
      onError = { _, _ ->
        view.showLoading(false)
      }
    }
  }

  override fun onAudioClicked(item: SelroVioModel, position: Int) {
    trackEvent(AnalyticsProperty.ADD_TO_CALENDAR, item)
    fetchInviteLink(item) { url ->
      checkCalendarPermission {
        // A non-empty calendarId, which syncCalendarEvent sets, means the event already exists, so
        // the intent edits it rather than inserting a new one. Both the start and end dates are
        // built from lockedUntil.
        val sharedToCalendar = item.calendarId?.isNotEmpty() == true
        val intentAction = if (sharedToCalendar) Intent.ACTION_EDIT else Intent.ACTION_INSERT
        Navigator.getInstance().openShareDialog(
          intentAction,
          item.calendarId,
          item.topic,
          item.topicDescription,
          url,
          AppDate(item.lockedUntil),
          AppDate(item.lockedUntil).plus(1, 10)
        )
      }
    }
  }

  override fun onShareClick(item: SelroVioModel, position: Int) {
    fetchInviteLink(item) { link ->
      ClipboardHelper.copy(link)
      trackEvent(AnalyticsProperty.SHARE_ACTION, item)
    }
  }

  override fun onBowlNameClicked(item: SelroVioModel, position: Int) {
    // Recent content is requested only when the user has not joined the feed with this id.
    val withRecent = !isJoinedById(item.feedId)
    Navigator.getInstance().openScreenWithFlags(item.feedId, false, withRecent, intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false)
  }

  override fun onTopicClicked(item: SelroVioModel, position: Int, topic: RoomTopic) {
    view.getRoomEvents()?.startActivity(ConvoRoomsByTopicActivity.createIntent(topic, item))
  }

  override fun onReminderClicked(item: SelroVioModel, position: Int) {
    toggleSubscription(item)
  }

  override fun onMoreOptionsClicked(item: SelroVioModel, position: Int) {
    helper.show(item, position)
  }

  override fun onRoomClicked(item: SelroVioModel, position: Int) {
  }

  private fun showNotifiedDialog() {
    // No dialog is shown when the view has no activity.
    val activity = view.getRoomEvents() ?: return
    MaterialDialog.Builder(activity)
      .content(R.string.you_will_be_notified_when_the_event_begins)
      .contentGravity(GravityEnum.CENTER)
      .positiveText(R.string.OK)
      .build()
      .show()
  }

  fun trackEvent(eventName: AnalyticsProperty, item: SelroVioModel?) {
    // A null item tracks nothing. Every room event is sent with SCHEDULED_ROOM as its event.
    item?.let {
      RoomEvent(eventName, AnalyticsEvent.SCHEDULED_ROOM).addRoomWithScreen(item).track()
    }
  }
}
