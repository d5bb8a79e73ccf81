/*
 * Keeps per-tab notification badge counts in CacheStore and forwards tab selection to the
 * navigation bar. Each NavigationBarModel entry is matched by title and stores a total badgeCount
 * and a position marking how much has been seen. Every read or write goes through loadBadges and
 * saveBadges, so nothing is held in memory. Tab selection runs now or after a delay and also
 * notifies the badge repository; two methods send analytics.
 */
package navigationbar

import app.support.TickTimer
import app.tabs.HomeTab
import app.util.toLowerEnglish
import com.vallevia.fishbowl.dataLayer.realm.NavigationBarModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsManager
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.ui.activities.mainscreen.navigationbar.NavigationBar
import managers.ActivityManager
import java.lang.ref.WeakReference
import java.util.Locale
import storage.CacheStore
import app.numbers.RandomUtils
import app.tracking.base.AnalyticsEvent

class NavigationBadgePresenter(view: NavigationBar) {

    /**
     * Held weakly so the presenter does not keep the view alive; once the view is collected, tab
     * updates skip the bar.
     */
    private val barRef = WeakReference(view)

    /**
     * Returns an empty list when nothing is stored under the key.
     */
    private fun loadBadges() = CacheStore.getList("navigatiom_bar_badges", NavigationBarModel::class.java)?.toCollection(ArrayList()) ?: arrayListOf()

    private fun saveBadges(model: NavigationBarModel?) {
            if (model == null) return
            val currentList = loadBadges()
            // an existing entry with the same title is replaced by the new one
            val index = currentList.indexOfFirst { it.title == model.title }
            if (index != -1) currentList.removeAt(index)
            // The updated entry is appended at the end, so list order follows the latest update.
            currentList.add(model)
            CacheStore.putList("navigatiom_bar_badges", currentList)
    }

    fun getBadgeCount(total: Boolean, name: String): Int
    {
        loadBadges().forEach {
            // The unseen count is badgeCount minus position, so 7 and 5 give 2. An unknown name
            // gives 0.
            if (it.title == name) return if (total)  it.badgeCount else it.badgeCount - it.position
        }
        return  0
    }

    fun updateBadge(name : String, count : Int) : NavigationBadgePresenter {
        val origin = loadBadges().findLast { item -> item.title == name }
        val model   =  if (origin == null) {
                            // A title not yet stored gets a new model built from 0, count and
                            // name.
                            NavigationBarModel(0, count, name)
                        } else {
                            // a seen position beyond the new count is reset to the count
                            if (count - origin.position < 0 ) {
                                origin.position  = count
                            }
                            origin.badgeCount = count
                            origin
                       }
        saveBadges(model)
        return this
    }

    fun trackBellClick() {
        AnalyticsEvent().apply {
            builder().putString(AnalyticsProperty.CLICK_TYPE, "IN_APP_NOTIFICATION_BELL".lowercase(Locale.ENGLISH))
            track("CLICK".toLowerEnglish())
        }
    }

    fun trackBadgeCount(badgeCount: Int) {
        AnalyticsManager.getInstance().eventProperties.trackNotificationBadgeCount(
            RandomUtils.limit(
                badgeCount,
                10
            )
        )
    }

    fun clearBadge(name: String) {
        loadBadges().forEach { item ->
            if (item.title == name) {
                // Setting position equal to badgeCount makes the unseen count 0 while the total
                // stays.
                item.position = item.badgeCount
                // Each save reloads the list from the cache and replaces the entry by title.
                saveBadges(item)
            }
        }
    }

    private fun scheduleTabSelection(tab: HomeTab, delay: Long) {
        TickTimer({
            notifyTabSelected(tab)
        }, delay, 100).apply {  start() }
    }

    private fun notifyTabSelected(tab: HomeTab) {
        barRef.get()?.updateTabSelection(tab)
        // badgeRepository may be null, in which case only the bar is updated.
        ActivityManager.getInstance().badgeRepository?.onTabSelected(tab)
    }

    fun selectTab(tab: HomeTab, delay: Long = 0) {
        // A positive delay hands the call to a started TickTimer; zero or negative runs it now.
        if (delay > 0) {
            scheduleTabSelection(tab, delay)
        } else {
            notifyTabSelected(tab)
        }
    }
}
