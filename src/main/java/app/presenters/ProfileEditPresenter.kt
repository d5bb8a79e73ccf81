package app.presenters

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import app.api.ApiProvider.getFishbowlAPI
import app.imagepicker.ImagePicker
import app.postfeed.BasePresenter
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import com.afollestad.materialdialogs.MaterialDialog
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CompanySubType
import com.vallevia.fishbowl.model.EducationData
import com.vallevia.fishbowl.model.LnTokenBody
import com.vallevia.fishbowl.model.PendingProfessionalTitle
import com.vallevia.fishbowl.model.ProfileImageLoadState
import com.vallevia.fishbowl.model.ProfileImageResponse
import com.vallevia.fishbowl.model.SSOState
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.TitleState
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserExperienceRequest
import com.vallevia.fishbowl.model.network.ChangeTitleBody
import com.vallevia.fishbowl.model.network.ChangeTitleResponse
import com.vallevia.fishbowl.model.network.UpdateProfileBody
import com.vallevia.fishbowl.model.network.authorization.ValidateUserPropertiesBody
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent as ScreenName
import com.vallevia.fishbowl.ui.activities.CropImageActivity
import com.vallevia.fishbowl.ui.activities.EducationActivity
import com.vallevia.fishbowl.ui.activities.InputExperienceActivity
import com.vallevia.fishbowl.ui.activities.LinkedInActivity
import com.vallevia.fishbowl.ui.activities.change_industry.ChangeIndustryActivity
import ui.dialog.DialogBuilders
import ui.dialog.DivisionPicker
import education.Degree
import app.tracking.events.InterruptEvent
import app.tracking.events.ScreenEvent
import app.support.ImageUtils
import app.navigation.Navigator
import app.dravetra.buildRequest
import app.prefs.AppPreferences
import app.prefs.Prefs
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEventBuilder
import app.types.VerifyMode
import app.util.getAffiliationName
import app.util.getCrowdDisplayName
import app.util.getCrowdTitle
import app.util.getCurrentUser
import app.util.getLocalizedString
import app.util.getProfessionalTitleText
import app.util.getSchoolDescription
import app.util.getThemeColor
import app.util.hasHttpScheme
import app.util.setCurrentUser
import app.util.toLowerEnglish
import app.ui.chat.ProfileEditView
import java.io.Serializable
import java.util.Locale

class ProfileEditPresenter(val view: ProfileEditView) : BasePresenter(view) {

    enum class PhotoLoadState {
        LOAD, REMOVE
    }

    // Cache subscriptions
    private var bitmapSubscription: Disposable? = null
    private var lnTokenSubscription: Disposable? = null
    private var pendingSubscription: Disposable? = null

    private var educationData: EducationData? = null

    // Cache request code
    var pendingRequestCode: Int? = null
        private set

    var profileImageState = ProfileImageLoadState()
        private set
    var backgroundImageState = ProfileImageLoadState()
        private set
    private var hasDefaultBackground = true

