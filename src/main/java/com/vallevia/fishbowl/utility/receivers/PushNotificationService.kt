/*
 * Handles OneSignal pushes as they arrive in the foreground. It reads the additional data and may
 * fetch replacement text from the server. On the current BaseActivity it shows an in-app popup: a
 * tap opens the notifications screen when the payload type is 23 and otherwise routes the
 * payload's deeplink. It then updates the professional title state and caches the bowl id.
 * Completing the received event decides what OneSignal displays: the original notification at once
 * when there is no id to load, or a copy carrying the fetched text after the request returns.
 */
package com.vallevia.fishbowl.utility.receivers

import android.content.Context
import androidx.core.app.NotificationCompat
import app.api.ApiProvider
import app.base.BaseActivity
import com.vallevia.fishbowl.model.DefaultDeeplink
import com.vallevia.fishbowl.model.InAppNotificationType
import com.vallevia.fishbowl.model.InAppPopUpModel
import com.vallevia.fishbowl.model.NotificationContent
import com.vallevia.fishbowl.model.TitleState
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.pushNotifications.PushNotificationType
import com.vallevia.fishbowl.model.pushNotifications.PushNotificationsFactory
import com.onesignal.OSNotification
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import app.deeplink.DeeplinkRouter
import app.navigation.Navigator
import notifications.PushPayloadParser
import org.json.JSONObject
import app.dravetra.buildRequest as receive
import session.UserSessionManager
import app.util.getCurrentUser

class PushNotificationService : OneSignal.OSRemoteNotificationReceivedHandler {

  private fun cacheBowl(json: JSONObject) {
    // Only when the payload holds a bowl id, a BackendBowl with just that id set is added or
    // updated in the session.
    PushPayloadParser.getBowlId(json)?.let { bowlId ->
      BackendBowl().apply { id = bowlId }.let { bowl ->
        UserSessionManager.getInstance().addOrUpdateBowl(bowl)
      }
    }
  }

  private fun updateProfessionalTitle(json: JSONObject) {
    // Other notification types are ignored; a null current user passes a null title.
    val pushNotification = PushNotificationsFactory.getInstance().getPushNotification(json)
    val user = getCurrentUser()
    when (pushNotification) {
      // Approval marks the current title as approved, rejection as rejected.
      PushNotificationType.TitleStatusApproved, PushNotificationType.TitleStatusRejected -> {
        UserSessionManager.getInstance().updateProfessionalTitle(
          user?.professionalTitle,
          if (pushNotification == PushNotificationType.TitleStatusApproved) TitleState.UserTitleStateApproved
          else TitleState.UserTitleStateRejected)
      }
      else -> {}
    }
  }

  /**
   * Returns the notification id only when the notification asks for its content
   * to be loaded from the server.
   */
  private fun extractNotificationId(json: JSONObject): String? {
    // Both keys are required. The flag has to be an actual Boolean true: a string such as "true"
    // fails the cast and counts as false. A non-string notificationId gives null.
    return if (json.has("loadPushContentFromServer") && json.has("notificationId")) {
      val shouldLoadContent = json.get("loadPushContentFromServer") as? Boolean ?: false
      val notificationId = json.get("notificationId") as? String
      if (shouldLoadContent) notificationId else null
    } else null
  }

  private fun checkNotificationType(json: JSONObject): Boolean {
   return PushPayloadParser.getType(json) == 23
  }

  /**
   * Loads the notification content from the server and uses it as the notification text.
   */
  private fun scheduleContentLoad(customJson: OSNotificationReceivedEvent, notificationId: String?) {
    // Without an id the event is completed right away with the unchanged notification. With one,
    // completion waits until the fetched content reaches addMessageAction.
    if (notificationId.isNullOrEmpty()) customJson.complete(customJson.getNotification())
    notificationId?.takeIf { it.isNotEmpty() }?.let { id ->
      receive<NotificationContent> {
        submit(ApiProvider.getFishbowlAPI().getNotificationContent(id))
        onNext = { pushNotificationContent ->
          addMessageAction(customJson, pushNotificationContent.content)
        }
      }
    }
  }

  private fun handleNotification(payload: OSNotification, event: OSNotificationReceivedEvent) {
    // The server content load starts before the in-app popup so the system notification text can
    // be replaced once it arrives. A push without additional data is read as an empty object.
    val data = payload.additionalData ?: JSONObject()
    scheduleContentLoad(event, extractNotificationId(data))
    (Navigator.getInstance().context as? BaseActivity<*, *>)?.apply {
      val title = payload.title
      val body = payload.body
      showInAppNotification(InAppPopUpModel(title, body), InAppNotificationType.GENERAL, 3000L) { _ ->
        when {
          checkNotificationType(data) -> {
            Navigator.getInstance().openNotificationsScreen()
          }
          else -> receive<DefaultDeeplink> {
            submit(DeeplinkRouter.fromOpenData(data))
            onNext = { deeplinkContainer ->
              deeplinkContainer.deeplink?.let { deeplink ->
                deeplink.setEnabled(false)
                // Any stack builder the deeplink supplies is launched as a back stack of
                // activities.
                deeplink.start { stackBuilder -> stackBuilder?.startActivities() }
              }
            }
          }
        }
      }
    }
    updateProfessionalTitle(data)
    cacheBowl(data)
  }

  private fun applyMessageToBuilder(message: String, builder: NotificationCompat.Builder): NotificationCompat.Builder {
    // BigTextStyle shows the full text when the notification is expanded, and the content text
    // covers the collapsed form.
    builder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
    builder.setContentText(message)
    return builder
  }

  private fun addMessageAction(event: OSNotificationReceivedEvent?, message: String) {
    // The received notification is not changed directly. A mutable copy gets an extender that
    // rewrites the builder's text when OneSignal builds the notification.
    val mutableNotification = event?.getNotification()?.mutableCopy()
    mutableNotification?.setExtender { pushBuilder: NotificationCompat.Builder ->
      applyMessageToBuilder(message, pushBuilder)
    }
    event?.complete(mutableNotification)
  }

  override fun remoteNotificationReceived(context: Context?, event: OSNotificationReceivedEvent?) {
    // A null event or notification is skipped entirely, with no popup and no completion.
    event?.getNotification()?.let { payload ->
      handleNotification(payload, event)
    }
  }

  companion object

}
