/*
 * Backs a single-field edit screen for one part of a user's experience or education, or for the
 * user's website and social links. bindMode stores the mode and fills the view. search fetches
 * suggestions for that mode and shows them as AutoFillModels, and picking one (onItemAt) records
 * its name, icon and, for location, its value. submitValue turns the text into a
 * UserExperienceRequest with only the mode's field set and returns it as the activity result. In
 * website mode, onLinkChanged accumulates edited social links and their visibility, and
 * saveProfileUrl sends them to the API.
 */
package app.presenters

import android.app.Activity
import android.content.Intent
import android.text.InputType
import app.api.ErrorHandlingObserver
import app.api.ApiProvider.getFishbowlAPI
import app.bowl.ui.SocialLinkViewHolder
import app.postfeed.BasePresenter
import app.ui.chat.SocialLinksView
import app.ui.holders.ItemCallback
import app.util.getCurrentUser
import app.util.setCurrentUser
import app.list.SerializableBase
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.AutoFillModel
import com.vallevia.fishbowl.model.CompanySearchModel
import com.vallevia.fishbowl.model.InputExperienceModel
import com.vallevia.fishbowl.model.SearchResponse
import com.vallevia.fishbowl.model.SocialNetworkData
import com.vallevia.fishbowl.model.SocialNetworks
import com.vallevia.fishbowl.model.SocialNetworksType
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserExperienceRequest
import com.vallevia.fishbowl.model.UserLinkRequest
import com.vallevia.fishbowl.model.network.LocationSearchResponse
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import io.reactivex.Observable
import ui.dialog.DialogBuilders
import java.io.Serializable

/**
 * Mode codes given to bindMode; they choose the input model, the search endpoint and the request
 * field that applyInput sets.
 */
private const val MODE_COMPANY = 0
private const val MODE_TITLE = 1
private const val MODE_LOCATION = 2
private const val MODE_SCHOOL = 3
private const val MODE_DEGREE = 4
private const val MODE_FIELD = 5
private const val MODE_WEBSITE = 6

/**
 * Values of SocialNetworkData.type that onLinkChanged maps to fields of SocialNetworks.
 */
private const val TYPE_TWITTER = "twitter"
private const val TYPE_DRIBBBLE = "dribbble"
private const val TYPE_BEHANCE = "behance"
private const val TYPE_PINTEREST = "pinterest"
private const val TYPE_INSTAGRAM = "instagram"
private const val TYPE_FACEBOOK = "facebook"
private const val TYPE_LINKEDIN = "linkedin"

/**
 * Intent extra key under which the edited UserExperienceRequest is returned to the calling
 * activity.
 */
private const val EXTRA_USER_POSITION = "com.vallevia.fishbowl.ui.activities.user_position"

class ExperienceEditPresenter(private val view: SocialLinksView) : BasePresenter(view), ItemCallback<AutoFillModel>, SocialLinkViewHolder.SocialLinkListener {
    override fun onStart2() {}
    /**
     * Set only by bindMode; the default 0 is MODE_COMPANY.
     */
    var mode: Int = 0
        private set

    /**
     * Set only when a suggestion is picked in location mode; submitValue saves it in place of the
     * typed text.
     */
    private var selectedLocation: String? = null
    /**
     * Icon and trimmed name of the last picked suggestion in any mode; applyInput compares the
     * name to decide whether the icon still applies.
     */
    private var selectedIconUrl: String? = null
    private var selectedName: String? = null

    /**
     * Built up by onLinkChanged across edits and sent by saveProfileUrl; it starts with an empty
     * profile URL and a fresh SocialNetworks.
     */
    private val userLinkRequest = UserLinkRequest("", SocialNetworks())
    /**
     * Maps each link's browserLink to the visibility last reported for it; links without a
     * browserLink share one entry.
     */
    private var linkVisibility = hashMapOf<String, Boolean>()

    fun getView(): SocialLinksView {
        return view
    }

