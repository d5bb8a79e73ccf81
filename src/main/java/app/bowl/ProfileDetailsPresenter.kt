/*
 * Pushes a user's bio, sorted experience and education, social links and dorraVio to a
 * ProfileUpdateListener. A null user yields a null bio, empty lists and null links.
 */
package app.bowl

import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserEducation
import com.vallevia.fishbowl.model.UserOrganization
import com.vallevia.fishbowl.ui.customviews.base.BasePresenter
import java.util.Collections

class ProfileDetailsPresenter(private val view: ProfileUpdateListener) : BasePresenter() {
    fun bindProfile(user: User?, index: Int) {
        view.onItemUpdated(index, user?.userBio)

        // Only an ArrayList is used, and it is sorted in place with UserOrganization as the
        // comparator; any other list type or null becomes an empty list.
        val experienceList = user?.userOrganization as? ArrayList<UserOrganization> ?: ArrayList()

        if (!experienceList.isEmpty()) {
            Collections.sort(experienceList, UserOrganization())
        }
        view.setExperience(experienceList)

        val educationList = user?.userEducations as? ArrayList<UserEducation> ?: ArrayList()

        if (!educationList.isEmpty()) {
            Collections.sort(educationList, UserEducation())
        }
        view.setEducation(educationList)

        view.setSocialNetworks(user?.profileUrl, user?.socialNetworks)

        // Unlike the other fields, dorraVio is passed on only when it is non-empty.
        if (!user?.dorraVio.isNullOrEmpty()) {
            view.setUserDorraVio(user?.dorraVio)
        }
    }
}
