/*
 * Keeps sweepstakes UI state in Prefs: the home popup flags, the tooltip flag, and last-shown
 * times for two banners limited by a shared cooldown. Banner checks, popup checks and popup writes
 * first require the remote-config sweepstakes state to equal 0. publishContestState posts a live
 * or off event on the bus, and when the contest is off it also removes all five keys.
 */
package app.support

import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.prefs.Prefs

object SweepstakesManager {
    private const val KEY_COMPANY_BOWL_BANNER_LAST_SHOWN = "sweepstakes_company_bowl_banner_last_shown"
    private const val KEY_CONSOLIDATED_BANNER_LAST_SHOWN = "sweepstakes_consolidated_feed_banner_last_shown"
    private const val KEY_HOME_POPUP_SHOWN = "sweepstakes_home_popup_shown"
    private const val KEY_HOME_POPUP_SHOW_NEXT = "sweepstakes_home_popup_show_next"
    private const val KEY_TOOLTIP_SHOW = "show_sweepstakes_tooltip"

    fun clearSweepstakesFlags() {
        Prefs.remove(KEY_HOME_POPUP_SHOWN)
        Prefs.remove(KEY_HOME_POPUP_SHOW_NEXT)
        Prefs.remove(KEY_TOOLTIP_SHOW)
        Prefs.remove(KEY_CONSOLIDATED_BANNER_LAST_SHOWN)
        Prefs.remove(KEY_COMPANY_BOWL_BANNER_LAST_SHOWN)
    }

    fun isSweepstakesActive(): Boolean =
        Prefs.getInt(RemoteConfigKey.SWEEPSTAKES_STATE.key, 3) == 0

    private fun isCooldownElapsed(key: String): Boolean {
        if (!isSweepstakesActive()) return false
        val now = System.currentTimeMillis()
        val cooldown = StringUtils.getBannerCooldownMillis()
        // The default of now minus cooldown makes a never-shown banner due at once. With a
        // cooldown of 3600000 ms and a banner shown at time t, it is due again once now is at
        // least t plus 3600000.
        return now - Prefs.getLong(key, now - cooldown) >= cooldown
    }

    private fun recordShown(key: String) {
        Prefs.putLong(key, System.currentTimeMillis())
    }

    fun isHomePopupShowNext(): Boolean =
        Prefs.getBoolean(KEY_HOME_POPUP_SHOW_NEXT, false)

    fun setHomePopupShowNext(show: Boolean) {
        // While the contest is inactive the flag is left as it was.
        if (isSweepstakesActive()) {
            Prefs.putBoolean(KEY_HOME_POPUP_SHOW_NEXT, show)
        }
    }

    fun shouldShowHomePopup(): Boolean =
        isSweepstakesActive() && !Prefs.getBoolean(KEY_HOME_POPUP_SHOWN, false)

    fun isConsolidatedBannerDue(): Boolean =
        isCooldownElapsed(KEY_CONSOLIDATED_BANNER_LAST_SHOWN)

    fun markConsolidatedBannerShown() {
        recordShown(KEY_CONSOLIDATED_BANNER_LAST_SHOWN)
    }

    fun isCompanyBowlBannerDue(): Boolean =
        isCooldownElapsed(KEY_COMPANY_BOWL_BANNER_LAST_SHOWN)

    fun markCompanyBowlBannerShown() {
        recordShown(KEY_COMPANY_BOWL_BANNER_LAST_SHOWN)
    }

    fun publishContestState() {
        if (isSweepstakesActive()) {
            EventBus.getInstance().post(BusEvent(EventType.SWEEPSTAKES_CONTEST_LIVE))
        } else {
            EventBus.getInstance().post(BusEvent(EventType.SWEEPSTAKES_CONTEST_OFF))
            clearSweepstakesFlags()
        }
    }
}
