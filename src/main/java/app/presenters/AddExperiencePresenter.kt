/*
 * Presenter for adding, editing and deleting one work-experience entry. `saveExperience` validates
 * the request, then sends it as an add or an edit; `confirmDelete` sends a removal only after the
 * dialog is confirmed. Every network call goes through `subscribeRequest`, which updates the
 * cached current user from the returned `User` and closes the screen. `bindOrganization` fills the
 * view from an existing organization's first position. `bindExperienceFields` clears the company
 * or title error flags that `validateExperience` sets once those fields are filled.
 */
package app.presenters

import android.os.Bundle
import com.vallevia.fishbowl.R
import app.api.ApiProvider
import app.dravetra.buildRequest
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.support.DateUtils
import app.ui.chat.RoomView
import app.util.setCurrentUser
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserExperienceRequest
import com.vallevia.fishbowl.model.UserOrganization
import com.vallevia.fishbowl.ui.activities.InputExperienceActivity
import ui.dialog.DialogBuilders
import io.reactivex.Observable

class AddExperiencePresenter(val view: RoomView) : BasePresenter(view) {

    override fun onStart2() {}

    /**
     * With no company name, a non-null location wins and returns early, so the title is not
     * handled in that call. Otherwise the company name and icon go to the view, and
     * setRoomRecording(false) clears the flag that validateExperience raised for an empty name.
     */
    fun bindExperienceFields(request: UserExperienceRequest) {
        val companyName = request.companyName
        if (companyName.isNullOrEmpty()) {
            if (request.location != null) {
                view.showRoomError(request.location)
                return
            }
            // setRoomMuted(false) here clears the empty-title flag set by validateExperience.
            if (!request.title.isNullOrEmpty()) {
                val title = request.title
                view.showRoomTitle(title)
                if (!title.isNullOrEmpty()) {
                    view.setRoomMuted(false)
                    view.onBannerClosed()
                }
            }
            return
        }
        val companyName2 = request.companyName
        view.showRoomPair(companyName2, request.companyIconUrl)
        if (!companyName2.isNullOrEmpty()) {
            view.setRoomRecording(false)
            view.onBannerClosed()
        }
        if (companyName2 != null) {
            view.showRoomName(companyName2)
        }
        // Passes true only when the company name is non-empty.
        view.setRoomCollapsed(companyName2.isNullOrEmpty().not())
    }

    private fun deleteExperience(request: UserExperienceRequest) {
        subscribeRequest(ApiProvider.getFishbowlAPI().removeExperiencePosition(request))
    }

    /**
     * A null isCurrent counts as current, so only a start date that passes DateUtils.isPastMonth
     * is needed. Otherwise both dates must exist, and start must be before or equal to end. For
     * example, start equal to end gives true, and start after end gives false.
     */
    private fun isValidDateRange(request: UserExperienceRequest): Boolean {
        val startDate = request.startDate
        val endDate = request.endDate
        if (request.isCurrent != false) {
            return startDate != null && DateUtils.isPastMonth(startDate)
        }
        if (startDate != null && endDate != null) {
            if (startDate.before(endDate)) {
                return true
            }
            if (startDate == endDate) {
                return true
            }
        }
        return false
    }

    /**
     * Every error flag is pushed to the view before any return, so all invalid fields are marked
     * in one pass.
     */
    private fun validateExperience(request: UserExperienceRequest): Boolean {
        val isValidDateRange = isValidDateRange(request)
        val companyName = request.companyName
        view.setRoomRecording(companyName.isNullOrEmpty())
        val title = request.title
        view.setRoomMuted(title.isNullOrEmpty())
        view.setRoomState(request.startDate == null, R.string.please_enter_a_start_date)
        // The missing end date is flagged only when isCurrent is exactly false, matching
        // isValidDateRange's treatment of null as current.
        view.setRoomLocked(request.endDate == null && request.isCurrent == false)
        // The range message is shown only when the needed dates are present, so it does not
        // replace the missing-start-date message set above.
        if (request.startDate != null && (request.endDate != null || request.isCurrent == true) && !isValidDateRange) {
            view.setRoomState(!isValidDateRange, R.string.end_date_cannot_be_earlier_than_start_date)
        }
        val companyName2 = request.companyName
        if (companyName2.isNullOrEmpty()) {
            return false
        }
        val title2 = request.title
        // True only with a company, a title, a start date and a valid range.
        return if (title2.isNullOrEmpty() || request.startDate == null || !isValidDateRange) false else true
    }

