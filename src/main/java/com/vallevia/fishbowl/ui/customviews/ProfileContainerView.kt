/*
 * Shows a user's profile header: name, sign phrase, affiliation, avatars, title, social links,
 * mutual contacts, follower counts and reaction scores. The init block inflates the layout and
 * reads styled attributes, and bindUser then fills every section from one User. Visibility choices
 * made during binding read publicProfile, so setPublicProfile must run before bindUser. Click
 * listeners are installed in onAttachedToWindow and read publicProfile and currentUser only when
 * clicked, so later rebinds take effect without reinstalling them. A null user switches the view
 * to an empty, deleted-user state.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation.Navigator
import app.support.collapse
import app.support.expand
import app.support.setVisibleAnimated
import app.types.VerifyMode
import app.util.ViewUtils
import app.util.formatThousands
import app.util.getAffiliationName
import app.util.getColorWithContext
import app.util.getCrowdTitle
import app.util.currentUserId
import app.util.getProfessionalTitleText
import app.util.getSignPhrase
import app.util.loadImage
import app.adapters.SocialNetworkAdapter
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ChatRequestModel
import com.vallevia.fishbowl.model.CompanySubType
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.SocialNetworkData
import com.vallevia.fishbowl.model.SocialNetworksType
import com.vallevia.fishbowl.model.TitleState
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.defmodels.MutualItemsType
import com.vallevia.fishbowl.ui.activities.MutualItemsActivity

class ProfileContainerView(ctx: Context, attrs: AttributeSet) :
    RelativeLayout(ctx, attrs) {
    /**
     * Set by bindUser when a non-null user is given; the follower, following and title click
     * listeners act on it.
     */
    private var currentUser: User? = null
    private var publicProfile = false
    /**
     * Handed to the report button inside bindUser, so it must be assigned before bindUser to reach
     * the button.
     */
    var onClose: (() -> Unit)? = null
    /**
     * Applied to the edit icon in onAttachedToWindow; a change after attachment shows only on the
     * next attach.
     */
    var showEditIcon = true
    /**
     * When false, setUserSocialLinks keeps the social list hidden even if links exist; collapse
     * and expand toggle it.
     */
    var showSocialLinksAtStart = true
    /**
     * Read once when the view is constructed, so later comparisons use that snapshot.
     */
    private val currentUserId: String = app.util.currentUserId

    /**
     * When true, setLoveScore returns without touching either reaction view.
     */
    var hideScore = false
    /**
     * Zero routes setLoveScore to profile_reaction_1; any other value routes it to
     * profile_reaction_2.
     */
    private var loveScoreMode = 0

    /**
     * Must precede bindUser, which decides edit, report, sign-type and reaction visibility from
     * this flag.
     */
    fun setPublicProfile(publicProfile: Boolean) {
        this.publicProfile = publicProfile
    }

    /**
     * Opens the mutual-items screen in contacts mode for the given user id, passing both values
     * through the Bundle keys the activity reads.
     */
    private fun openMutualContactsScreen(userId: String?) {
        val navigator = Navigator.getInstance()
        val args = Bundle()
        args.putString("com.vallevia.fishbowl.ui.activities.extra_id", userId)
        args.putInt("com.vallevia.fishbowl.ui.activities.mutual_items_type", MutualItemsType.CONTACTS)
        navigator.startActivity6(MutualItemsActivity::class.java, args)
    }

    /**
     * The click listeners pass 0 from the followers count and 1 from the following count.
     */
    private fun openFollowList(user: User?, type: Int) {
        Navigator.getInstance().openUserList(user, type)
    }

    /**
     * Does nothing when false, so callers pass whether editing is allowed and no check is needed
     * at the call site.
     */
    private fun openEditScreen(showEditProfile: Boolean) {
        if (showEditProfile) {
            Navigator.getInstance().openUserList(VerifyMode.EDIT, false)
        }
    }

    private fun setCurrentUserSignTypeVisible(visible: Boolean) {
        val currentUserSignType = findViewById<LinearLayout>(R.id.current_user_sign_type_container_ll)
        ViewUtils.setVisible(currentUserSignType, visible)
    }

    private fun setEditContainerVisible(visible: Boolean) {
        val editContainer = findViewById<LinearLayout>(R.id.edit_container_ll)
        ViewUtils.setVisible(editContainer, visible)
    }

    private fun setReportButtonVisible(visible: Boolean) {
        val reportButton = findViewById<ReportUserButton>(R.id.report_btn)
        ViewUtils.setVisible(reportButton, visible)
    }

    /**
     * Fills every section in sequence; for a non-null user, the avatar sign type, mutual block,
     * edit/report controls and report binding all depend on the user id and publicProfile.
     */
    fun bindUser(
        user: User?,
        signType: SignType?,
        announcementId: String? = null,
        reportModelType: String = "user",
        chatRequest: ChatRequestModel?
    ) {
        // A null user shows the empty state and a Title-mode avatar, and leaves currentUser as it
        // was.
        if (user == null) {
            resetToEmptyState()
            setProfileAvatar(null, SignType.Title)
            return
        }
        currentUser = user
        val headerAvatar = findViewById<ProfileAvatarView>(R.id.header_avatar_view)
        headerAvatar?.bindSignType(user, signType)
        setSignTypePrefix(user)
        setUserSignType(user.getSignPhrase(signType))
        setUserName(user.firstAndLastName.trim())
        setUserCompanyName(user.getAffiliationName())
        setUserDivision(user.getCrowdTitle())
        // The owner's own non-public profile always shows the first-and-last-name avatar, whatever
        // signType was passed.
        setProfileAvatar(
            user,
            if (user.userId == currentUserId && !publicProfile) SignType.FirstLastName else signType
        )
        // With no background URL, whatever image the view already shows is left in place.
        if (user.profileBackgroundImageUrl != null) setUserBackground(user.profileBackgroundImageUrl)
        setUserTitle(user)
        setUserSocialLinks(
            SocialNetworksType.convertToArray(
                user.profileUrl,
                user.getSocialNetworks()
            )
        )
        setUserCompanyIcon(user.companyIconUrl)
        // Null mutualContacts counts as 0. For example, totalContacts 3 formats the mutual text
        // with 3, wires the click to that user's contacts and shows the block; 0 only hides it.
        val mutualContacts = user.mutualContacts
        val mutualCount = mutualContacts?.totalContacts ?: 0
        if (mutualCount > 0) {
            val mutualText = findViewById<TextView>(R.id.mutual_text)
            mutualText.text = context.getString(R.string.mutual_form, mutualCount)
            val mutualContainer = findViewById<LinearLayout>(R.id.profile_mutual_contacts_block_ll)
            mutualContainer.setOnClickListener { openMutualContactsScreen(user.userId) }
            val mutualContactsView = findViewById<MutualContactsView>(R.id.mutual_contacts_view)
            mutualContactsView.showContacts(user.mutualContacts)
        }
        val mutualContainer = findViewById<LinearLayout>(R.id.profile_mutual_contacts_block_ll)
        ViewUtils.setVisible(mutualContainer, mutualCount > 0)
        // Edit controls and sign type appear only on private profiles, the report button only on
        // public ones, so the two are never shown together.
        setEditContainerVisible(!publicProfile)
        setReportButtonVisible(publicProfile)
        setCurrentUserSignTypeVisible(!publicProfile)
        bindLoveScore(user)
        // Prefers the user id and falls back to the announcement id: userId "" and announcementId
        // "a1" yield "a1". If both are empty the report button keeps its previous binding.
        val chatTargetId =
            if (!user.userId.isNullOrEmpty()) user.userId else if (!announcementId.isNullOrEmpty()) announcementId else null
        if (!chatTargetId.isNullOrEmpty()) {
            val reportButton = findViewById<ReportUserButton>(R.id.report_btn)
            reportButton.onClose = onClose
            reportButton.bindReportButton(chatTargetId, announcementId, reportModelType, chatRequest)
        }
    }

    /**
     * Public profiles hide the reactions bar and skip binding it.
     */
    fun bindLoveScore(user: User) {
        val container = findViewById<ProfileReactionsBar>(R.id.profile_reactions_view)
        ViewUtils.setVisible(container, !publicProfile)
        if (!publicProfile) {
            container.bind(user)
        }
    }

    /**
     * Rebinds only the header avatar, without a full bindUser.
     */
    fun setHeaderAvatar(user: User?, signType: SignType?) {
        val headerView = findViewById<ProfileAvatarView>(R.id.header_avatar_view)
        headerView?.bindSignType(user, signType)
    }

    /**
     * Called from the reaction score clicks to show the love tooltip.
     */
    private fun refreshReactionsBar() {
        val container = findViewById<ProfileReactionsBar>(R.id.profile_reactions_view)
        container.showLoveTooltip()
    }

    private fun setProfileAvatar(user: User?, signType: SignType?) {
        val avatarView = findViewById<ProfileAvatarView>(R.id.user_profile_photo_view)
        avatarView?.bindSignType(user, signType)
    }

    /**
     * An empty name hides the view, but a non-empty name only sets text and leaves visibility as
     * it was.
     */
    private fun setUserName(name: String?): TextView? {
        val userNameView = findViewById<TextView>(R.id.user_name)
        if (userNameView != null) {
            if (name.isNullOrEmpty()) {
                userNameView.visibility = GONE
            } else {
                userNameView.text = name
            }
        }
        return userNameView
    }

    private fun setSignTypePrefix(user: User) {
        val prefixView = findViewById<TextView>(R.id.sign_type_title)
        // Non-graduate students get the viewing-as label; every other user, including graduate
        // students, gets posting-as.
        prefixView.setText(if (user.isStudent && !user.isGraduateStudent) R.string.viewing_as else R.string.posting_as)
    }

    private fun setUserSignType(signType: String?) {
        val signTypeView = findViewById<TextView>(R.id.user_sign_type_text)
        signTypeView?.text = signType
    }

    /**
     * The whole company container hides when the name is null or empty.
     */
    private fun setUserCompanyName(companyName: CharSequence?) {
        val companyNameView = findViewById<TextView>(R.id.company_name)
        companyNameView?.text = companyName
        val container = findViewById<LinearLayout>(R.id.user_company_container_ll)
        ViewUtils.setVisible(container, !companyName.isNullOrEmpty())
    }

    fun setUserCompanyIcon(iconUrl: String?) {
        val companyIconView = findViewById<ImageView>(R.id.company_icon_view)
        // COMPANY_LOGO_OPTIONS makes a failed or missing icon load show the default company logo.
        companyIconView?.loadImage(iconUrl, options = COMPANY_LOGO_OPTIONS)
    }

    private fun setUserDivision(division: String?) {
        val divisionView = findViewById<TextView>(R.id.division)
        if (divisionView != null) {
            divisionView.text = division
            ViewUtils.setVisible(divisionView, !division.isNullOrEmpty())
        }
    }

    /**
     * Entries with a null userLink are dropped, so 3 entries with one missing link give 2 adapter
     * items. The list shows only when showSocialLinksAtStart is true and at least one link
     * remains. Each call builds a new horizontal adapter.
     */
    private fun setUserSocialLinks(socialNetworks: ArrayList<SocialNetworkData>?) {
        val links: MutableList<SocialNetworkData> = ArrayList()
        socialNetworks?.forEach {
            if (it.userLink != null) {
                links.add(it)
            }
        }
        if (showSocialLinksAtStart) {
            val socialView = findViewById<RecyclerView>(R.id.user_contacts_rv)
            socialView.visibility = if (!links.isEmpty()) VISIBLE else GONE
        } else {
            val socialView = findViewById<RecyclerView>(R.id.user_contacts_rv)
            socialView.visibility = GONE
        }
        val adapter = SocialNetworkAdapter()
        adapter.onItemClickListener = SOCIAL_LINK_OPENER
        adapter.items.addAll(links)
        val socialView = findViewById<RecyclerView>(R.id.user_contacts_rv)
        socialView.layoutManager = LinearLayoutManager(socialView.context, RecyclerView.HORIZONTAL, false)
        socialView.setAdapter(adapter)
        socialView.setHasFixedSize(true)
    }

    /**
     * The pending label appears only for the current user with a pending title. The title is
     * chosen in order: education text for students, the education role name (or "Teacher") for
     * school affiliations, the verify prompt when the current user's title is rejected or not set,
     * otherwise the professional title.
     */
    private fun setUserTitle(user: User?) {
        val isCurrentUser = user?.userId == currentUserId
        val pendingLabel = findViewById<TextView>(R.id.tv_pending)
        if (pendingLabel != null) {
            ViewUtils.setVisible(
                pendingLabel,
                isCurrentUser && user?.titleState == TitleState.UserTitleStatePending
            )
        }
        var resolvedTitle: CharSequence? = if (user?.isStudent == true) {
            getEducationText(user)
        } else if (user?.getCompanySubType() == CompanySubType.SCHOOL) {
            user.educationRole?.name ?: "Teacher"
        } else if (isCurrentUser && user?.getCompanySubType() != CompanySubType.SCHOOL && (user?.titleState == TitleState.UserTitleStateRejected || user?.titleState == TitleState.UserTitleStateNotSet)) {
            context?.getString(R.string.verify_your_title)
        } else {
            user?.getProfessionalTitleText(true)
        }
        // An empty title hides the whole title container; a non-empty one only sets the text
        // without making the container visible again.
        if (resolvedTitle.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.user_professional_title).visibility = GONE
        } else {
            val titleLabel = findViewById<TextView>(R.id.user_professional_title_text)
            titleLabel?.text = resolvedTitle
        }
    }

    /**
     * Returns "" when there is no degree type. Example: degree "MBA", primary "Finance", dual
     * "Law" gives "MBA, Finance " followed by the secondary-subject string formatted with
     * "Masters" and "Law". MBA and JD are renamed only inside that secondary phrase.
     */
    private fun getEducationText(user: User?): String {
        val education = user?.education
        val degree = education?.degreeType ?: return ""
        val mainField = user?.education?.subjectMatterPrimary
        val dualField = user?.education?.subjectMatterDual
        val text = StringBuilder(degree)
        if (!mainField.isNullOrBlank()) {
            text.append(", $mainField")
        }
        if (!dualField.isNullOrBlank()) {
            val newDegree =
                if (degree == "MBA" || degree == "JD") "Masters" else degree
            text.append(" ").append(
                context.resources.getString(
                    R.string.student_degree_with_secondary_subject,
                    newDegree,
                    dualField
                )
            )
        }
        return text.toString()
    }

    /**
     * Used for other users' profiles; the label word takes the plural form chosen by the count.
     */
    private fun setFollowersCount(followers: Int) {
        val followersContainer = findViewById<LinearLayout>(R.id.followers_container)
        followersContainer?.let { ViewUtils.setVisible(it, true) }
        val followersView = findViewById<TextView>(R.id.followers_view)
        followersView?.text = followers.formatThousands()
        val followersTextView = findViewById<TextView>(R.id.followers_text_view)
        followersTextView?.text = context?.getResources()?.getQuantityText(
            R.plurals.followers,
            followers
        )
    }

    /**
     * A null count sets null text while still showing the container.
     */
    private fun setFollowingCount(followingCount: Int?) {
        val followingContainer = findViewById<LinearLayout>(R.id.following_container)
        followingContainer?.let { ViewUtils.setVisible(it, true) }
        val followingView = findViewById<TextView>(R.id.following_view)
        followingView?.text = followingCount?.formatThousands()
    }

    /**
     * Used on the owner's profile; the raw count picks the plural form, and the formatted count
     * fills the text.
     */
    private fun setProfileFollowersCount(followersCount: Int) {
        val followersView = findViewById<TextView>(R.id.followers_count_tv)
        followersView?.let {
            it.visibility = VISIBLE
            it.text = it.context?.resources?.getQuantityString(
                R.plurals.my_followers,
                followersCount,
                followersCount.formatThousands()
            )
        }
    }

    private fun setProfileFollowingCount(following: Int) {
        val followingView = findViewById<TextView>(R.id.following_count_tv)
        followingView?.let {
            it.visibility = VISIBLE
            it.text = it.context.getString(R.string.my_following, following.formatThousands())
        }
    }

    /**
     * The owner's profile fills the *_count_tv views, which are also the views wired to open
     * follow lists.
     */
    fun setUpMeProfileFollowers(user: User) {
        setProfileFollowersCount(user.numberOfFollowers)
        setProfileFollowingCount(user.numberOfFollowing)
    }

    /**
     * Other users' profiles fill followers_view and following_view instead.
     */
    fun setUpUserFollowers(user: User) {
        setFollowersCount(user.numberOfFollowers)
        setFollowingCount(user.numberOfFollowing)
    }

    /**
     * Called from bindUser only with a non-null URL.
     */
    private fun setUserBackground(backgroundUrl: String) {
        val backgroundView = findViewById<ImageView>(R.id.background_image)
        backgroundView?.loadImage(backgroundUrl)
    }

    /**
     * Clears the flag first so a later bindUser keeps the list hidden, then animates out over 600
     * ms.
     */
    fun collapseSocialLinks() {
        showSocialLinksAtStart = false
        val socialView = findViewById<RecyclerView>(R.id.user_contacts_rv)
        socialView.collapse()
        socialView.setVisibleAnimated(false, 600)
    }

    /**
     * Sets the flag so later binds show a non-empty list, then animates in over 600 ms.
     */
    fun expandSocialLinks() {
        showSocialLinksAtStart = true
        val socialView = findViewById<RecyclerView>(R.id.user_contacts_rv)
        socialView.expand()
        socialView.setVisibleAnimated(true, 600)
    }

    /**
     * The listeners read publicProfile and currentUser at click time. Titles open the editor only
     * on a private profile whose title is rejected or not set, and the reaction clicks do nothing
     * on public profiles.
     */
    private fun setUpClickListeners() {
        val background = findViewById<ImageView>(R.id.background_image)
        background?.setOnClickListener { openEditScreen(!publicProfile) }
        val editContainer = findViewById<LinearLayout>(R.id.edit_container_ll)
        editContainer?.setOnClickListener { openEditScreen(!publicProfile) }
        val professionalTitle = findViewById<TextView>(R.id.user_professional_title_text)
        professionalTitle?.setOnClickListener {
            val canEdit = !publicProfile && (currentUser?.titleState == TitleState.UserTitleStateRejected || currentUser?.titleState == TitleState.UserTitleStateNotSet)
            openEditScreen(canEdit)
        }
        val scoreView = findViewById<DrawableTextView>(R.id.profile_reaction_1)
        scoreView?.setOnClickListener { if (!publicProfile) refreshReactionsBar() }
        val scoreView2 = findViewById<DrawableTextView>(R.id.profile_reaction_2)
        scoreView2?.setOnClickListener { if (!publicProfile) refreshReactionsBar() }
        val followersView = findViewById<TextView>(R.id.followers_count_tv)
        followersView?.setOnClickListener { openFollowList(currentUser, 0) }
        val followingView = findViewById<TextView>(R.id.following_count_tv)
        followingView?.setOnClickListener { openFollowList(currentUser, 1) }
    }

    /**
     * Shows the empty text on a grey background, hides all detail and control views, and switches
     * the main avatar to its deleted-user display.
     */
    private fun resetToEmptyState() {
        findViewById<TextView>(R.id.empty_profile_text_view).visibility = VISIBLE
        findViewById<ImageView>(R.id.background_image).setBackgroundColor(
            getColorWithContext(
                R.color.grey5,
                context
            )
        )
        findViewById<ProfileReactionsBar>(R.id.profile_reactions_view).visibility = GONE
        findViewById<LinearLayout>(R.id.edit_container_ll).visibility = GONE
        findViewById<ReportUserButton>(R.id.report_btn).visibility = GONE
        findViewById<DrawableTextView>(R.id.profile_reaction_1).visibility = GONE
        findViewById<DrawableTextView>(R.id.profile_reaction_2).visibility = GONE
        findViewById<TextView>(R.id.user_name).visibility = GONE
        findViewById<TextView>(R.id.user_professional_title_text).visibility = GONE
        findViewById<TextView>(R.id.division).visibility = GONE
        findViewById<LinearLayout>(R.id.user_company_container_ll).visibility = GONE
        findViewById<TextView>(R.id.company_name).visibility = GONE
        findViewById<LinearLayout>(R.id.profile_mutual_contacts_block_ll).visibility = GONE
        findViewById<RecyclerView>(R.id.user_contacts_rv).visibility = GONE
        findViewById<LinearLayout>(R.id.current_user_sign_type_container_ll).visibility = GONE
        findViewById<ProfileAvatarView>(R.id.user_profile_photo_view).showDeletedUser()
    }

    /**
     * Runs on every attach, so listeners are replaced rather than stacked.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setUpClickListeners()
        val editIcon = findViewById<ImageView>(R.id.edit_iv)
        ViewUtils.setVisible(editIcon, showEditIcon)
    }

    /**
     * Zero or negative scores hide the chosen view. A score of 5 shows "5", and 0 hides it.
     */
    fun setLoveScore(loveScore: Int) {
        if (hideScore) return
        val scoreView = if (loveScoreMode == 0) {
            findViewById<DrawableTextView>(R.id.profile_reaction_1)
        } else {
            findViewById<DrawableTextView>(R.id.profile_reaction_2)
        }
        scoreView.text = "$loveScore"
        ViewUtils.setVisible(scoreView, loveScore > 0)
    }

    /**
     * Declared after every property, so the attribute values overwrite the property defaults
     * instead of being overwritten. Indices are read positionally: 0 is hideScore, 1 is
     * loveScoreMode, 2 is showEditIcon. The TypedArray is recycled once read.
     */
    init {
        LayoutInflater.from(ctx).inflate(R.layout.profile_container_view, this, true)
        val array = context.obtainStyledAttributes(attrs, R.styleable.ProfileContainerView, 0, 0)
        hideScore = array.getBoolean(0, false)
        showEditIcon = array.getBoolean(2, true)
        loveScoreMode = array.getInt(1, 0)
        array.recycle()
    }
}
