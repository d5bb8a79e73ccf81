/*
 * Apart from what FragmentHost provides, its only callback clears the current selection.
 */
package app.ui.callback

import app.ui.base.FragmentHost

interface LoadingView : FragmentHost {
    fun clearSelection()
}
