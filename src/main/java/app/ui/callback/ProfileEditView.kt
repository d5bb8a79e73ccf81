/*
 * Callbacks that fill a profile editor's bio, education and experience lists and add social
 * network links; every argument is nullable, so implementations must handle null.
 */
package app.ui.callback

import app.ui.base.FragmentHost
import com.vallevia.fishbowl.model.SocialNetworks
import com.vallevia.fishbowl.model.UserEducation
import com.vallevia.fishbowl.model.UserOrganization

import java.util.ArrayList

interface ProfileEditView : FragmentHost {
    fun setBio(bio: String?)
    fun setEducation(educations: ArrayList<UserEducation>?)
    fun setExperience(experiences: ArrayList<UserOrganization>?)
    fun addSocialNetwork(url: String?, network: SocialNetworks?)
}
