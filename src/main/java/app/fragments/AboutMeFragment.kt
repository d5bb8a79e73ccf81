/*
 * Fills a profile's about section (bio, education, experience and contacts) from a
 * ProfileInfoPresenter. onCreateView first reads the user and a public-profile flag from the
 * arguments. onStart then hands the presenter either that user or the current user, and the
 * ProfileEditView setters fill each section. Views are looked up through findCachedView and
 * memoized in viewCache until clearViews empties it.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import android.view.ViewGroup
import android.widget.ImageView
import app.explore.ProfileInfoPresenter
import app.ui.base.AnalyticsFragment
import app.ui.callback.ProfileEditView
import app.util.getCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SocialNetworks
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserEducation
import com.vallevia.fishbowl.model.UserOrganization
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.ui.customviews.UserAboutView
import com.vallevia.fishbowl.ui.customviews.UserContactsView
import com.vallevia.fishbowl.ui.customviews.UserEducationView
import com.vallevia.fishbowl.ui.customviews.UserExperienceView

class AboutMeFragment : AnalyticsFragment<ProfileInfoPresenter, ViewBinding>(), ProfileEditView {

    companion object

    private var user: User? = null
    private var publicProfile: Boolean = false
    /**
     * Views keyed by resource id, filled lazily by findCachedView.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun createTracker(): AnalyticsEvent? = null

    override fun onTrackerReady() {
        viewModel?.onViewShown()
    }

    /**
     * Returns the cached view, or searches the current view tree and caches the result. A miss,
     * including a call before the view exists, returns null and is not cached, so a later call
     * searches again.
     */
    fun findCachedView(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = view?.findViewById(id)
            if (cachedView != null) {
                viewCache[id] = cachedView
            }
        }
        return cachedView
    }

    override fun createViewModel() = ProfileInfoPresenter(this)

    override fun onViewReady() {}

    override fun setBio(bio: String?) {
        (findCachedView(R.id.userAboutView) as UserAboutView).setPublicProfile(publicProfile)
        // The owner's profile always binds, even a null bio. A public profile binds only non-empty
        // text: publicProfile true with bio "" hides the view, while publicProfile false with bio
        // null calls setAbout(null).
        if (!publicProfile || (bio != null && bio.isNotEmpty())) {
            (findCachedView(R.id.userAboutView) as UserAboutView).setAbout(bio)
        } else {
            (findCachedView(R.id.userAboutView) as UserAboutView).visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (arguments != null) {
            // The safe cast leaves user null if the extra is missing or not a User, and the flag
            // defaults to false.
            this.user = arguments!!.getSerializable(
                "com.vallevia.fishbowl.ui.fragments.extra_user"
            ) as? User
            this.publicProfile = arguments!!.getBoolean("com.vallevia.fishbowl.ui.fragments.is_public_profile", false)
        }

        // Inflate the layout for this fragment (createBinding)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewBinding {
        val root = inflater.inflate(R.layout.fragment_about_me, container, false)
        // ViewBinding has the single method getRoot, so this lambda becomes a binding that just
        // returns the inflated root.
        return ViewBinding { root }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, after onCreateView has set the flag. A public profile passes the
        // argument user, which may be null.
        viewModel?.bindUser(if (publicProfile) user else getCurrentUser())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findCachedView(R.id.public_profile_iv) as ImageView).setVisibility(View.GONE)
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun setEducation(educationItems: ArrayList<UserEducation>?) {
        (findCachedView(R.id.userEducationView) as UserEducationView).setPublicProfile(
            publicProfile
        )
        // Same rule as setBio: a null or empty list is still bound for the owner but hides the
        // section on a public profile.
        if (!publicProfile || (educationItems != null && !educationItems.isEmpty())) {
            (findCachedView(R.id.userEducationView) as UserEducationView).setEducation(
                educationItems
            )
        } else {
            (findCachedView(R.id.userEducationView) as UserEducationView).visibility = View.GONE
        }
    }

    override fun setExperience(userOrganizations: ArrayList<UserOrganization>?) {
        (findCachedView(R.id.userExperienceView) as UserExperienceView).setPublicProfile(
            publicProfile
        )
        if (!publicProfile || (userOrganizations != null && !userOrganizations.isEmpty())) {
            (findCachedView(R.id.userExperienceView) as UserExperienceView).setExperience(
                userOrganizations
            )
        } else {
            (findCachedView(R.id.userExperienceView) as UserExperienceView).visibility = View.GONE
        }
    }

    override fun addSocialNetwork(phone: String?, socialNetworks: SocialNetworks?) {
        (findCachedView(R.id.user_contacts_view) as UserContactsView).setPublicProfile(
            publicProfile
        )
        // This depends only on the flag, so a public profile hides contacts whatever phone and
        // socialNetworks hold.
        if (!publicProfile) {
            (findCachedView(R.id.user_contacts_view) as UserContactsView).bindSocialNetworks(
                phone,
                socialNetworks
            )
        } else {
            (findCachedView(R.id.user_contacts_view) as UserContactsView).visibility = View.GONE
        }
    }
}
