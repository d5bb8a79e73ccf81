/*
 * Runs the form for one work experience entry. It reads an organization from the launching intent,
 * hands it to the presenter, and shows what the presenter pushes back through the RoomView
 * callbacks. The start and end date rows share one month/year picker, and its output goes to
 * whichever date label is activated. The views themselves hold the form state: every save, delete
 * or editor request copies them into a UserExperienceRequest through buildExperienceRequest. A
 * result returned under request code 1200 goes back to the presenter.
 */
package com.vallevia.fishbowl.ui.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.UserExperienceRequest
import com.vallevia.fishbowl.model.UserOrganization
import com.vallevia.fishbowl.model.defmodels.UserInformationType
import app.base.BaseActivity
import app.databinding.AddExperienceBinding
import app.presenters.AddExperiencePresenter
import app.ui.chat.RoomView
import app.util.loadImage
import app.util.onActionWith
import app.util.setVisible
import focus.releaseFocus
import app.support.AndroidUtils
import app.support.DateUtils as DateFormatUtils
import app.support.TickTimer
import app.json.adapters.AppDate
import app.prefs.Prefs

class AddExperienceActivity : BaseActivity<AddExperiencePresenter, AddExperienceBinding>(),
    RoomView {

    companion object

    /**
     * Set in onCreate from the first position of the passed organization. It goes into every
     * request built, and it is null when there is no organization or no positions.
     */
    private var positionId: String? = null

    override fun createBinding() = AddExperienceBinding.inflate(layoutInflater)

    override fun createPresenter() = AddExperiencePresenter(this)

    override fun onViewReady() {
        binding.organizationContainer.setOnClickListener(::submitKind0)
        binding.titleContainer.setOnClickListener(::submitKind1)
        binding.locationContainer.setOnClickListener(::submitKind2)
        binding.startDateContainer.setOnClickListener(::onStartDateClick)
        binding.endDateContainer.setOnClickListener(::onEndDateClick)
        // doneText closes the picker and deactivates both date labels without changing their text;
        // clearText also blanks a label.
        binding.doneText.setOnClickListener(::onClearStartDateClick)
        binding.clearText.setOnClickListener(::onClearDateClick)
        // A picked date goes to the start label only when that label is activated. Otherwise it
        // goes to the end label, including when neither label is activated.
        binding.workDatePicker.listener = { date ->
            if (binding.startDateText.isActivated) {
                showRoomLink(date.formatOrEmpty("MMM yyyy"))
            } else {
                showRoomHost(date.formatOrEmpty("MMM yyyy"))
            }
        }
        binding.currentWorkSwitch.setOnCheckedChangeListener(::onPresentToggled)
        binding.deleteText.setOnClickListener(::onDeleteClick)
        // Focusing or tapping the description field hides the date picker.
        binding.userInfoEdit.apply {
            setOnFocusChangeListener(::onEndDateFocusChange)
            setOnClickListener(::onEndDateFocusClick)
        }
    }

    override fun setRoomCollapsed(make: Boolean) {
        binding.informationContainer.setVisible(make)
    }

    override fun setRoomPinned(make: Boolean) {
        with(binding.currentWorkSwitch) {
            isChecked = make
        }
    }

    override fun showRoomTitle(title: String?) {
        val titleText = title
        with(binding.userTitleText) {
            text = titleText
        }
    }

    /**
     * showRoomLink fills the start date label and showRoomHost fills the end date label; the
     * picker listener and the clear actions rely on this mapping.
     */
    override fun showRoomLink(link: String?) {
        with(binding.startDateText) {
            text = link
        }
    }

    override fun showRoomHost(host: String?) {
        with(binding.endDateText) {
            text = host
        }
    }

    override fun showRoomTopic(topic: String?) {
        with(binding.userInfoEdit) {
            setText(topic)
        }
    }

    /**
     * Despite its name, this fills the location label.
     */
    override fun showRoomError(location: String?) {
        with(binding.userLocationText) {
            text = location
        }
    }

    override fun showRoomPair(title: String?, icon: String?) {
        with(binding.organizationNameText) {
            text = title
        }

        with(binding.organizationIcon) {
            // Falls back to ic_experience if the icon can't be loaded.
            loadImage(icon) {
                error(R.drawable.ic_experience)
                centerCrop()
            }
        }
    }

    override fun showRoomName(text: String) {
        binding.infoTitleText.text =
            getString(R.string.how_did_s_prepare_you_for_your_next_role, text)
    }

    /**
     * The activated flag marks which label the picker writes to. Any other view, including null,
     * deactivates both labels.
     */
    private fun selectDateField(view: View?) {
        val pair = when (view) {
            binding.startDateText -> Pair(true, false)
            binding.endDateText -> Pair(false, true)
            else -> null
        }
        binding.startDateText.isActivated = pair?.first == true
        binding.endDateText.isActivated = pair?.second == true
    }

    private fun onEndDateFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            showDatePicker(false)
        }
    }

    private fun onEndDateFocusClick(v: View) {
        showDatePicker(false)
    }

    // Waits briefly while the text field still has focus so the keyboard can close first
    private fun scheduleDatePicker(shown: Boolean): CountDownTimer = TickTimer({
        // When the timer fires it sets the picker's visibility and releases focus from the
        // container. The returned timer is not kept by callers, so it can't be cancelled.
        binding.datePickerContainer.setVisible(shown)
        onBannerClosed()
    }, if (!shown || !binding.userInfoEdit.isFocused) 0L else 300L).start()

    /**
     * scheduleDatePicker must run before clearEndDateFocus, because the delay is read while the
     * description field may still have focus. Showing from a focused field therefore waits 300 ms
     * for the keyboard. Reversing the order would always give 0.
     */
    fun showDatePicker(shown: Boolean) {
        scheduleDatePicker(shown)
        if (shown) {
            hideDateErrors()
            clearEndDateFocus()
        }
    }

    override fun onBannerClosed() {
        releaseFocus(binding.experienceContainer)
    }

    /**
     * Resets the start error to its default message and hides it, then hides the end error.
     */
    private fun hideDateErrors() {
        setRoomState(false, R.string.please_enter_a_start_date)
        setRoomLocked(false)
    }

    override fun setRoomLocked(make: Boolean) {
        binding.endDateErrorText.setVisible(make)
    }

    private fun clearEndDateFocus() {
        AndroidUtils.hideKeyboard(binding.userInfoEdit)
        binding.userInfoEdit.clearFocus()
    }

    /**
     * Splits on spaces, so "Mar 2020" gives ("Mar", 0, 2020). Text with fewer than two tokens
     * gives null. The middle value is always 0, and a second token that isn't a number makes toInt
     * throw.
     */
    private fun parseDateText(view: TextView): Triple<String, Int, Int>? {
        val date = view.text.toString().split(" ")
        return if (date.isNotEmpty() && date.size > 1) Triple(date[0], 0, date[1].toInt())
        else null
    }

    /**
     * Field 0 is the start date: the picker gets null followed by the start label's month and
     * year. For the end date, the start values come first and the end label's values second.
     */
    private fun updateDateRange(field: Int) {
        val startDate = parseDateText(binding.startDateText)
        if (field == 0) {
            binding.workDatePicker.setupMonths(null, startDate?.first)
            binding.workDatePicker.setupYears(null, startDate?.third)
        } else {
            val endDate = parseDateText(binding.endDateText)
            binding.workDatePicker.setupMonths(startDate?.first, endDate?.first)
            binding.workDatePicker.setupYears(startDate?.third, endDate?.third)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val organization = intent?.let {
            // API 33 and later use the typed overload, and older versions cast. A missing or
            // wrong-typed extra gives null, which is still passed to bindOrganization.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra(
                    "com.vallevia.fishbowl.ui.activities.organization",
                    UserOrganization::class.java
                )
            } else {
                it.getSerializableExtra("com.vallevia.fishbowl.ui.activities.organization") as? UserOrganization
            }
        }
        // An empty or null positions list gives a null id.
        positionId = organization?.positions?.firstOrNull()?.id
        presenter.bindOrganization(organization)
        // Stores 4 under the key built from the simple class name, e.g. "UserInformationType-0".
        Prefs.putInt("${UserInformationType::class.java.simpleName}-0", 4)
    }

    /**
     * The organization, title and location rows pass indexes 0, 1 and 2 with a snapshot of the
     * current form.
     */
    private fun submitKind0(view: View) {
        presenter.openExperienceEditor(0, buildExperienceRequest())
    }

    private fun submitKind1(view: View) {
        presenter.openExperienceEditor(1, buildExperienceRequest())
    }

    private fun submitKind2(view: View) {
        presenter.openExperienceEditor(2, buildExperienceRequest())
    }

    private fun onStartDateClick(v: View) {
        selectDateField(binding.startDateText)
        updateDateRange(0)
        showDatePicker(true)
    }

    private fun onEndDateClick(v: View) {
        // While the present switch is on, the end date can't be picked.
        if (!binding.currentWorkSwitch.isChecked) {
            selectDateField(binding.endDateText)
            updateDateRange(1)
            showDatePicker(true)
        }
    }

    private fun onClearStartDateClick(v: View) {
        selectDateField(null)
        showDatePicker(false)
    }

    private fun onClearDateClick(v: View) {
        with(binding.startDateText) {
            // Clears the activated label. If the start label isn't activated, the end label is
            // cleared instead, even when neither label is active.
            if (isActivated) showRoomLink(null) else showRoomHost(null)
        }
        selectDateField(null)
        showDatePicker(false)
    }

    /**
     * Checking the switch shows the present string as the end date and releases focus. Unchecking
     * blanks the end date. Date errors are hidden in both cases.
     */
    private fun onPresentToggled(v: CompoundButton, checked: Boolean) {
        hideDateErrors()
        val date = if (checked) {
            setRoomLocked(false)
            onBannerClosed()
            getString(R.string.present)
        } else null
        showRoomHost(date)
    }

    private fun onDeleteClick(v: View) {
        presenter.confirmDelete(buildExperienceRequest())
    }

    private fun buildExperienceRequest(): UserExperienceRequest {
        val startDateText = binding.startDateText.text
        // An empty start label gives null. Otherwise its "MMM yyyy" text is reformatted through
        // DateUtils before being wrapped in AppDate.
        val startDate = if (startDateText.isNullOrEmpty()) null else AppDate(
            DateFormatUtils.reformatDate(startDateText.toString(), "MMM yyyy")
        )
        val endDateText = binding.endDateText.text
        // The end date is null when its label is empty or the present switch is on, so the present
        // string is never reformatted as a date.
        val endDate = if (endDateText.isNullOrEmpty() || binding.currentWorkSwitch.isChecked) null
        else AppDate(DateFormatUtils.reformatDate(endDateText.toString(), "MMM yyyy"))
        // The description comes from userInfoEdit, followed by the title, organization name, a
        // null field, the current-work flag and the location.
        return UserExperienceRequest(positionId, startDate, endDate,
            binding.userInfoEdit.text.toString(), binding.userTitleText.text.toString(),
            binding.organizationNameText.text.toString(), null,
            binding.currentWorkSwitch.isChecked,
            binding.userLocationText.text.toString())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only successful results for request code 1200 are handled. The request is read the same
        // way as the organization in onCreate, and super is called in every case.
        if (resultCode == RESULT_OK && requestCode == 1200) {
            val request = data?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializableExtra(
                        "com.vallevia.fishbowl.ui.activities.user_position",
                        UserExperienceRequest::class.java
                    )
                } else {
                    it.getSerializableExtra("com.vallevia.fishbowl.ui.activities.user_position") as? UserExperienceRequest
                }
            }
            onActionWith(presenter, request) { p, u -> p.bindExperienceFields(u) }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Shows or hides the organization error.
     */
    override fun setRoomRecording(recording: Boolean) {
        binding.organizationErrorText.setVisible(recording)
    }

    /**
     * Shows or hides the title error.
     */
    override fun setRoomMuted(make: Boolean) {
        binding.titleErrorText.setVisible(make)
    }

    /**
     * Controls whether the delete action is visible.
     */
    override fun setRoomOpen(open: Boolean) {
        binding.deleteText.setVisible(open)
    }

    /**
     * state is a string resource id for the start date error text; locked controls its visibility.
     */
    override fun setRoomState(locked: Boolean, state: Int) {
        with(binding.startDateErrorText) {
            setText(state)
            setVisible(locked)
        }
    }

    override fun showRoomCount(size: Int) {
        // size is passed through as the title resource.
        showTitleRes(size, 0f, 20f)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.save_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.save) {
            // Saving sends a fresh snapshot of the views; nothing is cached between edits.
            presenter.saveExperience(buildExperienceRequest())
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Closes the picker and drops the active label and focus, so the screen never comes back
        // with the picker open.
        selectDateField(null)
        showDatePicker(false)
        binding.userInfoEdit.clearFocus()
    }
}
