/*
 * Turns a year-in-review response into the items an award screen lists, and tracks views and
 * shares of the award. showResponse stores the response that shareAward and both tracking methods
 * read, so before it runs nothing is shared or tracked. The two tracking methods send the same
 * user, award type and percentile properties, differing only in event name.
 */
package app.presenters

import tracker.AnalyticsTracker
import app.list.SerializableBase
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.ui.chat.YearInReviewView
import com.vallevia.fishbowl.model.SharingAppModel
import com.vallevia.fishbowl.model.YearInReviewReactions
import com.vallevia.fishbowl.model.YearInReviewResponse
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import java.util.Locale

class YearInReviewPresenter(private val view: YearInReviewView) : BasePresenter(view) {

    /**
     * Last response passed to showResponse; null until then.
     */
    private var response: YearInReviewResponse? = null

    private fun trackViewAward() {
        if (response != null) {
            val tracker = AnalyticsTracker()
            tracker.builder()
                    .setScreen(AnalyticsEvent.YEAR_IN_REVIEW)
                    .putString("awarded_user_id", response?.userId)
                    .putString("award_type", response?.awardType)
                    .putString("percentile", response?.awardPercentile)
            tracker.track(AnalyticsProperty.VIEW.name.lowercase(Locale.ENGLISH))
        }
    }

    private fun trackShareAward() {
        if (response != null) {
            val tracker = AnalyticsTracker()
            tracker.builder()
                    .setScreen(AnalyticsEvent.YEAR_IN_REVIEW)
                    .putString("awarded_user_id", response?.userId)
                    .putString("award_type", response?.awardType)
                    .putString("percentile", response?.awardPercentile)
            tracker.track(AnalyticsProperty.SHARE.name.lowercase(Locale.ENGLISH))
        }
    }

    override fun onStart2() {
    }

    fun showResponse(yearInReviewResponse: YearInReviewResponse) {
        response = yearInReviewResponse

        val items = arrayListOf<SerializableBase>()

        // A regular award or a percentile of none shows only the reactions then a blank item; any
        // other award puts the response itself first, a blank item between, then the reactions.
        if (yearInReviewResponse.awardType == "regular"
                || yearInReviewResponse.awardPercentile == "none"
        ) {
            items.add(YearInReviewReactions(yearInReviewResponse.reactions, yearInReviewResponse.loveScore))
            items.add(SerializableBase())
        } else {
            items.add(yearInReviewResponse)
            items.add(SerializableBase())
            items.add(YearInReviewReactions(yearInReviewResponse.reactions, yearInReviewResponse.loveScore))
        }

        // A null award type is passed as regular.
        view.showYearInReviewItems(items, yearInReviewResponse.awardType ?: "regular")

        trackViewAward()
    }

    fun shareAward(app: SharingAppModel) {
        // Instagram gets a captured image of the view, passed with the award URL; other apps are
        // sent the URL directly. A missing image or URL skips the share, but the share is still
        // tracked.
        if (app == SharingAppModel.INSTAGRAM) {
            val bitmap = view.captureShareImage()
            if (bitmap != null) {
                val url = response?.url
                if (url != null) {
                    Navigator.getInstance().saveAndShareBitmap(url, bitmap)
                }
            }
        } else {
            val url = response?.url
            if (url != null) {
                SharingAppModel.send(app, url, "")
            }
        }

        trackShareAward()
    }
}
