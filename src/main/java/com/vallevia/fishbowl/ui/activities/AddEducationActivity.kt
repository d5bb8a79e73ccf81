/*
 * Edit form for one education entry, where the views themselves are the form's state; only the
 * entry id and the school icon url are kept beside them. onCreate hands the extra's entry to the
 * presenter, which fills the views. The school, degree and field rows each open the presenter's
 * editor, and an OK result with request code 1200 goes back to the presenter through
 * fillExperience. Opening an editor, deleting and saving each send a UserExperienceRequest rebuilt
 * from what the views show at that moment. Both date rows share one month-and-year picker.
 */
package com.vallevia.fishbowl.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.School
import com.vallevia.fishbowl.model.UserEducation
import com.vallevia.fishbowl.model.UserExperienceRequest
import app.base.BaseActivity
import app.databinding.AddEducationBinding
import app.presenters.ExperiencePresenter
import app.ui.chat.SchoolView
import app.util.loadImage
import app.util.onActionWith
import app.util.setVisible
import focus.releaseFocus
import app.support.DateUtils as DateFormatUtils
import app.json.adapters.AppDate

/**
 * Screen for adding or editing one education entry: school, degree, field, dates and description.
 * An entry to edit comes in the extras as a UserEducation; the school, degree and field are typed
 * on InputExperienceActivity (modes 3, 4 and 5) and come back as a UserExperienceRequest.
 */
class AddEducationActivity : BaseActivity<ExperiencePresenter, AddEducationBinding>(), SchoolView {

    /** Id of the entry being edited; null for a new one. */
    private var educationId: String? = null

    /**
     * Kept from the last showSchool because the icon can't be read back from the image view; every
     * request built carries it.
     */
    private var schoolIconUrl: String? = null

    override fun createBinding() = AddEducationBinding.inflate(layoutInflater)

    override fun createPresenter() = ExperiencePresenter(this)

    override fun onViewReady() {
        // Each editor gets the whole form as it stands, including dates and text not yet saved.
        binding.schoolContainerRl.setOnClickListener { presenter.openEditor(3, buildEducationRequest()) }
        binding.degreeContainerRl.setOnClickListener { presenter.openEditor(4, buildEducationRequest()) }
        binding.fieldContainerRl.setOnClickListener { presenter.openEditor(5, buildEducationRequest()) }
        binding.startDateContainerFl.setOnClickListener { selectDateField(binding.startDateTv) }
        binding.endDateContainerFl.setOnClickListener { selectDateField(binding.endDateTv) }
        // The wheels have already written their value into the label, so Done only deselects both
        // labels and hides the picker.
        binding.doneTv.setOnClickListener { selectDateField(null) }
        binding.clearTv.setOnClickListener {
            (if (binding.startDateTv.isActivated) binding.startDateTv else binding.endDateTv).text = null
            selectDateField(null)
        }
        // Each wheel change rewrites the activated label at once as "MMM yyyy", for example "Mar
        // 2019", so the label holds the date that dateOf later reads.
        binding.educationDatePickerDpv.listener = { date ->
            (if (binding.startDateTv.isActivated) binding.startDateTv else binding.endDateTv).text = date.formatOrEmpty("MMM yyyy")
        }
        binding.deleteTv.setOnClickListener { presenter.confirmDelete(buildEducationRequest()) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is done with as?, so a missing or differently typed extra leaves educationId
        // null, the form counts as a new entry, and fillEducation gets null.
        val education = intent?.getSerializableExtra("com.vallevia.fishbowl.ui.activities") as? UserEducation
        educationId = education?.id
        presenter.fillEducation(education)
    }

    /** Selects one date label and opens the picker for it; null closes the picker. */
    private fun selectDateField(view: TextView?) {
        // Comparing against each label activates at most one of them; null activates neither.
        binding.startDateTv.isActivated = view == binding.startDateTv
        binding.endDateTv.isActivated = view == binding.endDateTv
        binding.datePickerContainerRl.setVisible(view != null)
        // Opening the picker hides the date error; the string is only set as its text while it is
        // hidden.
        if (view != null) setSchoolState(false, R.string.please_enter_a_start_date)
        // The wheels offer months and years as Add experience's do (its updateDateRange): the
        // label's "MMM yyyy" is selected, and the end date's years start at the start date's.
        if (view != null) {
            // Splitting "Mar 2019" gives the month at index 0 and the year at index 1. An empty
            // label gives a single part, so the value is null and the wheels get no selection.
            val start = binding.startDateTv.text.split(" ").takeIf { it.size > 1 }
            val picked = view.text.split(" ").takeIf { it.size > 1 }
            binding.educationDatePickerDpv.setupMonths(null, picked?.get(0))
            // The start year bounds the years only when the end date is being picked. For example,
            // a start of "Mar 2019" gives setupYears(2019, …) for the end label and null for the
            // start label.
            binding.educationDatePickerDpv.setupYears(start?.get(1)?.toInt()?.takeIf { view == binding.endDateTv }, picked?.get(1)?.toInt())
        }
    }

    /**
     * An empty label gives a null date. Otherwise the label text goes to reformatDate with the
     * same "MMM yyyy" pattern the picker writes, and the result is wrapped in AppDate.
     */
    private fun dateOf(view: TextView): AppDate? =
        if (view.text.isNullOrEmpty()) null
        else AppDate(DateFormatUtils.reformatDate(view.text.toString(), "MMM yyyy"))

    /**
     * Rebuilt from the views on each call, so it reflects unsaved edits; either date may be null.
     */
    private fun buildEducationRequest() = UserExperienceRequest(educationId,
        dateOf(binding.startDateTv), dateOf(binding.endDateTv),
        binding.schoolDescriptionEt.text.toString(), binding.userFieldTv.text.toString(),
        binding.userDegreeTv.text.toString(), binding.schoolNameTv.text.toString(), schoolIconUrl)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A canceled editor, or any other request code, leaves the form as it was.
        if (resultCode == RESULT_OK && requestCode == 1200) {
            val request = data?.getSerializableExtra("com.vallevia.fishbowl.ui.activities.user_position") as? UserExperienceRequest
            onActionWith(presenter, request) { p, u -> p.fillExperience(u) }
        }
        // The super call still runs, so the base class and any fragments receive the result too.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun showSchoolName(text: String) {
        binding.schoolDescriptionTv.text = getString(R.string.how_did_s_prepare_you_for_your_next_role, text)
    }

