package app.ui.chat

import app.base.BaseView
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.ConvoUserModel
import com.vallevia.fishbowl.model.TipModel

interface RoomView2 : BaseView {
    fun setCapacity(capacity: Int)

    fun setJoinable(joinable: Boolean)

    fun onLeave()

    /**
     * Speakers and listeners arrive as separate lists of ConvoUserModel, apart from the room
     * itself.
     */
    fun showRoom(result: SelroVioModel)

    fun showTips(result: ArrayList<TipModel>)

    fun setMuted(isMuted: Boolean)

    fun showSpeakers(result: ArrayList<ConvoUserModel>)

    fun showUser(result: ConvoUserModel)

    fun showListeners(result: ArrayList<ConvoUserModel>)
}
