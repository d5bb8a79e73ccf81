/*
 * Callbacks that set the subscription state, mute availability and verified badge visibility.
 */
package app.ui.callback

import app.ui.base.FragmentHost

interface SubscriptionView : FragmentHost {
    fun setSubscribed(subscribed: Boolean)
    fun setMuteEnabled(enabled: Boolean)
    fun setVerifiedVisible(visible: Boolean)
}