    private fun bindUser(user: User, slim: Boolean) {
        if (!slim) {
            view.showUserDetails(user)
            view.showPhone(user.profileBackgroundImageUrl)
            user.location?.takeIf { it.isNotEmpty() }?.let {
                view.showError(it)
            }
            hasDefaultBackground = user.isDefaultProfileBackgroundImage
            user.userBio?.takeIf { it.isNotEmpty() }?.let {
                view.showLastName(it)
            }
        }

        if (!user.profileImageUrl.isNullOrEmpty()) {
            profileImageState.loadState = PhotoLoadState.LOAD
        }

        view.showFirstName(user.firstAndLastName)

        val context = view.getContext2()
        // School accounts never count as having no title, even when the title state is not set.
        val hasNoTitle = user.titleState == TitleState.UserTitleStateNotSet && user.companySubType != CompanySubType.SCHOOL
        view.showSubtitle(context.getString(if (hasNoTitle) R.string.no_title else R.string.current_title))

        // School users always see their title text. Rejected and unset states show prompts instead
        // of the stored title.
        val title = if (user.companySubType == CompanySubType.SCHOOL) {
            user.getProfessionalTitleText(true)
        } else if (user.titleState == TitleState.UserTitleStateRejected) {
            context.getString(R.string.enter_title)
        } else if (user.titleState == TitleState.UserTitleStateNotSet) {
            context.getString(R.string.add_your_title_to_post_with_this_option)
        } else {
            user.getProfessionalTitleText(true)
        }
        view.showTitle(title)

        view.showCount(if (hasNoTitle) view.getContext2().getThemeColor(R.attr.secondary) else view.getContext2().getThemeColor(R.attr.mainText))
        view.setHighlighted(!user.isStudent)

        val hasPendingTitle = user.titleState == TitleState.UserTitleStatePending
        view.setFeatured(hasPendingTitle)
        // A pending title, or a title the user may not change, shows 0.5 instead of 1.
        view.showScore(if (hasPendingTitle || !user.isAllowTitleChange) 0.5f else 1f)

        view.showTag(if (user.companySubType == CompanySubType.SCHOOL || user.isStudent) view.getStringById(R.string.current_school) else view.getStringById(R.string.current_company))
        view.showHeadline(getAffiliationName(user))
        view.setActive(!user.isStudent)

        view.setNotifyEnabled(!user.isStudent)
        if (!user.isStudent) {
            bindIndustryAndLocation(getCrowdDisplayName(user), getCrowdTitle(user))
            // The crowd row shows 0.5 when the user may not change the crowd.
            view.showRating(if (user.isAllowCrowdChange) 1f else 0.5f)
        }

        // Education
        if (!slim && user.isStudent) {
            val education = user.education
            if (education != null) {
                val educationData = education.toEducationData()
                this.educationData = educationData

                val degreeType = education.degreeType
                // The degree name is looked up from its type. Until the search returns, the raw
                // type string is used as the label.
                if (degreeType != null) {
                    bindEducation(educationData, degreeType)
                    searchDegreeType(degreeType)
                }
            } else {
                view.setExpanded(user.isStudent)
                view.showLabel("")
            }
        }
    }

    private fun openGallery() {
        view.clearFields()
    }

    // Handle LinkedIn profile photo request
    private fun requestLinkedInPhoto() {
        buildRequest<SSOState> {
            submit(getFishbowlAPI().getOAuthToken("linkedin"))
            onNext = {
                val data = Bundle()
                data.putString("client_state_key", it.state)
                Navigator.getInstance().startActivity6(LinkedInActivity::class.java, data)
            }
            // Errors are ignored, so a failed SSO state request shows nothing to the user.
            onError = { _, _ -> }
        }
    }

    private fun bindIndustryAndLocation(industry: String, location: String) {
        view.showCompany(industry)
        view.showEmail(location)
    }

    private fun setLnProfileImage(token: String) {
        buildRequest<ProfileImageResponse> {
            submit(getFishbowlAPI().setLinkedInProfileImageAsDefault(LnTokenBody(token)))
            // The returned URL is staged in the profile image state, so the next save will upload
            // it through the remote-URL path.
            onNext = {
                profileImageState.url = it.profileImageUrl
                view.showAvatarUrl(it.profileImageUrl)
            }
        }
    }

    private fun bindEducation(educationData: EducationData, label: String) {
        view.setExpanded(true)
        view.showLabel(label)

        educationData.subjectMatter.let {
            val text = it ?: ""
            view.showDescription(text)
            view.setChecked(true)
            view.setDisplayed(it.isNullOrEmpty())
        }

        view.showLocation(getDegreeSubjectText(educationData.degree))

        educationData.subjectMatterDual.let {
            if (it.isNullOrEmpty()) {
                // With no second subject, the dual-subject fields follow whether the degree
                // supports one. A missing degree counts as not supporting it.
                view.setVerified(educationData.degree?.hasDualSubjectMatter ?: false)
                view.showWebsite("")
                view.setSelected(educationData.degree?.hasDualSubjectMatter ?: false)
            } else {
                view.setVerified(true)
                view.showWebsite(it)
                view.setSelected(false)
            }
        }

        educationData.doctorateType.let {
            if (!it.isNullOrBlank()) {
                view.setOnline(true)
                view.showName(it)
            } else {
                view.setOnline(false)
            }
        }

        educationData.graduationDate?.let {
            // The date is shown as full month name plus four-digit year. If formatting returns
            // null, the graduation row is left as it was.
            it.formateDate("MMMM yyyy")?.let {
                view.setPublicVisible(true)
                view.showBio(it)
            }
        }
    }

