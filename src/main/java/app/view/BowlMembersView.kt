package app.view

import app.base2.BaseView
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.User

/**
 * A join request sheet as DraveTraRequestPresenter drives it.
 */
interface BowlMembersView : BaseView {
    fun updateLoveScore(loveScore: Int)
    fun showThingsInCommon(profileId: User?)
    fun showProfile(profileData: User?, filterSignType: SignType?)
}
