/*
 * Callbacks that move a pager's selected tab and its scroll position.
 */
package app.ui.callback

import app.ui.base.FragmentHost

interface PagerView : FragmentHost {
    fun setTabPosition(position: Int)
    fun scrollToPosition(position: Int)
}
