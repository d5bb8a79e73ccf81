/*
 * Supplies a PageChangeListener that ignores every page change.
 */
package app.support

import app.pagination2.PageChangeListener

class EmptyPageListener : PageChangeListener {
    override fun onPageChanged(page: Int) {}
}
