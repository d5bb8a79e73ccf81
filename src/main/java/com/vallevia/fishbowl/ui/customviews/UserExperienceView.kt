package com.vallevia.fishbowl.ui.customviews

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.UserExperienceAdapter
import app.navigation.Navigator
import app.util.ViewUtils
import app.util.getCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserOrganization
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import com.vallevia.fishbowl.ui.activities.AddExperienceActivity
import com.vallevia.fishbowl.ui.activities.EditExperienceActivity

/**
 * Shows the user's work experiences, or an empty state, plus "add" and "edit" controls. Call
 * setPublicProfile before setExperience and before attaching, because both read the flag.
 */
class UserExperienceView : RelativeLayout {

    /**
     * Whether the view is displayed
     * from some public profile.
     */
    private var publicProfile: Boolean = false

    /**
     * Method for getting this view's [Context].
     */
    val ctx: Context
        get() = this.appContext

    /**
     * Id to [View] mapping of all views that exist within this view.
     */
    @JvmField
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Flag indicating that there is currently no experience supplied for
     * this view.
     */
    private var noExperience: Boolean = false

    /**
     * This view's [Context].
     */
    private val appContext: Context

    /**
     * Only the (Context, AttributeSet) constructor exists, so the view is built from XML. The
     * layout is attached to this view, so its children are found with findViewById.
     */
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        this.appContext = ctx

