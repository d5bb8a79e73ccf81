/*
 * Callbacks a presenter uses to show or hide an action overlay.
 */
package app.ui.callback

import app.ui.base.FragmentHost

interface ActionOverlayView : FragmentHost {
    fun setOverlayVisible(visible: Boolean)
    fun hideOverlay()
}
