/*
 * Shows the user's education entries in a vertical list, with an empty placeholder. setEducation
 * sets the shared hasNoEducation flag. That flag drives list visibility and also decides which
 * editor the edit label and placeholder open: AddEducationActivity when empty,
 * EditExperienceActivity otherwise. setPublicProfile should come before both setEducation and
 * attach, since it hides the edit label at attach and suppresses the placeholder when the list is
 * set.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.UserEducation
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import com.vallevia.fishbowl.ui.activities.AddEducationActivity
import com.vallevia.fishbowl.ui.activities.EditExperienceActivity
import app.adapters.UserExperienceAdapter
import app.util.setVisible
import app.navigation.Navigator

class UserEducationView(ctx: Context, attrs: AttributeSet) : RelativeLayout(ctx, attrs) {

    var viewCache: MutableMap<Int, View> = mutableMapOf()

    fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById<View?>(id)?.also { viewCache[id] = it } ?: return null
        }
    }
    val ctx: Context = ctx

    /**
     * Starts false, so a tap before setEducation opens EditExperienceActivity rather than
     * AddEducationActivity.
     */
    private var hasNoEducation: Boolean = false
    private var publicProfile: Boolean = false

    init {
        LayoutInflater.from(ctx).inflate(R.layout.view_user_education, this, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        bindClickListeners()

        (findCachedView(R.id.edit_education_tv) as TextView).setVisible(!publicProfile)
    }

    fun setPublicProfile(publicProfile: Boolean) {
        this.publicProfile = publicProfile
    }

    private fun bindClickListeners() {
        (findCachedView(ViewIds.edit_education_tv) as TextView).setOnClickListener { openEducationEditor() }
        (findCachedView(ViewIds.empty_education_view) as EmptyProfileInfView).setOnClickListener { openEducationEditor() }
    }

    fun setEducation(userEducation: ArrayList<UserEducation>?) {
        // A null list and an empty list are treated the same.
        hasNoEducation = (userEducation == null) || userEducation.isEmpty()
        // A public profile never shows the empty placeholder, even with no education.
        setEmptyStateVisibility(hasNoEducation && !publicProfile)
        setEducationRvVisibility(userEducation)
    }

    private fun setEducationRvVisibility(userEducation: ArrayList<UserEducation>?) {
        (findCachedView(R.id.user_education_rv) as RecyclerView).setVisible(!hasNoEducation) //if there is no education settled then hide this section
        // For a null list the recycler is only hidden and keeps its old adapter. An empty non-null
        // list still gets a new, empty adapter while hidden.
        if (userEducation != null) {
            populateEducation(userEducation)
        }
    }

    private fun populateEducation(userEducation: ArrayList<UserEducation>) {
        // A new adapter is created on every call, so entries from earlier calls are replaced, not
        // appended.
        val adapter = UserExperienceAdapter().apply {
            experiences.addAll(userEducation) //add education data from the user to the adapter
        }
        (findCachedView(ViewIds.user_education_rv) as RecyclerView).apply {
            layoutManager = WrappedLinearLayoutManager(ctx, true)
            this.adapter = adapter
            setHasFixedSize(true)
        }
    }

    /**
     * The choice follows hasNoEducation as of the last setEducation call, not the current list
     * contents.
     */
    private fun openEducationEditor() {
        when {
            hasNoEducation -> Navigator.getInstance().startActivity6(AddEducationActivity::class.java, null)
            else -> {
                val args = Bundle().also {
                    it.putInt("com.vallevia.fishbowl.ui.activities", 1)
                }
                Navigator.getInstance().startActivity6(EditExperienceActivity::class.java, args)
            }
        }
    }

    private fun setEmptyStateVisibility(isVisible: Boolean) {
        (findCachedView(ViewIds.empty_education_view) as EmptyProfileInfView).setVisibilityState(if (isVisible) VISIBLE else GONE)
    }
}
