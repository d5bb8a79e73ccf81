/*
 * Creates "view" events for screens, posts, comments, companies and bowls, each starting from
 * withPreviousScreen, which records the previous screen's name and then makes the given screen the
 * current one in the analytics manager. The other factories add item-specific properties, and for
 * company bowls and the feed they add a sweepstakes banner flag while a sweepstakes is active.
 * forScreen and forBowlScreen also gate the event through a per-screen ten-second window kept in
 * preferences, and build skips the base build when that gate has switched the event off. Because
 * withPreviousScreen changes shared state, calling the factories in a different order changes each
 * event's previous screen.
 */
package app.tracking.events

import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.Company
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsManager
import com.vallevia.fishbowl.tracking.analytics.AnalyticsPayload
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent as AnalyticsScreen
import app.json.adapters.AppDate
import app.navigation.Navigator
import app.prefs.Prefs
import session.UserSessionManager
import app.support.AndroidUtils
import app.support.SweepstakesManager
import app.tracking.base.AnalyticsEvent as AnalyticsEventBuilder
import app.util.isCountryAllowed
import java.util.Date

/**
 * Generic screen view analytics event.
 */
class ScreenEvent : AnalyticsEventBuilder() {

    override fun getEventName(): String {
        return "view"
    }

    /**
     * Only forScreen and forBowlScreen change this, setting it from the time window; every other
     * factory leaves it true.
     */
    private var enabled = true

    /**
     * When the event is disabled, it is returned without running the base build.
     */
    override fun build(): AnalyticsEventBuilder {
        if (!enabled) {
            return this
        }
        super.build()
        return this
    }

    companion object {
        /** The companion itself, as callers reach it: `ScreenEvent.factory.withPreviousScreen(screen)`. */
        val factory get() = this


        fun forComment(screen: AnalyticsScreen?, comment: CommentModel, analyticsPayload: AnalyticsPayload? = null, bowl: BackendBowl?=null): ScreenEvent {
            val event = withPreviousScreen(screen, analyticsPayload)
            event.builder()
                    .setLikeCount(comment.likesCount)
                    .setMediaType(comment.messageType?.analyticsName)
                    .setItemType("reply")
                    .setPostId(comment.postId)
                    .putString(AnalyticsProperty.COMMENT_ID, comment.id)
                    .setPostContent(comment.text)
            bowl?.let{
                event.builder().setBowl(it)
            }
            return event
        }

        fun forCompany(screen: AnalyticsScreen?,
                       company: Company?, analyticsPayload: AnalyticsPayload? = null): ScreenEvent {
            val event = withPreviousScreen(screen, analyticsPayload)
            event.builder().setCompany(company)
            return event
        }

        fun forPost(screen: AnalyticsScreen?, bowl:BackendBowl?, post: PostModel, analyticsPayload: AnalyticsPayload? = null): ScreenEvent {
            val event = withPreviousScreen(screen, analyticsPayload)
            event.builder()
                    .setLikeCount(post.likesCount)
                    .setReplyCount(post.commentsCount)
                    .setPostId(post.id)
                    .setMediaType(post.messageType?.analyticsName)
                    .setItemType("post")
                    .setPostContent(post.text)
            bowl?.let{
                event.builder().setBowl(it)
            }
            return event
        }


        fun forBowl(screen: AnalyticsScreen?, bowl: BackendBowl, analyticsPayload: AnalyticsPayload? = null): ScreenEvent {
            val event = withPreviousScreen(screen, analyticsPayload)
            event.builder().setBowl(bowl)
            // The banner flag is set only for company bowls, and only while a sweepstakes is
            // active; otherwise the property is left out entirely.
            if (bowl.type == User.FeedType.CompanyBowl) {
                val sweepstakesManager = SweepstakesManager
                if (sweepstakesManager.isSweepstakesActive()){
                    event.builder().setSweepstakesBannerDisplaying(sweepstakesManager.isCompanyBowlBannerDue())
                }
            }
            return event
        }

        fun withPreviousScreen(screen: AnalyticsScreen?, analyticsPayload: AnalyticsPayload? = null, updatePrevious: Boolean = true): ScreenEvent {
            val event = ScreenEvent()
            event.builder().setScreen(screen)
            val previousScreen = AnalyticsManager.getInstance().currentEvent
            // With no current screen, the previous screen is written as an empty string. The
            // clicked element is reset to empty on every event.
            val screenName = previousScreen?.getName() ?: ""
            event.builder().putString(AnalyticsProperty.PREVIOUS_SCREEN, screenName)
            event.builder().putString(AnalyticsProperty.CLICKED_ELEMENT, "")
            // Passing false leaves the manager's current screen as it was, so a later event still
            // reports the older screen as its previous one.
            if (updatePrevious) {
                AnalyticsManager.getInstance().currentEvent = screen
            }
            return event
        }

        fun forBowlScreen(screen: AnalyticsScreen, bowl: BackendBowl, analyticsPayload: AnalyticsPayload? = null): ScreenEvent {
            return forBowl(screen, bowl, analyticsPayload).also {
                // The window is keyed by screen name only, so views of different bowls on the same
                // screen share one timer.
                it.enabled = isThrottled(screen.getName())
            }
        }

        fun forScreen(screen: AnalyticsScreen?, analyticsPayload: AnalyticsPayload? = null): ScreenEvent {
            return withPreviousScreen(screen, analyticsPayload).also {
                // A null screen falls back to one common key.
                it.enabled = isThrottled(screen?.getName() ?: "")
                if (screen == AnalyticsScreen.FEED) {
                    val sweepstakesManager = SweepstakesManager
                    if (sweepstakesManager.isSweepstakesActive()){
                        it.builder().setSweepstakesBannerDisplaying(sweepstakesManager.isConsolidatedBannerDue())
                    }
                }
                if (screen == AnalyticsScreen.PROFILE_PAGE){
                    val user = UserSessionManager.getInstance().getUser()
                    // Profile views record whether the checklist card is shown, decided from the
                    // session user and the device's country code.
                    val countryCode = AndroidUtils.getCountryCode(Navigator.getInstance().context)
                    val checklistOnProfile:Boolean = isCountryAllowed(user, countryCode)
                    it.builder().setChecklistCardOnProfile(checklistOnProfile)
                }
            }
        }

        // True when at least 10 seconds have passed since the last recorded view for this key;
        // the current time is then stored as the new last view.
        private fun isThrottled(key: String): Boolean {
            // -1 marks a key that has never been written.
            var lastSeen = Prefs.getLong(key, -1L)
            var lastSeenSeconds = AppDate(lastSeen).secondsAgo
            // A first view is stored and counted as 10 seconds ago, so it passes. For example, a
            // view stored 4 seconds ago gives 4, which fails and keeps the old time, so the window
            // runs from the last view that passed, not from the last attempt.
            if (lastSeen == -1L){
                Prefs.putLong(key, Date().time)
                lastSeenSeconds = 10L
            }
            if (lastSeenSeconds >= 10L) {
                Prefs.putLong(key, Date().time)
            }
            return lastSeenSeconds >= 10L
        }

    }
}
