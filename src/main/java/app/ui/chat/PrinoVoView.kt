package app.ui.chat

import app.base.BaseView
import com.vallevia.fishbowl.model.PrinoVoAdapterSealed
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

/**
 * The swiped list of networking users (ExplorePeopleSwipeActivity) as PrinoVoPresenter drives it.
 */
interface PrinoVoView : BaseView {
    /**
     * Items share a sealed type, so handling can be exhaustive over its subclasses.
     */
    fun setUsers(users: ArrayList<PrinoVoAdapterSealed>)

    /** The bowl name of the item at a position, "" past the end. */
    fun getBowlNameAt(index: Int): String

    fun updateBowl(bowl: BackendBowl)

    fun setBowlName(bowlName: String)

    /** True while the list was not seeded from the cache, so pages are loaded from the server. */
    fun isEmpty(): Boolean

    fun scrollToUser(user: User)
}
