/*
 * Maps a lock state to a stored view-only flag and opens or closes the locked banner through the
 * navigator's current context, when that context is a ClickListener.
 */
package app.support

import app.navigation.Navigator
import app.ui.chat.ClickListener
import com.vallevia.fishbowl.model.LockState
import app.prefs.Prefs

object LockStateHandler {
    private fun isViewOnlyLockSubType(subType: Int) = when(subType) {
        3, 4, 5, 6, 8 -> true
        else -> false
    }

    private fun clearLockedUserFlags() {
        Prefs.remove("is_view_only_locked_user")
        Prefs.remove("has_full_locked_user_banner_been_shown")
    }

    private fun showLockedBanner() {
        (Navigator.getInstance().context as? ClickListener)?.onPrimaryClick()
    }

    fun hideLockedBanner() {
        (Navigator.getInstance().context as? ClickListener)?.onSecondaryClick()
    }

    /**
     * Returns false only for a null state. Subtypes 3, 4, 5, 6 and 8 mark the user view-only and
     * open the banner if asked; any other subtype closes the banner and removes both stored flags.
     */
    fun applyLockState(lockState: LockState?, autoOpenBanner: Boolean): Boolean {
        if (lockState == null) return false
        val shouldShowViewOnly = isViewOnlyLockSubType(lockState.subType)
        Prefs.putBoolean("is_view_only_locked_user", shouldShowViewOnly)
        if (shouldShowViewOnly && autoOpenBanner) {
            showLockedBanner()
        } else if (!shouldShowViewOnly) {
            refreshLockState()
        }
        return true
    }

    fun refreshLockState() {
        hideLockedBanner()
        clearLockedUserFlags()
    }

    /**
     * The shown flag is recorded only while the view-only flag is set.
     */
    fun markBannerShown() {
        if (Prefs.getBoolean("is_view_only_locked_user", false)) {
            Prefs.putBoolean("has_full_locked_user_banner_been_shown", true)
        }
    }
}
