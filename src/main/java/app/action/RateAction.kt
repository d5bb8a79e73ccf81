package app.action

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.Navigator
import app.tracking.events.ScreenEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import ih.Task
import ii.ReviewInfo
import ii.ReviewManager
import ii.ReviewManagerFactory
import li.FakeReviewManager

class RateAction : Action(actionName = "Rate") {
    override fun execute() {
        super.execute()
        openPlayStore()
    }

    /**
     * The dev package gets a fake review manager, so dev builds never reach the live review
     * service.
     */
    fun requestReview(ctx: Context) {
        val reviewManager: ReviewManager =
            if (ctx.packageName == "com.vallevia.fishbowl.dev") {
                FakeReviewManager(ctx)
            } else {
                ReviewManagerFactory.create(ctx)
            }
        val request = reviewManager.requestReviewFlow()
        // The flow can only launch after the request completes; a failed request ends here without
        // showing anything.
        request.addOnCompleteListener {
            launchReviewFlow(reviewManager, ctx, it)
        }
    }

    private fun launchReviewFlow(reviewManager: ReviewManager, ctx: Context, it: Task<ReviewInfo?>) {
        if (it.isSuccessful) {
            val reviewInfo = it.result
            // The context must be an Activity, otherwise this cast throws.
            val flow = reviewManager.launchReviewFlow(ctx as Activity, reviewInfo)
            // Completion is tracked as shown even though the review API does not say whether a
            // rating was given.
            flow.addOnCompleteListener {
                trackRateAppShown(it)
            }
        }
    }

    private fun trackRateAppShown(it: Task<*>) {
        ScreenEvent.createEvent(AnalyticsEvent.RATE_APP_POPUP).send()
    }

    private fun openPlayStore() {
        val navigator = Navigator.getInstance()
        // Opens the store listing from whichever activity the navigator holds as current.
        navigator.getCurrentActivity().startActivity(buildStoreIntent("http://play.google.com/store/apps/details"))
    }

    private fun buildStoreIntent(storeUrl: String): Intent {
        return Intent(
            Intent.ACTION_VIEW,
            Uri.parse(String.format("%s?id=%s", storeUrl, "com.vallevia.fishbowl"))
        ).apply {
            // No history keeps the store page off the back stack; new document with multiple task
            // opens it in a separate task.
            addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
        }
    }
}
