package app.deeplink

import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import app.api.ApiProvider.getFishbowlAPI
import app.navigation.IntentFactory
import app.navigation.Navigator
import app.tabs.HomeTab
import com.vallevia.fishbowl.model.network.Card
import com.vallevia.fishbowl.model.pushNotifications.PushNotificationPayload
import com.vallevia.fishbowl.ui.activities.PollViewActivity
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class PollPushAction(private val payload: PushNotificationPayload?) : DeeplinkAction() {

  override fun openDefaultScreen() {
    val pageId = payload?.pageId
    // A missing or empty page id cannot identify a card, so the notification tab opens instead of
    // fetching.
    if (pageId.isNullOrEmpty()) {
      openScreen(HomeTab.NOTIFICATION)
      return
    }
    getFishbowlAPI().getCard(pageId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        { openPollView(it) },
        {
          // A failed card fetch falls back to the notification tab, then logs the error.
          openScreen(HomeTab.NOTIFICATION)
          Timber.e(it)
        })
  }

  private fun openPollView(card: Card) {
    val extras = Bundle().apply {
      putSerializable("com.vallevia.fishbowl.ui.activities.poll_card", card)
    }
    // When a back stack is requested, the start screen is placed beneath the poll view; otherwise
    // the view starts now and the callback gets null.
    val taskStackBuilder: TaskStackBuilder? = if (enabled) {
      val context = Navigator.getInstance().context
      TaskStackBuilder.create(context)
        .addNextIntent(IntentFactory().createStartIntent(context))
        .addNextIntent(IntentFactory().createActivityWithExtrasIntent(context, PollViewActivity::class.java, extras))
    } else {
      Navigator.getInstance().startActivity(PollViewActivity::class.java, extras)
      null
    }
    listener?.onResult(taskStackBuilder)
  }

  companion object {

    fun create(payload: PushNotificationPayload?, useBackStack: Boolean): DeeplinkAction =
      PollPushAction(payload).apply {
        this.enabled = useBackStack
      }
  }
}
