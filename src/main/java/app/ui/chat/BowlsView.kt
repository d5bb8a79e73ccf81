/*
 * View contract that shows a list of items and removes one by position.
 */
package app.ui.chat

import app.base.BaseView

interface BowlsView : BaseView {
    fun showItems(result: ArrayList<Any>)

    fun removeItem(position: Int)
}
