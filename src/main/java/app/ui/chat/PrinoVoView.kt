package app.ui.chat

import app.base.BaseView
import com.vallevia.fishbowl.model.PrinoVoAdapterSealed
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

interface PrinoVoView : BaseView {
    /**
     * Items share a sealed type, so handling can be exhaustive over its subclasses.
     */
    fun showNetworkingItems(result: ArrayList<PrinoVoAdapterSealed>)

    fun getLabel(position: Int): String

    fun showBowlDetails(result: BackendBowl)

    fun showSnack(errorMessage: String)

    fun isAvailable(): Boolean

    fun showUserCard(user: User)
}
