package app.support

import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsManager

import app.api.ApiProvider
import app.dravetra.buildRequest
import app.dravetra.RetryableRequest
import session.UserSessionManager

/**
 * Loads feeds/bowls from the API.
 */
object FeedLoader {

    /**
     * Loads feeds and calls the listener when done.
     * @param force Flag reported to analytics once the feeds are loaded
     * @param listener Callback invoked after loading succeeds or fails
     */
    fun loadFeeds(force: Boolean, listener: () -> Unit) {
        // Success and failure both end in listener(), so callers can always clear loading state.
        buildRequest(FeedChannelReceiver(force, listener))
    }

    /**
     * Configures the feeds request and its callbacks.
     */
    internal class FeedChannelReceiver(
        private val force: Boolean,
        private val listener: () -> Unit
    ) : (RetryableRequest<ArrayList<BackendBowl>>) -> Unit {

        override fun invoke(request: RetryableRequest<ArrayList<BackendBowl>>) {
            receiveFeeds(request)
        }

        internal fun receiveFeeds(request: RetryableRequest<ArrayList<BackendBowl>>) {
            // The observable is submitted before the handlers are attached; this relies on
            // RetryableRequest not emitting until the handlers are set.
            val observable = ApiProvider.getFishbowlAPI().currentFeeds
            request.submit(observable)
            request.setOnNext(FeedsSuccessHandler(force, listener))
            request.setOnError(FeedsErrorHandler(listener))
        }

        /**
         * Handles successful feed loading.
         */
        internal class FeedsSuccessHandler(
            private val force: Boolean,
            private val listener: () -> Unit
        ) : (ArrayList<BackendBowl>) -> Unit {

            override fun invoke(response: ArrayList<BackendBowl>) {
                onFeedsLoaded(response)
            }

            internal fun onFeedsLoaded(bowls: ArrayList<BackendBowl>) {
                // The user's bowls are replaced before analytics and the listener run, so the
                // listener sees the new list.
                UserSessionManager.getInstance().replaceBowls(bowls)
                AnalyticsManager.getInstance().analyticsTracker.setFeedsLoaded(force)
                listener()
            }
        }

        /**
         * Handles failed feed loading.
         */
        internal class FeedsErrorHandler(
            private val listener: () -> Unit
        ) : (Throwable, FishbowlBackendErrors?) -> Unit {
            /**
             * The error details are ignored; a failure only notifies the listener, leaving the
             * stored bowls as they were.
             */
            override fun invoke(error: Throwable, backendError: FishbowlBackendErrors?) {
                onFeedsError()
            }

            internal fun onFeedsError() {
                listener()
            }
        }
    }
}