    fun openExperienceEditor(type: Int, request: UserExperienceRequest) {
        val bundle = Bundle()
        bundle.putInt("com.vallevia.fishbowl.ui.activities.type", type)
        bundle.putSerializable("com.vallevia.fishbowl.ui.activities.user_position", request)
        // Starts the editor with request code 1200.
        Navigator.getInstance().startActivity3(InputExperienceActivity::class.java, bundle, 1200)
    }

    fun saveExperience(request: UserExperienceRequest) {
        if (!validateExperience(request)) {
            view.onBannerClosed()
        } else {
            // An empty or null id means the entry is new, so it is added; otherwise it is edited.
            subscribeRequest(if (request.id.isNullOrEmpty()) ApiProvider.getFishbowlAPI().addExperiencePosition(request) else ApiProvider.getFishbowlAPI().editExperiencePosition(request))
        }
    }

    /**
     * The locked sheet is raised before the call and lowered on both success and error. Only
     * success stores the user and closes the screen; an error leaves the screen open.
     */
    private fun subscribeRequest(observable: Observable<User>) {
        view.toggleLockedUserSheet(true)
        buildRequest<User> {
            submit(observable)
            onNext { user ->
                setCurrentUser(user)
                view.toggleLockedUserSheet(false)
                view.closeScreen()
            }
            onError { _, _ ->
                view.toggleLockedUserSheet(false)
            }
        }
    }

    /**
     * A null organization only sets the add title. A non-null one switches to the edit title and
     * fills fields from its first position; any other positions are ignored.
     */
    fun bindOrganization(organization: UserOrganization?) {
        if (organization == null) {
            view.showRoomCount(R.string.add_experience)
        } else {
            view.showRoomCount(R.string.edit_experience)
            view.setRoomOpen(true)
        }
        if (organization != null) {
            val companyName = organization.companyName
            view.showRoomPair(companyName, organization.iconUrl)
            if (companyName != null) {
                view.showRoomName(companyName)
            }
            view.setRoomCollapsed(companyName.isNullOrEmpty().not())
            val list = organization.positions
            if (!list.isNullOrEmpty()) {
                val userPosition = list[0]
                view.showRoomTitle(userPosition.title)
                val isCurrentPosition = userPosition.isCurrentPosition
                view.setRoomPinned(isCurrentPosition ?: false)
                view.showRoomLink(userPosition.startDate?.formatOrEmpty("MMM yyyy"))
                // A current position shows the "present" string instead of an end date; otherwise
                // a null endDate gives null.
                val position = if (userPosition.isCurrentPosition == true) {
                    view.getContext2().getString(R.string.present)
                } else {
                    userPosition.endDate?.formatOrEmpty("MMM yyyy")
                }
                view.showRoomHost(position)
                view.showRoomError(userPosition.location)
                view.showRoomTopic(userPosition.summary)
            }
        }
    }

    /**
     * The dialog cannot be dismissed by cancelling; the first handler runs deleteExperience, and
     * the second does nothing.
     */
    fun confirmDelete(request: UserExperienceRequest) {
        DialogBuilders.createBuilder(R.string.are_you_sure_you_want_to_delete_this_experience, null, R.string.yes, R.string.cancel, { _, _ -> deleteExperience(request) }, { _, _ -> }).cancelable(false).build().show()
    }
}
