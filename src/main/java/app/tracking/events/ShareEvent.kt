/*
 * Share event whose name comes from the caller and which describes one shared post or reply. Both
 * tracking methods write an external user id of "share", a screen and the item identity. The
 * send-post variant also records the app used as the channel. submitTrackShare is independent of
 * the builder: it posts a TrackShareModel to the API and ignores the reply.
 */
package app.tracking.events

import app.api.ApiProvider
import app.tracking.base.AnalyticsEvent
import app.util.toLowerEnglish
import com.vallevia.fishbowl.model.ShareSourceEnum
import com.vallevia.fishbowl.model.TrackShareModel
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent as AnalyticsScreen
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class ShareEvent(
    private val shareEvent: String,
    private val sharedModel: ViewHolderModel,
    private val shareApp: String
) :
    AnalyticsEvent() {

    override fun getEventName(): String = shareEvent

    fun trackShareFromScreen(screen: ShareSourceEnum) {
        builder()
            .setExternalUserId("share")
            .putString(AnalyticsProperty.SCREEN, screen.name.toLowerEnglish())
            .apply { addItemIdentity(sharedModel) }
    }

    fun trackSendPostShare() {
        builder()
            .setChannel(shareApp)
            .putString(
                AnalyticsProperty.SCREEN,
                AnalyticsScreen.SEND_POST.name.toLowerEnglish()
            )
            .setExternalUserId("share")
            .apply { addItemIdentity(sharedModel) }
    }

    /**
     * The request runs on the io scheduler and results arrive on the main thread. An error is
     * logged twice, once by doOnError and once by the subscribe error handler, while a successful
     * response is discarded.
     */
    fun submitTrackShare(model: TrackShareModel) {
        ApiProvider.getFishbowlAPI()
            .trackMultipleShares(model)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { ShareErrorLogger.logError(it) }
            .subscribe(
                { ShareResponseIgnorer.ignoreResponse(it) },
                { ShareFailureLogger.logError(it) }
            )
    }
}