    /**
     * The name is shown as the input text and kept trimmed in selectedName, while selectedLocation
     * keeps it untrimmed; a null name becomes empty.
     */
    override fun onItemAt(item: AutoFillModel, position: Int) {
        val withName = item.name ?: ""
        this.selectedIconUrl = item.icon
        this.selectedName = withName.trim()
        if (this.mode == MODE_LOCATION) {
            this.selectedLocation = withName
        }
        getView().showUrl(withName)
        getView().showEmptyState()
    }

    /**
     * An unknown mode gives no input model, so the view is left untouched, though mode is still
     * stored.
     */
    fun bindMode(mode: Int, userPosition: UserExperienceRequest?, model: SocialNetworkData?) {
        this.mode = mode
        val inputModel = createInputModel(mode, userPosition)
        if (inputModel != null) {
            getView().setIcon(inputModel.iconResId)
            getView().showColor(inputModel.titleResId)
            getView().showIconCount(inputModel.titleResId)
            getView().showPadding(inputModel.hintResId)
            getView().showBadgeCount(inputModel.errorMessageResId)
            getView().showUrl(inputModel.inputValue ?: "")
            // Website mode lists the current user's social networks as links, shows a save menu
            // and shows the passed network if any. Other modes get capitalised text input and a
            // position equal to the prefilled value's length, 0 when there is none.
            if (mode == MODE_WEBSITE) {
                val currentUser = getCurrentUser()
                val networks = currentUser?.getSocialNetworks() ?: SocialNetworks()
                val convertToArrayList = SocialNetworksType.convertToArray(null, networks)
                getView().showSpacing(R.menu.save_menu)
                getView().showLinks(toAutoFillModels(convertToArrayList))
                if (model != null) {
                    getView().showSocialNetwork(model)
                }
            } else {
                getView().showOffset(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                getView().showPosition(inputModel.inputValue?.length ?: 0)
            }
        }
    }

    /**
     * With nullable set, an empty value only re-enables the link control. Otherwise the value,
     * even if empty, goes through the title check and is returned.
     */
    fun submitValue(value: String?, nullable: Boolean) {
        if (mode == MODE_LOCATION) {
            // Typed text that was not picked from the suggestions is not saved
            if (selectedLocation != null || value?.trim().isNullOrEmpty()) {
                // With a pick, the pick is saved whatever the text now says; with blank text and
                // no pick, an empty location is saved.
                val s = selectedLocation ?: ""
                setResultAndFinish(applyInput(s))
            }
            return
        }
        if ((value == null || value.isEmpty()) && nullable) {
            getView().setLinkEnabled(true)
        } else {
            runAfterTitleConfirm {
                setResultAndFinish(applyInput(value))
            }
        }
    }

    /**
     * Confirmation is asked only in title mode, and only for a user allowed to change their title.
     * The listener runs the action whichever button it receives. In every other case the action
     * runs at once.
     */
    private fun runAfterTitleConfirm(function: () -> Unit) {
        val currentUser = getCurrentUser()
        if (currentUser != null && currentUser.isAllowTitleChange() && mode == MODE_TITLE)
            DialogBuilders.createBuilder(R.string.change_title_dialog_title, R.string.change_title_dialog_body, R.string.ok, R.string.cancel, { dialog, which -> function() }).show()
        else
            function()
    }

    /**
     * Only the current mode's field is set; website or unknown modes return an empty request.
     */
    private fun applyInput(value: String?): UserExperienceRequest {
        val experienceRequest = UserExperienceRequest()
        when (mode) {
            MODE_COMPANY -> {
                experienceRequest.companyName = value
                // The icon comes from the last suggestion picked, and only while the name is still
                // that suggestion's; a typed name carries none.
                experienceRequest.companyIconUrl = selectedIconUrl.takeIf { value == selectedName }
            }
            MODE_TITLE -> {
                experienceRequest.title = value
            }
            MODE_LOCATION -> {
                experienceRequest.location = value
            }
            MODE_SCHOOL -> {
                experienceRequest.schoolName = value
                // School takes the last picked icon without comparing names.
                experienceRequest.schoolIconUrl = selectedIconUrl
            }
            MODE_DEGREE -> {
                experienceRequest.degree = value
            }
            MODE_FIELD -> {
                experienceRequest.field = value
            }
        }
        return experienceRequest
    }

    /**
     * Returns the request to the calling activity with RESULT_OK and closes this screen.
     */
    private fun setResultAndFinish(request: UserExperienceRequest?) {
        val returnIntent = Intent()
        returnIntent.putExtra(EXTRA_USER_POSITION, request)
        getView().getBaseActivity().setResult(Activity.RESULT_OK, returnIntent)
        getView().getBaseActivity().finish()
    }

    /**
     * Maps the mode to its icon, label, hint, current value from userPosition and error message,
     * in that order. Location, degree and field carry no error message, and an unknown mode gives
     * null.
     */
    private fun createInputModel(mode: Int, userPosition: UserExperienceRequest?): InputExperienceModel? {
        var inputExperienceModel: InputExperienceModel? = null
        when (mode) {
            MODE_COMPANY -> {
                inputExperienceModel = InputExperienceModel(R.drawable.ic_settings_company,
                        R.string.organization,
                        R.string.ex_company_or_org_name,
                        userPosition?.companyName,
                        R.string.please_enter_a_company_name)
            }
            MODE_TITLE -> {
                inputExperienceModel = InputExperienceModel(R.drawable.ic_setting_title,
                        R.string.title,
                        R.string.ex_account_manager,
                        userPosition?.title,
                        R.string.please_enter_your_title)
            }
            MODE_WEBSITE -> {
                inputExperienceModel = InputExperienceModel(R.drawable.ic_setting_link,
                        R.string.website,
                        R.string.web_link_hint,
                        userPosition?.field,
                        R.string.this_field_doesn_t_match_to_url)
            }
            MODE_LOCATION -> {
                inputExperienceModel = InputExperienceModel(R.drawable.ic_setting_location,
                        R.string.location,
                        R.string.ex_new_york_city,
                        userPosition?.location,
                        null)
            }
            MODE_SCHOOL -> {
                inputExperienceModel = InputExperienceModel(R.drawable.ic_education_20,
                        R.string.school,
                        R.string.ex_northwestern_university,
                        userPosition?.schoolName,
                        R.string.please_enter_a_school_name)
            }
            MODE_DEGREE -> {
                inputExperienceModel = InputExperienceModel(R.drawable.ic_setting_link,
                        R.string.degree,
                        R.string.ex_bachelor_s_degree,
                        userPosition?.degree,
                        null)
            }
            MODE_FIELD -> {
                inputExperienceModel = InputExperienceModel(R.drawable.ic_setting_link,
                        R.string.field_of_study,
                        R.string.ex_economics,
                        userPosition?.field,
                        null)
            }
        }
        return inputExperienceModel
    }

    fun search(query: String) {
        // Website and unknown modes have no endpoint and return before the view changes.
        val call = searchCall(mode, query) ?: return

        // An empty query clears the suggestions without sending a request.
        if (query.isEmpty()) {
            view.showLinks(arrayListOf())
            return
        }

        // The loading toggle is switched on here and off in both the next and error handlers.
        view.toggleLockedUserSheet(true)
        // callback stores each result in cache; next then shows whatever cache holds, and a null
        // result shows an empty list.
        var cache: List<Serializable>? = null
        val callback = { result: List<Serializable>? -> cache = result }
        val next = {
            view.toggleLockedUserSheet(false)
            view.showLinks(toAutoFillModels(cache))
        }
        val error = { _: Throwable, _: FishbowlBackendErrors? ->
            view.toggleLockedUserSheet(false)
        }
        subscribeWith(call, ErrorHandlingObserver<List<Serializable>?>(callback, next, error, false))
    }

    /**
     * Strings, company models (with icon), location descriptions and named SearchResponses become
     * AutoFillModels, and SocialNetworkData is kept as is. Anything else, or a SearchResponse
     * without a name, is dropped; null input gives an empty list.
     */
    private fun toAutoFillModels(list: List<Serializable>?): ArrayList<SerializableBase?> {
        val data = ArrayList<SerializableBase?>()
        list?.let {
            for (model in it) {
                when (model) {
                    is String -> data.add(AutoFillModel(model))
                    is CompanySearchModel -> data.add(AutoFillModel(model.name, model.iconUrl))
                    is LocationSearchResponse -> data.add(AutoFillModel(model.description))
                    is SearchResponse -> {
                        if (model.name != null) {
                            data.add(AutoFillModel(model.name))
                        }
                    }
                    is SocialNetworkData -> data.add(model)
                }
            }
        }
        return data
    }

    /**
     * Chooses the search endpoint for the mode; null for website or unknown modes.
     */
    private fun searchCall(mode: Int, query: String): Observable<*>? {
        return when (mode) {
            MODE_SCHOOL -> getFishbowlAPI().searchSchools(query)
            MODE_COMPANY -> getFishbowlAPI().searchCompanies(query)
            // The degree search answers Degrees; the suggestions take their names (as SearchResponse).
            MODE_DEGREE -> getFishbowlAPI().searchDegreeTypes(query).map { degrees -> degrees.map { SearchResponse(it.name) } }
            MODE_FIELD -> getFishbowlAPI().searchEducationFields(query)
            MODE_TITLE -> getFishbowlAPI().searchTitles(query)
            MODE_LOCATION -> getFishbowlAPI().searchLocations(query)
            else -> null
        }
    }

    override fun onLinkChanged(socialLink: SocialNetworkData, visibility: Boolean) {
        // A blank or empty link is stored as null, e.g. "  " clears that network's field.
        val updatedLink = socialLink.userLink?.let {
            if (it.isNotEmpty() && !it.isBlank()) it else null
        }
        // A type outside the seven constants changes no link but still records visibility.
        when (socialLink.type) {
            TYPE_TWITTER -> {
                userLinkRequest.socialNetworks?.twitter = updatedLink
            }
            TYPE_DRIBBBLE -> {
                userLinkRequest.socialNetworks?.dribbble = updatedLink
            }
            TYPE_BEHANCE -> {
                userLinkRequest.socialNetworks?.behance = updatedLink
            }
            TYPE_PINTEREST -> {
                userLinkRequest.socialNetworks?.pinterest = updatedLink
            }
            TYPE_INSTAGRAM -> {
                userLinkRequest.socialNetworks?.instagram = updatedLink
            }
            TYPE_FACEBOOK -> {
                userLinkRequest.socialNetworks?.faceBook = updatedLink
            }
            TYPE_LINKEDIN -> {
                userLinkRequest.socialNetworks?.linkedin = updatedLink
            }
        }
        linkVisibility[socialLink.browserLink ?: ""] = visibility
    }

    fun saveProfileUrl(link: String?) {
        userLinkRequest.profileUrl = link
        val visibility: MutableMap<String, Boolean> =
                linkVisibility.filterTo(mutableMapOf()) { m -> !m.value }
        // The update is sent only when no link is marked hidden; any false entry means nothing is
        // sent and the screen stays open.
        if (visibility.isEmpty()) {
            val observable = getFishbowlAPI().updateUserLink(userLinkRequest)
            // A returned user replaces the current user, and the screen closes in the observer's
            // next handler or on error.
            val errorObserver = ErrorHandlingObserver<User>({ user: User? -> user?.let { setCurrentUser(it) } },
                    { view.closeScreen() },
                    { _: Throwable, _: FishbowlBackendErrors? -> view.closeScreen() },
                    false)
            subscribeWith(observable, errorObserver)
        }
    }
}
