/*
 * Defines the home screen tabs, each pairing a drawable resource and an analytics event with the
 * fragment it shows. Each constant overrides the abstract fragment getter, so every read of
 * fragment builds a new fragment. A caller that needs the same fragment again must keep the first
 * one.
 */
package app.tabs

import app.fragments.BowlDetailFragment
import app.fragments.BowlsFragment
import app.fragments.CompanySearchFragment
import app.fragments.MainFeedFragment
import app.fragments.NotificationsFragment
import app.fragments.ProfileFragment
import app.ui.base.BaseFragment
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent

/**
 * Declaration order fixes the ordinals, from FEED at 0 to PROFILE at 5.
 */
enum class HomeTab(val drawable: Int, val analytics: AnalyticsEvent) {
    FEED(R.drawable.feed_state, AnalyticsEvent.FEED) {
        override val fragment: BaseFragment<*, *> get() = MainFeedFragment()
    },
    BOWLS(R.drawable.bowls_src_state, AnalyticsEvent.BOWL_LIST) {
        override val fragment: BaseFragment<*, *> get() = BowlsFragment()
    },
    COMPANY_HUB(R.drawable.company_state, AnalyticsEvent.COMPANY_LIST) {
        override val fragment: BaseFragment<*, *> get() = CompanySearchFragment()
    },
    COMPANY_BOWL(R.drawable.company_bowl_state, AnalyticsEvent.COMPANY_BOWL_TAB) {
        override val fragment: BaseFragment<*, *> get() = BowlDetailFragment()
    },
    NOTIFICATION(R.drawable.notification_state, AnalyticsEvent.NOTIFICATIONS) {
        override val fragment: BaseFragment<*, *> get() = NotificationsFragment()
    },
    PROFILE(R.drawable.profile_state, AnalyticsEvent.PROFILE_PAGE) {
        override val fragment: BaseFragment<*, *> get() = ProfileFragment()
    };

    // A new fragment instance is created on every access
    abstract val fragment: BaseFragment<*, *>
}
