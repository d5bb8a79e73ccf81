/*
 * Fills a profile edit view from a User: the bio, then the sorted experience, the sorted education
 * and the social networks, in that order.
 */
package app.explore

import app.postfeed.BasePresenter
import app.ui.callback.ProfileEditView
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserEducation
import com.vallevia.fishbowl.model.UserOrganization
import java.util.Collections

class ProfileInfoPresenter(private val view: ProfileEditView) : BasePresenter(view) {

    override fun onStart2() {
    }

    fun onViewShown() {

    }

    fun bindUser(user: User?) {
        view.setBio(user?.userBio)

        // Experience
        var experience = user?.userOrganization as? ArrayList<UserOrganization> ?: ArrayList()
        // A null user, a null list or a list that isn't an ArrayList yields an empty list.
        // Otherwise the user's own list is sorted in place, with a new UserOrganization instance
        // as the Comparator.
        if (experience.isNotEmpty()) Collections.sort(experience, UserOrganization())
        view.setExperience(experience)

        // Education
        var education = user?.userEducations as? ArrayList<UserEducation> ?: ArrayList()
        // Education follows the same path, with a UserEducation instance as the Comparator.
        if (education.isNotEmpty()) Collections.sort(education, UserEducation())
        view.setEducation(education)

        // Social Networks
        view.addSocialNetwork(user?.profileUrl, user?.socialNetworks)
    }
}