    override fun showDegree(text: String?) {
        binding.startDateTv.text = text
    }

    override fun showMajor(text: String?) {
        binding.userFieldTv.text = text
    }

    override fun showActivities(text: String?) {
        binding.userDegreeTv.text = text
    }

    override fun showGraduationYear(year: Int) {
        showTitleRes(year, 0f, 20f)
    }

    override fun showStartYear(text: String?) {
        binding.schoolDescriptionEt.setText(text)
    }

    override fun showEndYear(text: String?) {
        binding.endDateTv.text = text
    }

    override fun setCollapsed(collapsed: Boolean) {
        binding.informationContainerRl.setVisible(collapsed)
    }

    override fun setDisplayed(displayed: Boolean) {
        binding.deleteTv.setVisible(displayed)
    }

    /** Shows or hides the error under the school, which is required. */
    override fun setCurrent(current: Boolean) {
        binding.educationErrorTv.setVisible(current)
    }

    override fun showSchool(school: School?) {
        schoolIconUrl = school?.iconUrl
        binding.schoolNameTv.text = school?.name
        // A failed load shows the education icon instead of the school logo.
        binding.schoolIconIv.loadImage(school?.iconUrl) {
            error(R.drawable.ic_education)
            centerCrop()
        }
    }

    /** False while a save is on its way: the school can't be changed then. */
    override fun setVerifiedSchool(verifiedSchool: Boolean) {
        binding.schoolContainerRl.isEnabled = verifiedSchool
    }

    override fun setSchoolState(enabled: Boolean, icon: Int) {
        binding.dateErrorTv.setText(icon)
        binding.dateErrorTv.setVisible(enabled)
    }

    override fun onBannerClosed() {
        releaseFocus(binding.mainContainerRl)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.save_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.save) {
            presenter.saveExperience(buildEducationRequest())
            // Returning true marks the save item as handled, so the base class doesn't act on it
            // as well.
            true
        } else super.onOptionsItemSelected(item)
    }
}