    private fun showIndustryChangeDialog() {
        val currentUser = getCurrentUser()
        if (currentUser?.isAllowCrowdChange == true) {
            DialogBuilders.createBuilder(R.string.change_industry_dialog_title, R.string.change_industry_dialog_body,
                    R.string.ok, R.string.cancel, { _, _ ->
                val data = Bundle()
                data.putSerializable("com.vallevia.fishbowl.ui.activities.extra_user", getCurrentUser())
                Navigator.getInstance().startActivity6(ChangeIndustryActivity::class.java, data)
            }).show()
        }
    }

    private fun showErrorDialog(title: Int, message: Int) {
        MaterialDialog.Builder(view.getContext2())
                .title(view.getStringById(title))
                .content(view.getStringById(message))
                .positiveText(view.getStringById(R.string.OK))
                .onPositive { dialog, _ ->
                    dialog.dismiss()
                }
                .cancelable(false)
                .show()
    }

    private fun observeBitmapEvents() {
        bitmapSubscription = EventBus.getInstance().observe()
                .F { it.type == EventType.BITMAP_IMAGE }
                .j0 {
                    if (it.payload is Bitmap) {
                        val bitmap = it.payload as Bitmap

                        // 1111: profile picture, 1112: background picture
                        when {
                            pendingRequestCode == 1111 -> {
                                profileImageState.bitmap = bitmap
                                profileImageState.loadState = PhotoLoadState.LOAD
                            }
                            pendingRequestCode == 1112 -> {
                                backgroundImageState.bitmap = bitmap
                                backgroundImageState.loadState = PhotoLoadState.LOAD
                                hasDefaultBackground = false
                            }
                        }
                    }
                }
    }

    private fun observeLnTokenEvents() {
        lnTokenSubscription = EventBus.getInstance().observe()
                .F { it.type == EventType.LN_PROFILE_IMAGE_FETCHED }
                .j0 {
                    (it.payload as? String)?.let {
                        // Only a non-empty token triggers the LinkedIn image request. Payloads
                        // that are not strings are ignored.
                        if (!it.isNullOrEmpty()) {
                            setLnProfileImage(it)
                        }
                    }
                }
    }

    private fun trackPhotoAction(screenEvent: AnalyticsProperty) {
        AnalyticsEventBuilder().apply {
            builder().setScreen(AnalyticsEvent.MY_ACCOUNT_DETTAILS)
            setName(screenEvent.name.lowercase(Locale.ENGLISH))
        }
    }

    fun trackInterrupt(interruptName: AnalyticsProperty, payLoad: Boolean) {
        InterruptEvent().apply {
            builder().apply {
                setInterrupt(interruptName.name.toLowerEnglish())
                setPayLoad(payLoad)
                setScreen(ScreenName.MY_ACCOUNT_DETTAILS)
            }
        }.send()
    }

    private fun getDegreeSubjectText(degree: Degree?): String {
        // The prompt is shown only when a degree exists and its subject matter is not required;
        // otherwise it is empty.
        return if (degree != null && !degree.isSubjectMatterRequired) {
            view.getContext2().getString(R.string.add_primary_subject_matter, degree.name)
        } else ""
    }

