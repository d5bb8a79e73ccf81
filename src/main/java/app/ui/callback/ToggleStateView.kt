/*
 * Callbacks that toggle follow and premium visibility, share availability and the blocked state.
 */
package app.ui.callback

import app.ui.base.FragmentHost

interface ToggleStateView : FragmentHost {
    fun setFollowVisible(visible: Boolean)
    fun setShareEnabled(enabled: Boolean)
    fun setBlockedState(blocked: Boolean)
    fun setPremiumVisible(visible: Boolean)
}
