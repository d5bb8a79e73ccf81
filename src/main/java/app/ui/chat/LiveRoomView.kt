/*
 * View contract a presenter drives for a live room screen. It covers room details and capacity,
 * the speakers, the listeners and the current user, and tips. It also covers mute, raise-hand,
 * role and join controls, and a leave hook.
 */
package app.ui.chat

import app.base.BaseView
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.ConvoUserModel
import com.vallevia.fishbowl.model.TipModel

interface LiveRoomView : BaseView {
    fun setCapacity(capacity: Int)

    fun setJoinable(joinable: Boolean)

    fun onLeave()

    fun showRoom(result: SelroVioModel)

    fun showTips(result: ArrayList<TipModel>)

    fun setMuted(isMuted: Boolean)

    /**
     * Speakers, listeners and the user each have both a show method and an update method, and each
     * pair takes the same types.
     */
    fun showSpeakers(result: ArrayList<ConvoUserModel>)

    fun showUser(result: ConvoUserModel)

    fun showListeners(result: ArrayList<ConvoUserModel>)

    // The live room screen's own updates, which its presenter makes
    fun updateRoleButtons(role: Int)

    fun setRaiseHandActivated(activated: Boolean)

    fun updateMuteButton()

    fun bindRoom(roomModel: SelroVioModel)

    fun setTipsVisible(visible: Boolean)

    fun updateListeners(listeners: ArrayList<ConvoUserModel>)

    fun updateSpeakers(speakers: ArrayList<ConvoUserModel>)

    fun updateUser(updateUserModel: ConvoUserModel)
}