        LayoutInflater.from(ctx)
            .inflate(R.layout.view_user_experience, this, true)
    }

    /**
     * Method for finding an cached version of an nested child [View].
     *
     * @return Cached [View].
     */
    fun findCachedView(viewId: Int): View? {
        // Only found views are cached. An id that is not in the layout is looked up again on every
        // call and returns null.
        var view: View? = this.viewCache[viewId]
        if (view == null) {
            view = this.findViewById<View>(viewId)
            if (view != null) {
                this.viewCache[viewId] = view
            }
        }

        return view
    }

    /**
     * Visibility here depends on publicProfile as it stands at attach time. Listeners are bound
     * again on each attach, replacing the earlier ones.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Setup click listeners
        bindClickListeners()

        // Update visibility of the "edit experience" view
        (this.findCachedView(ViewIds.edit_experience_tv) as TextView).also { edit_experience_tv ->
            val should_be_visible: Boolean = !this.publicProfile

            ViewUtils.setVisible(edit_experience_tv, should_be_visible)
        }

        // Update visibility of the "have anything else to add" sentence
        this.setAnythingElseVisible(!this.publicProfile && !this.noExperience)
    }

    /**
     * Binds all click listeners for this [View].
     */
    private fun bindClickListeners() {
        // Each cast throws if the layout lacks the id or holds another view type.
        this.apply {

            // "+ Add Experience" button
            (this.findCachedView(ViewIds.anything_else_iv) as ImageView).also { add_exp_button_iv ->
                add_exp_button_iv.setOnClickListener { v ->
                    this.onAddExperienceClick(v)
                }
            }

            // "Add Experience" textview
            (this.findCachedView(ViewIds.anything_else_tv) as TextView).also { add_exp_tv ->
                add_exp_tv.setOnClickListener { v ->
                    this.onAddExperienceTextClick(v)
                }
            }

            // Info view
            (this.findCachedView(ViewIds.experience_empty_view) as EmptyProfileInfView).also { info_view ->
                info_view.setOnClickListener { v ->
                    this.onEditExperienceClick(v)
                }
            }

            // "Edit Experience" textview
            (this.findCachedView(ViewIds.edit_experience_tv) as TextView).also { edit_experience_tv ->
                edit_experience_tv.setOnClickListener { v ->
                    this.onEditExperienceTextClick(v)
                }
            }
        }
    }

    /**
     * Called when this [View]'s "+ add experience" icon has been tapped.
     */
    private fun onAddExperienceClick(view: View) {
        this.openExperienceScreen(true)
    }

    /**
     * Called when this [View]'s "add experience" [TextView] has been tapped.
     */
    private fun onAddExperienceTextClick(view: View) {
        this.openExperienceScreen(true)
    }

    /**
     * Called when this [View]'s "empty-state-that-also-functions-as-button-for-some-reason" [View]
     * has been tapped.
     */
    private fun onEditExperienceClick(view: View) {
        this.openExperienceScreen(false)
    }

    /**
     * Called when this [View]'s "edit experience" [TextView] has been tapped.
     */
    private fun onEditExperienceTextClick(view: View) {
        this.openExperienceScreen(false)
    }

    /**
     * Toggles the visibility of this view's "you have any other experience to add" "sentence", together with
     * the "+ Add Experience" [ImageView].
     *
     * @param visible Flag indicating whether the stated contents should be set to visible or not.
     */
    private fun setAnythingElseVisible(visible: Boolean) {
        // "+ Add Experience" icon
        ViewUtils.setVisible(this.findCachedView(ViewIds.anything_else_iv) as ImageView, visible)

        // "Add Experience" textview
        ViewUtils.setVisible(this.findCachedView(ViewIds.anything_else_tv) as TextView, visible)
    }

    /**
     * Toggles the visibility of the empty state [View]. This view is shown when
     * the user has not yet added any experiences whatsoever.
     *
     * @param visible Flag indicating whether the view should be displayed or not.
     */
    private fun setEmptyStateVisibility(visible: Boolean) {
        (this.findCachedView(ViewIds.experience_empty_view) as EmptyProfileInfView)
            .also { info_view ->
                val desired_visibility_state: Int = if (visible) {
                    View.VISIBLE

                } else {
                    View.GONE
                }

                // The empty view takes an Int visibility state rather than a Boolean.
                info_view.setVisibilityState(desired_visibility_state)
            }
    }

    /**
     * Sets the visibility of this [View]'s experience [RecyclerView].
     *
     * @param experience_list Experience that has been added and is eligible to be displayed
     * in this view. If experience_list is set to null, the view will be hidden.
     */
    private fun setExperienceRvVisibility(experience_list: ArrayList<UserOrganization>?) {
        (this.findCachedView(ViewIds.user_experience_rv) as RecyclerView)
            .also { recycler_view ->
                val visibility: Int = if (experience_list?.isNotEmpty() == true) {
                    View.VISIBLE

                } else {
                    View.GONE
                }

                // The list shows only when it is non-empty. A non-null empty list still gets an
                // empty adapter, while null leaves the old adapter in place.
                ViewUtils.setVisible(recycler_view, (visibility == View.VISIBLE))

                if (experience_list != null) {
                    this.populateExperiences(experience_list)
                }
            }
    }

    /**
     * Updates this [View]'s text content designed for the empty experience state.
     */
    private fun setEmptyStateText(company: String) {
        (this.findCachedView(ViewIds.experience_empty_view) as EmptyProfileInfView)
            .also { infoView ->
                val text_content: String =
                    this.context.getString(R.string.what_was_your_path, company)

                infoView.setTitle(text_content)
            }
    }

    /**
     * Populates this [View]'s [RecyclerView] with the user's relevant work experiences.
     *
     * @param experiences List containing the user's added work experiences.
     */
    private fun populateExperiences(experiences: ArrayList<UserOrganization>) {
        // Every call builds a new adapter with copies of the list's entries, replacing the
        // previous adapter.
        val adpt: UserExperienceAdapter = UserExperienceAdapter().also { a ->
            a.experiences.addAll(experiences)
        }

        (this.findCachedView(ViewIds.user_experience_rv) as RecyclerView)
            .also { recycler_view ->
                recycler_view.layoutManager = WrappedLinearLayoutManager(this.appContext, true)
                recycler_view.adapter = adpt
                // This assumes the item count changing does not resize the RecyclerView.
                recycler_view.setHasFixedSize(true)
            }
    }

    /**
     * Method for opening up the experience screen or the first instance where the user
     * may add an experience.
     */
    private fun openExperienceScreen(addExperience: Boolean) {
        // Check if we may proceed
        if (this.publicProfile) {
            // Public profiles never navigate, whichever control was tapped.
            return
        }

        // With no experience, even the edit taps open the add screen, because there is nothing to
        // edit.
        val intentClss: Class<out Activity> =
            if (this.noExperience || addExperience) {
                AddExperienceActivity::class.java

            } else {
                EditExperienceActivity::class.java
            }

        //Launch the Screen.
        Navigator.getInstance().startActivity6(intentClss, null)

    }

    /**
     * Supplies the current [UserExperienceView] with this user's work experiences.
     *
     * @param experiences List with the user's previous company experiences.
     */
    fun setExperience(experiences: ArrayList<UserOrganization>?) {
        // Flag whether the user has not yet set any experience
        this.noExperience = experiences.isNullOrEmpty()

        // Toggle the empty state visibility
        this.setEmptyStateVisibility((experiences?.size ?: 0) <= 1 && !this.publicProfile)

        // Toggle the recycler view's visibility
        this.setExperienceRvVisibility(experiences)

        // Toggle visibility of stuff that should only be displayed when user experience is supplied
        var anything_else_visible: Boolean = !this.publicProfile   // "Anything else"-sentence is not visible when view is publicly supplied

        // The "anything else" controls stay hidden with no experiences even on the user's own
        // profile. With one experience, they show alongside the empty state, which is visible for
        // sizes 0 and 1.
        if ((experiences.isNullOrEmpty())) {
            anything_else_visible = false
        }

        this.setAnythingElseVisible(anything_else_visible)

        // Update the text for the empty state
        val current_user: User? = getCurrentUser()

        // With no current user or no company name, the title is formatted with an empty string.
        this.setEmptyStateText(current_user?.companyDisplayName ?: "")
    }

    /**
     * The flag is only stored. It takes effect on the next attach, setExperience call or click.
     */
    fun setPublicProfile(publicProfile: Boolean) {
        this.publicProfile = publicProfile
    }
}