    private fun submitTitle(title: String) {
        val user = getCurrentUser()
        view.setEnabled(true)

        // The user object is updated only on success. Title changes are then disallowed, so the
        // editor will not open again.
        buildRequest<ChangeTitleResponse> {
            submit(getFishbowlAPI().changeTitle(ChangeTitleBody(title)))

            onNext = {
                user?.titleState = it.titleState
                user?.isAllowTitleChange = false
                val isPending = it.titleState == TitleState.UserTitleStatePending
                when (it.titleState) {
                    // A pending title is stored apart from the professional title, so the approved
                    // one stays in place until review.
                    TitleState.UserTitleStatePending -> user?.pendingProfessionalTitle = PendingProfessionalTitle(title = title)
                    else -> user?.professionalTitle = title
                }

                with(view) {
                    setEnabled(false)
                    showTitle(title)
                    showScore(0.5f)
                    showCount(view.getContext2().getThemeColor(R.attr.mainText))
                    showSubtitle(getContext2().getString(R.string.current_title))
                    setFeatured(isPending)
                }

                // With a pending title, posting under the title is switched to company. The
                // tooltip is reset and the change is broadcast so other screens pick up the new
                // sign type.
                if (AppPreferences.getInstance().signType == SignType.Title && it.titleState == TitleState.UserTitleStatePending) {
                    AppPreferences.getInstance().signType = SignType.Company
                    Prefs.remove("full_signtype_reaction_tooltip_shown")
                    EventBus.getInstance().post(BusEvent(EventType.SELECTED_SIGN_TYPE))
                }
            }

            onError = { _, _ ->
                view.setEnabled(false)
            }
        }
    }

    private fun applyProfileImageResponse(value: Serializable, profilePic: Boolean) {
        val user = getCurrentUser()
        if (value is ProfileImageResponse) {
            if (profilePic) {
                user?.profileImageUrl = value.profileImageUrl
            } else {
                user?.profileBackgroundImageUrl = value.profileBackgroundImageUrl
            }
        }
    }

    private fun searchDegreeType(degreeType: String) {
        receive<ArrayList<Degree>> {
            submit(getFishbowlAPI().searchDegreeTypes(degreeType))

            onNext = { response ->
                val degree = response.firstOrNull()

                if (degree != null) {
                    educationData?.let {
                        val data = it.copy(degree = degree)
                        educationData = data
                        bindEducation(data, degree.name)
                    }
                }
            }
        }
    }

    private fun closeScreen() {
        view.closeScreen()
    }

    // Upload or removal of the profile picture, null when it is unchanged
    private fun buildProfileImageUpload(): Observable<ProfileImageResponse>? {
        return when {
            // The profile image is uploaded only when a URL is staged and the state is LOAD. A URL
            // with an http scheme is loaded as a remote image first. Any other value is treated as
            // a local file path.
            profileImageState.url?.isNotEmpty() == true && profileImageState.loadState == PhotoLoadState.LOAD -> {
                if (profileImageState.url?.hasHttpScheme() == true) {

                    // Remote path
                    ImageUtils.loadImage(profileImageState.url, view.getContext2())
                        .concatMap { ImageUtils.toImagePartObservable(it) }
                        .concatMap {
                            getFishbowlAPI().uploadProfileImage(it)
                        }
                        .doOnComplete {
                            trackPhotoAction(AnalyticsProperty.PROFILE_PICTURE_ADD)
                        }
                } else {
                    // File path
                    val bitmap = profileImageState.bitmap ?: BitmapFactory.decodeFile(profileImageState.url)

                    ImageUtils.toImagePartObservable(bitmap)
                        .flatMap {
                            getFishbowlAPI().uploadProfileImage(it)
                        }
                        .doOnComplete {
                            trackPhotoAction(AnalyticsProperty.PROFILE_PICTURE_ADD)
                        }
                }
            }

            // A removal still yields an empty ProfileImageResponse. That keeps later steps typed
            // the same as after an upload, and the user's profile image URL is then set from that
            // empty response.
            profileImageState.loadState == PhotoLoadState.REMOVE -> getFishbowlAPI().removeProfileImage()
                .flatMap {
                    Observable.just(ProfileImageResponse())
                }
                .doOnComplete {
                    trackPhotoAction(AnalyticsProperty.PROFILE_PICTURE_REMOVE)
                }

            else -> null

        }
    }

