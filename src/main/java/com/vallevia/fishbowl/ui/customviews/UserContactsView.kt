/*
 * Shows a user's contact links and a profile URL, with an empty placeholder when there is nothing
 * to show. bindSocialNetworks is the entry point. It stores the position string, converts the
 * social networks into a list, toggles the placeholder, fills a horizontal list of contacts, and
 * renders the position string as a clickable link. The edit label and the placeholder open
 * InputExperienceActivity. A contact tap opens its web link, or opens the same editor when the
 * contact has no link. setPublicProfile must be called before attach, because the edit label's
 * visibility is only set in onAttachedToWindow.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.SocialNetworkData
import com.vallevia.fishbowl.model.SocialNetworks
import com.vallevia.fishbowl.model.SocialNetworksType
import com.vallevia.fishbowl.model.UserExperienceRequest
import com.vallevia.fishbowl.ui.activities.InputExperienceActivity
import app.adapters.SocialNetworkAdapter
import app.util.setVisible
import app.util.containsLink
import app.util.fromHtml
import app.navigation.Navigator
import app.support.ClickableLinkMovement
import java.lang.ref.WeakReference

class UserContactsView(ctx: Context, attrs: AttributeSet) : RelativeLayout(ctx, attrs) {

    var viewCache: MutableMap<Int, View> = mutableMapOf()

    fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById<View?>(id)?.also { viewCache[id] = it } ?: return null
        }
    }
    /**
     * The same string serves as the profile URL shown by setProfileUrl and as the payload of the
     * UserExperienceRequest sent to the editor.
     */
    private var userPosition: String? = null
    val ctx: Context = ctx

    private var publicProfile: Boolean = false

    init {
        LayoutInflater.from(ctx).inflate(R.layout.view_user_contacts, this, true)
    }

    /**
     * Listeners are rebound and the edit label's visibility recomputed on every attach. Changing
     * publicProfile while attached has no visible effect until the next attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        bindClickListeners()

        (findCachedView(R.id.edit_contacts_tv) as TextView).setVisible(!publicProfile)
    }

    fun setPublicProfile(publicProfile: Boolean) {
        this.publicProfile = publicProfile
    }

    private fun bindClickListeners() {
        (findCachedView(ViewIds.edit_contacts_tv) as TextView).setOnClickListener { openInputActivity() }
        (findCachedView(ViewIds.empty_contacts_view) as EmptyProfileInfView).setOnClickListener { openInputActivity() }
    }

    private fun setContacts(contacts: ArrayList<SocialNetworkData>) {

        // An empty list only hides the recycler and returns, leaving whatever adapter it already
        // had.
        if (contacts.isEmpty()) {
            (findCachedView(R.id.user_contacts_rv) as RecyclerView).setVisible(!contacts.isEmpty())
            return
        }

        // A fresh adapter is built on each call and replaces the previous one, so contacts are
        // never merged across calls.
        val adapter = SocialNetworkAdapter().apply {
            items.addAll(contacts)
            onItemClickListener = { openContactLink(it) }
        }
        (findCachedView(ViewIds.user_contacts_rv) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = adapter
            setHasFixedSize(true)
            setVisible(true)
        }
    }

    /**
     * data is null when opened from the edit label or placeholder. It carries the tapped contact
     * when that contact has no user link.
     */
    private fun openInputActivity(data: SocialNetworkData? = null) {
        val args = Bundle().also {
            it.putInt("com.vallevia.fishbowl.ui.activities.type", 6)
            it.putSerializable("com.vallevia.fishbowl.ui.activities.user_position", UserExperienceRequest(userPosition))
            it.putSerializable("com.vallevia.fishbowl.ui.activities.social_link", data)
        }

        Navigator.getInstance().startActivity6(InputExperienceActivity::class.java, args)
    }

    private fun openContactLink(data: SocialNetworkData) {
        if (!data.userLink.isNullOrEmpty()) {
            // A userLink that already contains a link is used as is. Otherwise it is appended to
            // browserLink, e.g. browserLink "B" and userLink "name" give "Bname".
            val source = if (containsLink(data.userLink)) data.userLink else data.browserLink + data.userLink
            Navigator.getInstance().openWebLink(source)
        } else {
            openInputActivity(data)
        }
    }

    private fun setEmptyStateVisibility(isVisible: Boolean) {
        (findCachedView(ViewIds.empty_contacts_view) as EmptyProfileInfView).setVisibilityState(if (isVisible) VISIBLE else GONE)
    }

    /**
     * A null or empty url hides both the title and the link views and stops before any text is
     * set.
     */
    private fun setProfileUrl(url: String?) {
        val profileUrlIsEmpty = url.isNullOrEmpty()

        (findCachedView(R.id.profile_url_link_title_tv) as TextView).setVisible(!profileUrlIsEmpty)
        (findCachedView(R.id.profile_url_link_tv) as TextView).setVisible(!profileUrlIsEmpty)
        (findCachedView(R.id.profile_url_link_tv) as TextView?)?.setVisible(!profileUrlIsEmpty)

        if (profileUrlIsEmpty) {
            return
        }

        // the url is escaped so it cannot inject markup into the link
        val encodedUrl = TextUtils.htmlEncode(url)
        // The encoded url serves as both the href and the visible text; fromHtml then turns this
        // markup into a clickable span.
        val urlDirected = "<a href='" + encodedUrl + "'>" + encodedUrl + "</a>"

        (findCachedView(ViewIds.profile_url_link_tv) as TextView?)?.let { textView ->
            textView.text = urlDirected.fromHtml()
            // Link taps are routed to Navigator.openWebLink with the tapped link text. Taps on
            // plain text do nothing.
            textView.movementMethod = ClickableLinkMovement(object : ClickableLinkMovement.LinkClickListener {
                override fun onLinkClick(linkText: String, linkType: ClickableLinkMovement.LinkType) {
                    Navigator.getInstance().openWebLink(linkText)
                }

                override fun onTextClick(text: String) {}
            }, WeakReference(context ?: return))
        }
    }

    fun bindSocialNetworks(userPosition: String?, socialNetworks: SocialNetworks?) {
        this.userPosition = userPosition

        val contacts = SocialNetworksType.convertToArray(null, socialNetworks)

        // The placeholder shows only when there is no position and every contact lacks a userLink.
        // all is true on an empty list, so no contacts plus no position also shows it. Unlike the
        // education view, publicProfile is not considered here.
        setEmptyStateVisibility(userPosition.isNullOrEmpty() && contacts.all { it.userLink.isNullOrEmpty() })
        setContacts(contacts)
        setProfileUrl(userPosition)
    }
}
