/*
 * Shows the profile "about" section by inflating its own layout and handing the user data to a
 * ProfileDetailsPresenter through loadUser. The presenter reports back through the
 * ProfileUpdateListener callbacks, and each callback forwards its data to one child view found by
 * id through viewCache. A click on the collapse button is passed to collapseListener, and edits of
 * the DorraVio list open the user list in edit mode.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.SocialNetworks
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserEducation
import com.vallevia.fishbowl.model.UserOrganization
import com.vallevia.fishbowl.ui.customviews.base.BaseLinearPresenterView
import app.navigation.Navigator
import app.bowl.ProfileDetailsPresenter
import app.bowl.ProfileUpdateListener
import app.support.StringUtils
import app.types.VerifyMode

class AboutUserView(ctx: Context, attrs: AttributeSet) : BaseLinearPresenterView<ProfileDetailsPresenter>(ctx, attrs), ProfileUpdateListener {

    /**
     * Runs when the collapse button is tapped; while it is null the tap does nothing.
     */
    var collapseListener: (() -> Unit)? = null

    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    init {
        // attachToRoot is true, so the inflated children become children of this view, and
        // findViewById on this view can reach them.
        LayoutInflater.from(ctx).inflate(R.layout.view_about_user, this, true)
    }

    override fun createPresenter(): ProfileDetailsPresenter {
        return ProfileDetailsPresenter(this)
    }

    /**
     * The non-null cast throws if the inflated layout has no collapse_button.
     */
    override fun initView() {
        (findCachedViewById(ViewIds.collapse_button) as ImageView).setOnClickListener { onCollapseClick() }
    }

    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun loadUser(user: User, userId: Int) {
        // If presenter is null the call is silently dropped and nothing is bound.
        presenter?.bindProfile(user, userId)
    }

    private fun onCollapseClick() {
        collapseListener?.invoke()
    }

    /**
     * titleId is a string resource id, resolved with the child view's context.
     */
    override fun onItemUpdated(titleId: Int, about: String?) {
        val view = findCachedViewById(ViewIds.user_about_view) as UserAboutView
        view.setAbout(about)
        view.setTitle(view.context.getString(titleId))
    }

    override fun setEducation(education: ArrayList<UserEducation>?) {
        (findCachedViewById(ViewIds.user_education_view) as UserEducationView).setEducation(education)
    }

    override fun setExperience(experience: ArrayList<UserOrganization>?) {
        (findCachedViewById(ViewIds.user_experience_view) as UserExperienceView).setExperience(experience)
    }

    override fun setUserDorraVio(practices: MutableList<String>?) {
        // A null list returns early and leaves the view's current visibility and contents
        // untouched, so a list shown earlier is not hidden.
        if (practices == null) return
        // The nullable cast means a layout without this view skips the whole block instead of
        // throwing.
        val view = findCachedViewById(ViewIds.practice_areas_view) as DorraVioView?
        if (view != null) {
            view.setVisibility(View.VISIBLE)
            view.onEditClick = EditClickAction
            // The pill colors are copied into a list before the practices are set.
            view.colors = StringUtils.getDorraVioPillsColors().toList()
            view.setDorraVio(practices)
        }
    }

    override fun setSocialNetworks(description: String?, networks: SocialNetworks?) {
        (findCachedViewById(ViewIds.user_contacts_view) as UserContactsView).bindSocialNetworks(description, networks)
    }

    /**
     * A single stateless object serves as the edit callback, so each bind passes the same
     * instance.
     */
    private object EditClickAction : Function0<Unit> {
        override fun invoke() {
            Navigator.getInstance().openUserList(VerifyMode.EDIT, false)
        }
    }
}