    private fun buildBackgroundImageUpload(): Observable<ProfileImageResponse>? {
        // The background follows the same rule: upload when a non-empty URL is staged with LOAD,
        // otherwise remove when the state is REMOVE, otherwise null to mean unchanged. The
        // background upload has no remote-URL path; the URL is always decoded as a file when no
        // bitmap is cached.
        return backgroundImageState.url?.takeIf { it.isNotEmpty() && backgroundImageState.loadState == PhotoLoadState.LOAD }?.let {
            ImageUtils.toImagePartObservable(backgroundImageState.bitmap ?: BitmapFactory.decodeFile(backgroundImageState.url))
                .flatMap { getFishbowlAPI().uploadProfileBackgroundImage(it) }
                .doOnComplete {
                    trackPhotoAction(AnalyticsProperty.BACKGROUND_PICTURE_ADD)
                }
        } ?: if (backgroundImageState.loadState == PhotoLoadState.REMOVE) {
            getFishbowlAPI().removeProfileBackgroundImage().doOnComplete {
                trackPhotoAction(AnalyticsProperty.BACKGROUND_PICTURE_REMOVE)
            }
        } else {
            null
        }
    }

    fun bindEducationData(educationData: EducationData) {
        // Data without a degree is ignored entirely and is not stored.
        educationData.degree?.let {
            this.educationData = educationData
            bindEducation(educationData, it.name)
        }
    }

    // Show edit photo options
    fun showPhotoOptions(requestCode: Int) {
        // The request code is stored before the menu opens. The bitmap observer reads it later to
        // route the cropped image.
        pendingRequestCode = requestCode

        val context = view.getContext2()
        val options = arrayListOf<String>().apply {
            add(context.getString(R.string.choose_photo))
            add(context.getString(R.string.take_photo))
        }

        // 1111: profile picture, 1112: background picture
        when (requestCode) {
            1111 -> {
                // The LinkedIn option is inserted at index 1, which gives the order choose,
                // LinkedIn, take.
                options.add(1, context.getString(R.string.use_linked_in_profile_pic))

                // Remove is offered only for a loaded profile photo or a non-default background.
                if (profileImageState.loadState == PhotoLoadState.LOAD) {
                    options.add(context.getString(R.string.remove_photo))
                }
            }

            1112 -> if (!hasDefaultBackground) {
                options.add(context.getString(R.string.remove_photo))
            }
        }

        val presenter = this
        DialogBuilders.createBuilder(null, null, null, R.string.cancel)
            .items(options)
            .itemsCallback { _, _, _, text ->
                when (text) {
                    context.getString(R.string.choose_photo) -> presenter.openGallery()
                    context.getString(R.string.take_photo) -> ImagePicker.openCamera(presenter.view.getBaseActivity(), 0)
                    context.getString(R.string.use_linked_in_profile_pic) -> {
                        // The state is set to LOAD up front. The URL arrives later through the
                        // LinkedIn token event and setLnProfileImage.
                        presenter.profileImageState.loadState = PhotoLoadState.LOAD
                        presenter.requestLinkedInPhoto()
                    }
                    context.getString(R.string.remove_photo) -> {
                        // Any request code other than 1111 that reaches this branch is treated as
                        // the background.
                        if (requestCode == 1111) {
                            presenter.profileImageState.loadState = PhotoLoadState.REMOVE
                            presenter.view.showAvatarUrl(null)
                        } else {
                            presenter.backgroundImageState.loadState = PhotoLoadState.REMOVE
                            presenter.view.showStep(R.drawable.ic_profile_default_cover)
                            presenter.hasDefaultBackground = true
                        }
                    }
                }
            }
            .build()
            .show()
    }

    fun hideNavigationIfEmployee() {
        // Navigation is hidden only for users who are neither at a school nor students. An unknown
        // user also counts as not a student here.
        if (getCurrentUser()?.companySubType != CompanySubType.SCHOOL && getCurrentUser()?.isStudent != true) {
            Navigator.getInstance().setNavigationVisible(false)
        }
    }

    // Choose education
    fun openEducationScreen() {
        val data = Bundle()
        data.putSerializable("com.vallevia.fishbowl.ui.activities.education_data", educationData)
        Navigator.getInstance().startActivity3(EducationActivity::class.java, data, 2001)
    }

