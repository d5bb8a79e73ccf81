package app.sso.social

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.api.ApiProvider
import app.base.StatusViewModel
import app.dravetra.buildRequest
import app.prefs.Prefs
import app.tracking.events.InputErrorEvent
import app.tracking.events.ScreenEvent
import app.util.currentUser
import app.util.setCurrentUser
import com.vallevia.fishbowl.model.SocialNetworkData
import com.vallevia.fishbowl.model.SocialNetworks
import com.vallevia.fishbowl.model.SocialNetworksType
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserLinkRequest
import com.vallevia.fishbowl.model.ui.SocialNetworkLinkModel
import com.vallevia.fishbowl.model.ui.UiModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import java.util.Locale

class SsoSocialLinksViewModel(private val listener: SocialLinksListener) :
    StatusViewModel() {

    private val userLinkRequest = UserLinkRequest("", SocialNetworks())
    private val linksUiState = MutableLiveData(LinksUi(mutableMapOf()))
    private var mutableCanContinue: MutableLiveData<Boolean> = MutableLiveData()
    val canContinue: LiveData<Boolean> = mutableCanContinue
    private val mutableExpanded: MutableLiveData<Boolean> = MutableLiveData(false)
    val expanded: LiveData<Boolean> = mutableExpanded
    private val mutableSocialNetworks: MutableLiveData<List<UiModel>> = MutableLiveData()
    val socialNetworks: LiveData<List<UiModel>> = mutableSocialNetworks
    private var currentItems: List<UiModel> = ArrayList()

    init {
        ScreenEvent.forScreen(AnalyticsEvent.OB_SSO_SOCIAL_LINKS).track()
        Prefs.putBoolean("sso_user_missed_social_screen", true)
        // currentItems keeps the full list, while the UI starts collapsed at two entries to match
        // expanded=false.
        currentItems = loadSocialNetworks(Int.MAX_VALUE)
        mutableSocialNetworks.value = loadSocialNetworks(2)
    }

    private fun loadSocialNetworks(numOfElements: Int): List<UiModel> {
        val socialNetworks = currentUser?.socialNetworks ?: SocialNetworks()
        val links = SocialNetworksType.getSSOUserSocialNetworks(null, socialNetworks)
        // The personal link entry is appended last, so in the collapsed view it shows only if
        // fewer than two networks come before it.
        links.add(SocialNetworksType.getPersonalLinkModel(""))
        return links.map {
            SocialNetworkLinkModel(it)
        }.take(numOfElements)
    }

    private fun isLinkInvalid(
        position: Int,
        linksUiState: LinksUi
    ) = linksUiState.links[position] == LinkStatus.INVALID

    private fun trackInputError(socialNetworkType: String?) {
        InputErrorEvent.trackInputError(
            socialNetworkType ?: "social_media",
            AnalyticsEvent.OB_SSO_SOCIAL_LINKS
        )
    }

    // Continue is allowed only when no link is invalid and at least one link is filled in
    private fun updateCanContinue() {
        val links = linksUiState.value?.links
        // Continue needs at least one VALID link and no INVALID one; an empty map, as at start,
        // means nothing has been entered.
        mutableCanContinue.value = if (links.isNullOrEmpty()) {
            false
        } else if (links.values.any { it == LinkStatus.INVALID }) {
            false
        } else {
            links.values.any { it != LinkStatus.EMPTY }
        }
    }

    private fun setLinkState(
        position: Int,
        state: LinkStatus
    ) {
        linksUiState.value?.also {
            // The map is changed in place and then put back through copy, so LiveData observers
            // are notified even though the map object is the same.
            val map = it.links as MutableMap
            map[position] = state
            // Re-assigning value triggers every observeLinkInvalid mapping, so each row recomputes
            // its own flag.
            linksUiState.value = linksUiState.value?.copy(
                links = map
            )
        }
    }

    // Strips the network's domain from the input and validates the remaining user name
    private fun normalizeLink(link: CharSequence, socialLink: SocialNetworkData): Pair<String, LinkStatus> {
        // Input that is blank after trimming stays EMPTY, so clearing a field never blocks
        // Continue on its own.
        var stateMessage = LinkStatus.EMPTY
        var normalizedLink = link.toString().lowercase(Locale.ENGLISH).trim()

        if (normalizedLink.isNotEmpty()) {
            val domain = socialLink.browserLink ?: ""
            val secondaryDomain = domain.replace("https://www.", "")
            val tertiaryDomain = domain.replace("https://", "")
            val quaternaryDomain = domain.replace("www.", "")

            when {
                normalizedLink.startsWith(domain) -> {
                    // replace removes every occurrence of the prefix, not only the leading one.
                    normalizedLink = normalizedLink.replace(domain, "")
                }

                normalizedLink.startsWith(secondaryDomain) -> {
                    normalizedLink = normalizedLink.replace(secondaryDomain, "")
                }

                normalizedLink.startsWith(tertiaryDomain) -> {
                    normalizedLink = normalizedLink.replace(tertiaryDomain, "")
                }

                normalizedLink.startsWith(quaternaryDomain) -> {
                    normalizedLink = normalizedLink.replace(quaternaryDomain, "")
                }

                normalizedLink.contains(" ") -> {
                    // Input containing spaces is rejected
                    normalizedLink = ""
                }
            }

            // The regex has no end anchor and its class allows zero characters, so matches still
            // requires the whole string to be drawn from that class. A field that is only a domain
            // is INVALID because nothing remains.
            stateMessage =
                if (normalizedLink.isEmpty() || !normalizedLink.matches("^[.a-zA-Z0-9_-]*".toRegex())) {
                    LinkStatus.INVALID
                } else {
                    LinkStatus.VALID
                }
        }

        return Pair(normalizedLink, stateMessage)
    }

    private fun validateUrl(url: String): LinkStatus {
        return when {
            url.isEmpty() -> LinkStatus.EMPTY
            Patterns.WEB_URL.matcher(url).matches() -> LinkStatus.VALID
            else -> LinkStatus.INVALID
        }
    }

    fun toggleExpanded() {
        mutableExpanded.value = mutableExpanded.value?.not()
        // A null expanded value counts as expanded and loads every entry.
        mutableSocialNetworks.value = loadSocialNetworks(if (mutableExpanded.value == false) 2 else Int.MAX_VALUE)
    }

    fun getSavedLink(socialLink: SocialNetworkData): String? {
        return when (socialLink.type) {
            "twitter" -> userLinkRequest.socialNetworks?.twitter
            "dribbble" -> userLinkRequest.socialNetworks?.dribbble
            "behance" -> userLinkRequest.socialNetworks?.behance
            "pinterest" -> userLinkRequest.socialNetworks?.pinterest
            "instagram" -> userLinkRequest.socialNetworks?.instagram
            "user_link" -> userLinkRequest.profileUrl
            "facebook" -> userLinkRequest.socialNetworks?.faceBook
            "linkedin" -> userLinkRequest.socialNetworks?.linkedin
            else -> ""
        }
    }

    /**
     * Each call makes a new mapped LiveData; a position that has never been edited has no entry
     * and reads as not invalid.
     */
    fun observeLinkInvalid(position: Int): LiveData<Boolean> = linksUiState.map {
        isLinkInvalid(position, it)
    }

    fun onLinkClicked(socialLink: SocialNetworkData, position: Int) {
        val state = linksUiState.value?.links?.get(position)
        if (state == LinkStatus.INVALID) {
            val socialNetworkType = if (socialLink.type == "user_link")
                "web_site"
            else
                socialLink.type
            trackInputError(socialNetworkType)
        }
    }

    fun onLinkChanged(link: String, socialLink: SocialNetworkData, position: Int) {
        val status = if (socialLink.type == "user_link") {
            // The personal URL is stored exactly as typed, without trimming or lowercasing, and is
            // checked against Android's WEB_URL pattern instead of the user-name rules.
            userLinkRequest.profileUrl = link
            validateUrl(link)
        } else {
            val (finalLink, status) = normalizeLink(link, socialLink)
            // Unknown types get a status but are not stored in the request.
            when (socialLink.type) {
                "twitter" -> userLinkRequest.socialNetworks?.twitter = finalLink
                "dribbble" -> userLinkRequest.socialNetworks?.dribbble = finalLink
                "behance" -> userLinkRequest.socialNetworks?.behance = finalLink
                "pinterest" -> userLinkRequest.socialNetworks?.pinterest = finalLink
                "instagram" -> userLinkRequest.socialNetworks?.instagram = finalLink
                "facebook" -> userLinkRequest.socialNetworks?.faceBook = finalLink
                "linkedin" -> userLinkRequest.socialNetworks?.linkedin = finalLink
            }
            status
        }
        setLinkState(position, status)

        updateCanContinue()
    }

    fun submitLinks() {
        // setEnabled(true) while the request runs, and false on both success and error.
        setEnabled(true)
        buildRequest<User> {
            val call = ApiProvider.getFishbowlAPI().updateUserLink(userLinkRequest)
            submit(call)
            onNext = {
                setEnabled(false)
                setCurrentUser(it)
                // The pending flag is cleared only after the server returns the updated user.
                onLinksSaved()
            }
            onError = { _, _ ->
                run {
                    setEnabled(false)
                    // A failed save is tracked as the generic "social_media" input error.
                    trackInputError(socialNetworkType = null)
                }
            }
        }
    }

    fun onLinksSaved() {
        Prefs.remove("sso_user_missed_social_screen")
        listener.onLinksDone()
    }
}
