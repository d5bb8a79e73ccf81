/*
 * A single callback that turns selection on or off for the screen.
 */
package app.ui.callback

import app.ui.base.FragmentHost

interface SelectionView : FragmentHost {
    fun setSelectionEnabled(enabled: Boolean)
}
