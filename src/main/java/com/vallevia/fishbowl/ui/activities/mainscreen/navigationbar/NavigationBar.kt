/*
 * Bottom navigation bar that inflates six tab icon views, wires their clicks to tab selection and
 * shows per-tab badges. Setup and click listeners run each time the view is attached to a window.
 * Selection goes through selectTab, which notifies onTabChanged, forwards the tab to the badge
 * presenter held by the ActivityManager singleton and plays a sound. Highlighting is separate:
 * updateTabSelection must be called to change which icon looks selected. Tab views are looked up
 * by id once and then served from viewCache.
 */
package com.vallevia.fishbowl.ui.activities.mainscreen.navigationbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.CompanySubType
import com.vallevia.fishbowl.ui.toolbars.mainscreen.views.NotificationIconView
import it.sephiroth.android.library.tooltip.Tooltip
import managers.ActivityManager
import navigationbar.NavigationBadgePresenter
import app.prefs.Prefs
import app.support.RemoteConfigKey
import app.support.SoundPlayer
import app.tabs.HomeTab
import app.util.ViewUtils
import app.util.getCurrentUser

class NavigationBar(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    /**
     * Only successful lookups are stored, so an id missing from the layout is searched again on
     * every call.
     */
    private val viewCache = mutableMapOf<Int, NotificationIconView>()
    /**
     * Set by the owner to react to selection; defaults to doing nothing.
     */
    var onTabChanged: (HomeTab) -> Unit = {}

    init {
        // attachToRoot is true, so the layout's children become children of this bar and
        // findViewById can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_bottom_tab_bar, this, true)
    }

    private fun setTabClickListeners() {
        // Each lookup uses !!, so a layout without one of these ids throws here.
        findTabView(ViewIds.tab_feed_icon)!!.setOnClickListener { v -> onFeedClick(v) }
        findTabView(ViewIds.tab_bowls_icon)!!.setOnClickListener { v -> onBowlsClick(v) }
        findTabView(ViewIds.tab_notification_icon)!!.setOnClickListener { v -> onNotificationClick(v) }
        findTabView(ViewIds.tab_company_hub_icon)!!.setOnClickListener { v -> onCompanyHubClick(v) }
        findTabView(ViewIds.tab_company_bowl_icon)!!.setOnClickListener { v -> onCompanyBowlClick(v) }
        findTabView(ViewIds.tab_profile_icon)!!.setOnClickListener { v -> onProfileClick(v) }
    }

    private fun setupTabs() {
        // The company hub may be shown only when the stored remote config value is exactly "0";
        // any other value, including the default used when the key is absent, hides it.
        val isCompanyTabEnabled =
            Prefs.getString(RemoteConfigKey.COMPANIES_TAB_DISABLED.key, "") == "0"
        // A fresh presenter is registered before selectTab runs, so the selection below reaches
        // it.
        ActivityManager.getInstance().setBadgePresenter(NavigationBadgePresenter(this))
        // Every setup resets the selection to the feed with no delay, which also plays the
        // selection sound.
        selectTab(HomeTab.FEED, 0L)
        val user = getCurrentUser()
        findTabView(ViewIds.tab_feed_icon)!!.setLabel(context.getString(R.string.my_feed))
        findTabView(ViewIds.tab_bowls_icon)!!.setLabel(context.getString(R.string.bowls))
        findTabView(ViewIds.tab_notification_icon)!!.setLabel(context.getString(R.string.notification))
        findTabView(ViewIds.tab_company_hub_icon)!!.setLabel(context.getString(R.string.companies))
        findTabView(ViewIds.tab_company_bowl_icon)!!.setLabel(context.getString(R.string.my_company))
        // Visible only with the flag on, a signed-in non-medical user, and a company that is not a
        // school unless the user is a student; for example, a non-student in a school company gets
        // no hub tab.
        findTabView(ViewIds.tab_company_hub_icon)!!.let { tab ->
            ViewUtils.setVisible(
                tab,
                isCompanyTabEnabled && user != null && user.isMedical().not() &&
                    (user.companySubType != CompanySubType.SCHOOL || user.isStudent()),
            )
        }
        findTabView(ViewIds.tab_profile_icon)!!.setLabel(context.getString(R.string.me))
    }

    // Looks up a tab view once and caches it by id
    private fun findTabView(id: Int): NotificationIconView? = viewCache[id] ?: findViewById<NotificationIconView>(id)?.also { viewCache[id] = it }

    /**
     * Any tab other than COMPANY_HUB and PROFILE falls back to the feed icon.
     */
    fun getTabIcon(tab: HomeTab): NotificationIconView? = when (tab) {
        HomeTab.COMPANY_HUB -> findTabView(ViewIds.tab_company_hub_icon)
        HomeTab.PROFILE -> findTabView(ViewIds.tab_profile_icon)
        else -> findTabView(ViewIds.tab_feed_icon)
    }

    /**
     * Attaching again, for example after detachment, repeats setup: the feed is re-selected and a
     * new badge presenter replaces the old one.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupTabs()
        setTabClickListeners()
    }

    fun refreshCompanyHubTab() {
        // Leaves the hub untouched while the company bowl tab is visible; otherwise visibility
        // follows the remote flag alone, without the user checks made in setupTabs.
        if (findTabView(ViewIds.tab_company_bowl_icon)!!.visibility == View.VISIBLE) return

        val isRemoteEnabled =
            Prefs.getString(RemoteConfigKey.COMPANIES_TAB_DISABLED.key, "") == "0"
        findTabView(ViewIds.tab_company_hub_icon)!!.let { tab -> ViewUtils.setVisible(tab, isRemoteEnabled) }
    }

    /**
     * Does not change icon highlighting; delay is only passed on to the badge presenter.
     */
    fun selectTab(tabs: HomeTab, delay: Long) {
        onTabChanged(tabs)
        ActivityManager.getInstance().getBadgePresenter()?.selectTab(tabs, delay)
        SoundPlayer.play(R.raw.selection)
    }

    fun updateTabSelection(tabs: HomeTab) {
        findTabView(ViewIds.tab_feed_icon)!!.setSelectedState(tabs == HomeTab.FEED)
        findTabView(ViewIds.tab_bowls_icon)!!.setSelectedState(tabs == HomeTab.BOWLS)
        findTabView(ViewIds.tab_company_hub_icon)!!.setSelectedState(tabs == HomeTab.COMPANY_HUB)
        findTabView(ViewIds.tab_company_bowl_icon)!!.setSelectedState(tabs == HomeTab.COMPANY_BOWL)
        findTabView(ViewIds.tab_notification_icon)!!.setSelectedState(tabs == HomeTab.NOTIFICATION)
        findTabView(ViewIds.tab_profile_icon)!!.setSelectedState(tabs == HomeTab.PROFILE)
    }

    fun setBowlsNotificationCounter(count: Int) {
        // Zero or negative counts hide the bowls counter.
        if (count > 0) {
            findTabView(ViewIds.tab_bowls_icon)!!.setEmptyNotificationsView(count)
        } else {
            findTabView(ViewIds.tab_bowls_icon)!!.hideNotificationCount()
        }
    }

    fun setMeTabBadge(visible: Boolean) {
        if (visible) {
            findTabView(ViewIds.tab_profile_icon)!!.showEmptyNotifications()
        } else {
            findTabView(ViewIds.tab_profile_icon)!!.hideNotificationCount()
        }
    }

    /** A new session: no tab shows a badge. */
    fun reset() {
        setBowlsNotificationCounter(0)
        setMeTabBadge(false)
        // Also reports a zero count to the badge presenter, if one is registered.
        setNotificationCounter(0)
    }

    /**
     * Before setupTabs registers a presenter the tracking call is skipped, but the icon is still
     * updated.
     */
    fun setNotificationCounter(count: Int) {
        ActivityManager.getInstance().getBadgePresenter()?.trackBadgeCount(count)
        findTabView(ViewIds.tab_notification_icon)!!.setNotificationsNumber(count)
    }

    private fun onFeedClick(view: View) {
        selectTab(HomeTab.FEED, 0L)
    }

    private fun onBowlsClick(view: View) {
        selectTab(HomeTab.BOWLS, 0L)
        findTabView(ViewIds.tab_bowls_icon)!!.hideNotificationCount()
        ActivityManager.getInstance().getBadgePresenter()?.clearBadge(HomeTab.BOWLS.name)
    }

    private fun onNotificationClick(view: View) {
        // The bell click is tracked before selection, then the badge is cleared and a zero count
        // reported.
        ActivityManager.getInstance().getBadgePresenter()?.trackBellClick()
        selectTab(HomeTab.NOTIFICATION, 0L)
        findTabView(ViewIds.tab_notification_icon)!!.hideNotificationCount()
        ActivityManager.getInstance().getBadgePresenter()?.let { badge ->
            badge.clearBadge(HomeTab.NOTIFICATION.name)
            badge.trackBadgeCount(0)
        }
    }

    private fun onCompanyHubClick(view: View) {
        selectTab(HomeTab.COMPANY_HUB, 0L)
        // The tooltip is removed by an id equal to this tab's ordinal.
        Tooltip.remove(context, HomeTab.COMPANY_HUB.ordinal)
    }

    private fun onCompanyBowlClick(view: View) {
        selectTab(HomeTab.COMPANY_BOWL, 0L)
    }

    private fun onProfileClick(view: View) {
        selectTab(HomeTab.PROFILE, 0L)
    }
}