    // Choose industry
    fun openIndustryPicker() {
        val user = getCurrentUser()

        // School accounts cannot pick a division. The listener reads the current user again, so
        // the text reflects the state after selection.
        if (user?.companySubType != CompanySubType.SCHOOL) {
            val pickerPresenter = DivisionPicker(view)
            pickerPresenter.setListener(object : DivisionPicker.DivisionListener {
                override fun onDivisionSelected(division: String) {
                    val user = getCurrentUser()
                    if (user != null) {
                        view.showEmail(if (user.isStudent) getSchoolDescription(user) else getCrowdTitle(user))
                    }
                }
            })
            pickerPresenter.show()
        }
    }

    fun onIndustryChangeClick() {
        showIndustryChangeDialog()
    }

    // Edit title (type 1) or location (type 2)
    fun openExperienceScreen(type: Int, entered: String?) {
        val data = Bundle()
        data.putInt("com.vallevia.fishbowl.ui.activities.type", type)

        val userPosition = UserExperienceRequest()
        userPosition.apply {
            // Type 1 prefills the title and type 2 the location. Any other type sends an empty
            // request.
            when (type) {
                1 -> {
                    title = entered
                }

                2 -> {
                    location = entered
                }
            }
        }

        data.putSerializable("com.vallevia.fishbowl.ui.activities.user_position", userPosition)
        Navigator.getInstance().startActivity3(InputExperienceActivity::class.java, data, 1200)
    }

    fun openTitleEditor() {
        if (getCurrentUser()?.isAllowTitleChange == true && getCurrentUser()?.companySubType != CompanySubType.SCHOOL) {
            val user = getCurrentUser()
            // A locked title shows an explanation instead of the editor. A pending title is
            // prefilled with the pending text.
            when (user?.titleState) {
                TitleState.UserTitleStateNotSet -> openExperienceScreen(1, "")
                TitleState.UserTitleStatePending -> openExperienceScreen(1, user.getProfessionalTitleText(true))
                TitleState.UserTitleStateLocked -> showErrorDialog(R.string.change_title, R.string.you_have_already_updated)
                else -> openExperienceScreen(1, user?.getProfessionalTitleText())
            }
        }
    }

    fun changeTitle(title: String) {
        // An unchanged title sends no request. An empty title is rejected locally without
        // contacting the server.
        if (title == getCurrentUser()?.professionalTitle) {
            return
        }

        if (title.isNotEmpty()) {
            view.setEnabled(true)
            val data = ValidateUserPropertiesBody().apply {
                this.title = title
            }

            buildRequest<ServerResponse> {
                submit(getFishbowlAPI().validateUserProperties(data))

                onNext = {
                    view.setEnabled(false)
                    // The title is validated first and submitted only when the server reports
                    // success. A response without success does nothing more.
                    if (it.success) {
                        submitTitle(title)
                    }
                }

                onError = { _, errors ->
                    view.setEnabled(false)
                    // For these two error codes the server's popup text is shown when present.
                    // Every other error falls back to the generic message.
                    val message = when (errors?.errorCode) {
                        FishbowlBackendErrors.PLEASE_REMOVE_SPECIAL_CHARACTERS.errorCode,
                        FishbowlBackendErrors.WORD_IS_NOT_A_VALID_INPUT.errorCode ->
                            errors?.popupMessage ?: getLocalizedString(R.string.please_enter_a_valid_title)
                        else -> getLocalizedString(R.string.please_enter_a_valid_title)
                    }
                    MaterialDialog.Builder(view.getContext2())
                            .title(R.string.change_title)
                            .content(message)
                            .positiveText(R.string.ok)
                            .show()
                }
            }
        } else {
            MaterialDialog.Builder(view.getContext2())
                    .title(R.string.change_title)
                    .content(R.string.please_enter_a_valid_title)
                    .positiveText(R.string.ok)
                    .show()
        }
    }

    // Crop screen
    fun openCropScreen(uriPath: String?, imageScheme: Int = 0) {
        val data = Bundle()
        data.putString("com.vallevia.fishbowl.ui.activities.crop_image", uriPath)
        data.putSerializable("com.vallevia.fishbowl.ui.activities.image_scheme", imageScheme)
        Navigator.getInstance().startActivity5(view.getContext2(), CropImageActivity::class.java, data, 2000)
    }

