package views

import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.User

/**
 * The card of the user a direct-message request is for: who they are, how they sign, their points
 * and company logo.
 */
interface ProfileView {
    fun bindUserSign(user: User?, type: SignType?)
    fun bindUser(user: User?)
    fun bindPoints(points: Int)
    fun showCompanyLogo(url: String?)
    fun refreshProfile()
    fun onBackPressed()
}
