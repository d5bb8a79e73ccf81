package notifications

import app.tabs.HomeTab

/**
 * The home screen's badge state: the tab the user is on and how many notifications are unread.
 */
class BadgeRepository {

    var selectedTab: HomeTab = HomeTab.FEED
        private set

    var unreadCount: Int = 0

    fun onTabSelected(tab: HomeTab) {
        selectedTab = tab
    }
}