    override fun initDisposables() {
        super.initDisposables()
        observeBitmapEvents()
        observeLnTokenEvents()
    }

    override fun destroy() {
        super.destroy()
        // All cached subscriptions are disposed here. They are created in initDisposables, so each
        // pair must stay in step.
        bitmapSubscription?.dispose()
        lnTokenSubscription?.dispose()
        pendingSubscription?.dispose()
    }

    override fun onStart2() {
        ScreenEvent.withPreviousScreen(AnalyticsEvent.MY_ACCOUNT_DETTAILS).track()
    }

    fun loadCurrentUser(slim: Boolean = false) {
        getCurrentUser()?.let {
            bindUser(it, slim)
        }
    }

    fun saveProfile(updateProfileBody: UpdateProfileBody, verifyMode: VerifyMode?) {

        val currentUser = getCurrentUser()
        val ongoingEducation = educationData?.toOngoingEducation()

        // The screen closes with no request only when every check holds: no profile or background
        // image URL is staged and no removal is pending, and bio, location and education all match
        // the cached user. A null bio or location on the user counts as empty, so an empty field
        // against a null value counts as unchanged.
        if (profileImageState.url.isNullOrEmpty() && profileImageState.loadState != PhotoLoadState.REMOVE &&
                backgroundImageState.url.isNullOrEmpty() && backgroundImageState.loadState != PhotoLoadState.REMOVE &&
                updateProfileBody.userBio == currentUser?.userBio.orEmpty() && updateProfileBody.location == currentUser?.location.orEmpty() && currentUser?.education == ongoingEducation) {
            closeScreen()

            if (verifyMode == VerifyMode.VERIFY) {
                Navigator.getInstance().openVerificationScreen()
            }
        } else {
            // A location that is unchanged and empty is sent as null instead of an empty string.
            // Only a location the user actually cleared goes out as empty.
            if (updateProfileBody.location == currentUser?.location && updateProfileBody.location.isEmpty()) {
                updateProfileBody.location = null
            }

            // Same rule as for location: an unchanged empty bio is sent as null.
            if (updateProfileBody.userBio == currentUser?.userBio && updateProfileBody.userBio.isEmpty()) {
                updateProfileBody.setBio(null)
            }

            updateProfileBody.education = ongoingEducation
            // The degree's crowd id is copied into the update only for students. For other users
            // the crowd is left as it is.
            educationData?.degree?.crowdId?.let {
                if (currentUser?.isStudent == true) {
                    updateProfileBody.crowdId = it
                }
            }

            view.setEnabled(true)
            // The steps run in a fixed order: profile image, then background image, then the
            // profile update. A step with nothing to upload passes the current user through, so
            // the chain never breaks early just because an image is unchanged.
            val observable = Observable.just(currentUser)
                    .concatMap {
                        buildProfileImageUpload() ?: Observable.just(currentUser)
                    }
                    .doOnNext {
                        // The passed-through value may be the User rather than an image response.
                        // applyProfileImageResponse ignores anything that is not a
                        // ProfileImageResponse, so no URL is overwritten in that case.
                        applyProfileImageResponse(it, true)
                    }
                    .concatMap {
                        buildBackgroundImageUpload() ?: Observable.just(currentUser)
                    }
                    .doOnNext {
                        applyProfileImageResponse(it, false)
                    }
                    .concatMap {
                        getFishbowlAPI().updateProfile(updateProfileBody)
                    }

            buildRequest<User> {
                submit(observable)

                onNext = {
                    setCurrentUser(it)
                    view.setEnabled(false)
                    closeScreen()

                    if (verifyMode == VerifyMode.VERIFY) {
                        Navigator.getInstance().openVerificationScreen()
                    }
                }

                // A failed save still closes the screen and still starts verification, the same as
                // a successful one. The cached user is not replaced on failure.
                onError = { _, _ ->
                    view.setEnabled(false)
                    closeScreen()

                    if (verifyMode == VerifyMode.VERIFY) {
                        Navigator.getInstance().openVerificationScreen()
                    }
                }
            }
        }
    }
}
