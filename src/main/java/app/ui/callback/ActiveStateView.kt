/*
 * Callbacks that set a screen's active and open flags independently.
 */
package app.ui.callback

import app.ui.base.FragmentHost

interface ActiveStateView : FragmentHost {
    fun setActive(active: Boolean)
    fun setOpen(open: Boolean)
}
