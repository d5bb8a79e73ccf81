/*
 * Callback contract for handing profile sections to an implementer: one item by index, social
 * links for a user id, education, experience and a list of strings. Every argument except the
 * index may be null.
 */
package app.bowl

import com.vallevia.fishbowl.model.SocialNetworks
import com.vallevia.fishbowl.model.UserEducation
import com.vallevia.fishbowl.model.UserOrganization

interface ProfileUpdateListener {
    fun onItemUpdated(index: Int, item: String?)
    fun setSocialNetworks(userId: String?, socialNetworks: SocialNetworks?)
    fun setEducation(education: ArrayList<UserEducation>?)
    fun setExperience(experience: ArrayList<UserOrganization>?)
    fun setUserDorraVio(dorraVio: MutableList<String>?)
}
