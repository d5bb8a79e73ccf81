package app.ui.chat

import app.base.BaseView
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

/**
 * The paged bowl list of one industry as BowlExplorePresenter drives it.
 */
interface BowlExploreView : BaseView {
    fun appendBowls(bowls: ArrayList<*>)
    fun setEmptyStateVisible(visible: Boolean)
    fun reloadBowls()
    fun removeBowl(bowl: BackendBowl)
    fun clearSearch()
    fun setLoading(loading: Boolean)
}
