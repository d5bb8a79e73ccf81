/*
 * Contract that LinkPreviewPresenter uses to read the composer's text and selection, and to show
 * or remove link previews, company mentions, poll state and dismiss events.
 */
package app.composer

import com.vallevia.fishbowl.model.CompanyMention
import com.vallevia.fishbowl.model.network.bowls.bowl.backendBowlPostsResponse.LinkMetaData
import java.util.ArrayList

interface MessageComposerView {
    fun getCurrentTextMessage(): String

    fun getCurrentSelection(): Int

    fun showLinkPreview(linkMetaData: LinkMetaData)

    fun removeLinkPreview()

    fun onPollPickerExpanded()

    fun setLinkPreviewVisible(visible: Boolean)

    fun showCompanyMentions(companies: ArrayList<CompanyMention>)

    fun setPollEnabled(enabled: Boolean)

    fun onPreviewDismissed()
}
