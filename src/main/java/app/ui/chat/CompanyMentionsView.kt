/*
 * View contract for a company mentions screen: it receives a company, member items, a mention and
 * a bowl, and has Boolean setters for visible, refreshing, animated, pinned, saving, muted, liked
 * and subscribed states. Members arrive typed as SerializableBase, so one list can hold any of its
 * subtypes.
 */
package app.ui.chat

import app.base.BaseView
import app.list.SerializableBase
import com.vallevia.fishbowl.model.Company
import com.vallevia.fishbowl.model.CompanyMentionModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

interface CompanyMentionsView : BaseView {

    fun showCompany(company: Company)
    fun showMembers(items: ArrayList<SerializableBase>)
    fun showMention(mention: CompanyMentionModel)
    fun showBowl(bowl: BackendBowl)
    fun setVisible(visible: Boolean)
    fun setRefreshing(refreshing: Boolean)
    fun setAnimated(animated: Boolean)
    fun setPinned(isPinned: Boolean)
    fun setSaving(isSaving: Boolean)
    fun setMuted(isMuted: Boolean)
    fun setLiked(isLiked: Boolean)
    fun setSubscribed(isSubscribe: Boolean)
}
