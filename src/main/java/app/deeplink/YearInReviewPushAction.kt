package app.deeplink

import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.buildRequest as receive
import app.navigation.IntentFactory
import app.navigation.Navigator
import com.vallevia.fishbowl.model.YearInReviewResponse
import com.vallevia.fishbowl.model.pushNotifications.PushNotificationPayload
import com.vallevia.fishbowl.ui.activities.YearInReviewActivity

/**
 * Fetches the year-in-review data, then opens its screen; a failed fetch is swallowed, so nothing
 * opens and the callback is never invoked.
 */
class YearInReviewPushAction : DeeplinkAction() {

  override fun openDefaultScreen() {
    receive<YearInReviewResponse> {
      submit(getFishbowlAPI().getYearInReview())
      onNext = { openYearInReview(it) }
      onError = { _, _ -> }
    }
  }

  private fun openYearInReview(response: YearInReviewResponse) {
    val extras = Bundle().apply {
      putSerializable("com.vallevia.fishbowl.ui.activities.year_in_review_extra", response)
    }
    // With a back stack, the start screen sits under the year-in-review screen and the caller
    // launches the stack; otherwise the screen starts directly and the callback receives null.
    val taskStackBuilder: TaskStackBuilder? = if (enabled) {
      val context = Navigator.getInstance().context
      val intentFactory = IntentFactory()
      TaskStackBuilder.create(context)
        .addNextIntent(intentFactory.createStartIntent(context))
        .addNextIntent(intentFactory.createActivityWithExtrasIntent(context, YearInReviewActivity::class.java, extras))
    } else {
      Navigator.getInstance().startActivity(YearInReviewActivity::class.java, extras)
      null
    }
    listener?.onResult(taskStackBuilder)
  }

  companion object {

    /**
     * The payload is accepted but not read; the screen needs only the fetched response.
     */
    fun create(payload: PushNotificationPayload, useBackStack: Boolean): YearInReviewPushAction =
      YearInReviewPushAction().apply {
        this.enabled = useBackStack
      }
  }
}
