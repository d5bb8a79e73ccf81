/*
 * Shows the user's experience or education entries as a list, and lets them open a screen to add a
 * new one. onCreate reads the entry type from the intent. onStart asks the presenter to load
 * entries for that type, and the presenter reports back through showTitle and showExperiences. The
 * add menu action picks its target screen from the same type.
 */
package com.vallevia.fishbowl.ui.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.adapters.UserExperienceAdapter
import app.base.BaseActivity
import app.databinding.EditExperienceActivityBinding
import app.navigation.Navigator
import app.presenters.ExperienceEducationPresenter
import views.ExperienceEducationView as EditExperienceView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BaseUserExperience
import com.vallevia.fishbowl.model.defmodels.UserInformationType
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import app.prefs.Prefs
import java.util.ArrayList

class EditExperienceActivity : BaseActivity<ExperienceEducationPresenter, EditExperienceActivityBinding>(), EditExperienceView {

    /**
     * Entry type from the launching intent, or 0 when the extra is missing; both onStart and the
     * add action read it.
     */
    private var experienceType: Int = 0

    override fun createPresenter(): ExperienceEducationPresenter {
        return ExperienceEducationPresenter(this)
    }

    override fun createBinding(): EditExperienceActivityBinding {
        return EditExperienceActivityBinding.inflate(layoutInflater)
    }

    override fun showTitle(title: String) {
        setCustomTitle(title, 0f, 20f)
    }

    /**
     * Builds a fresh adapter on each call, so every reload replaces the list rather than adding to
     * it.
     */
    override fun <T : BaseUserExperience> showExperiences(baseExperience: ArrayList<T>) {
        val myExperiencesAdapter = UserExperienceAdapter()
        myExperiencesAdapter.showDivider = false
        myExperiencesAdapter.experiences.addAll(baseExperience)

        binding.experienceList.apply {
            layoutManager = WrappedLinearLayoutManager(context)
            adapter = myExperiencesAdapter
            setHasFixedSize(true)
            // The cache size equals the entry count, so with 5 entries, 5 row views stay cached
            // instead of being rebound.
            setItemViewCacheSize(baseExperience.size)
            OverScrollDecoratorHelper.setUpOverScroll(this, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        experienceType = intent.getIntExtra("com.vallevia.fishbowl.ui.activities", 0)
        when (experienceType) {
            0, 1 -> {
                // Only types 0 and 1 write this preference; type 1, for example, stores 4 under
                // the key "UserInformationType-1".
                Prefs.putInt(UserInformationType::class.java.simpleName + "-" + experienceType, 4)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.add_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            R.id.add_menu -> {
                // Type 0 adds an experience entry, any other type an education entry
                val nextActivity = if(experienceType == 0) {
                    AddExperienceActivity::class.java
                } else {
                    AddEducationActivity::class.java
                }
                Navigator.getInstance().startActivity6(nextActivity, null)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Loading here rather than in onCreate refreshes the list each time the activity becomes
        // visible again, such as after returning from an add screen.
        presenter.populateEntries(experienceType)
    }

    companion object
}
