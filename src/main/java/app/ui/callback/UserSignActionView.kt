/*
 * Callbacks for signing users and posts: showing or hiding the sign sheet and list, reflecting a
 * signed user, and binding a bowl post by position.
 */
package app.ui.callback

import com.vallevia.fishbowl.model.PostSign
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

import app.ui.base.FragmentHost

interface UserSignActionView : FragmentHost {
    fun hideSignSheet()
    fun setSignedUser(user: User?, signType: SignType?)
    fun showSignList()
    fun showUserSign(user: User?, signType: SignType?)
    fun showPostSign(user: User?, postSign: PostSign?)
    /** Empties the composer once its message is sent. */
    fun clearComposer()
    /**
     * The bowl and the item may both be null, but the position may not.
     */
    fun bindBowlPost(bowl: BackendBowl?, item: ViewHolderModel?, position: Int)
}
