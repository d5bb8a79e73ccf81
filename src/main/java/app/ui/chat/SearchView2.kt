package app.ui.chat

import app.base.BaseView
import app.types.SearchTab as SearchType

interface SearchView2 : BaseView {
    fun setConnected(connected: Boolean)

    /**
     * The count is pushed separately, not derived from the shown list.
     */
    fun setConnectionCount(count:Int)

    fun addConnection(search: SearchType)

    fun removeConnection(search: SearchType)

    fun setConnectionsVisible(visible: Boolean)

    fun showConnections(result: ArrayList<SearchType>, visible: SearchType)

    fun onConnectionsDone()
}
