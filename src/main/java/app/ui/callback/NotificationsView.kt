package app.ui.callback

import com.vallevia.fishbowl.model.Notification

import java.util.ArrayList

import app.ui.base.FragmentHost
import app.base.BaseView

/**
 * Empty state has its own call, separate from passing an empty list to setNotifications.
 */
interface NotificationsView : FragmentHost {
    fun clearNotifications()
    fun setRefreshing(refreshing: Boolean)
    fun setBadgeCount(count: Int)
    fun showNotificationsEmpty()
    fun setNotifications(notifications: ArrayList<Notification>)

    /** The locked-user sheet belongs to the screen that hosts the list. */
    fun toggleLockedUserSheet(show: Boolean) {
        (getHostActivity() as? BaseView)?.toggleLockedUserSheet(show)
    }
}
