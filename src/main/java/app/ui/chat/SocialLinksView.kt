/*
 * View contract for social links: social network data, a list of possibly null link items, layout
 * numbers such as offset, padding, position and spacing, a color, an icon resource, a URL and an
 * optional badge count.
 */
package app.ui.chat

import app.base.BaseView
import app.list.SerializableBase
import com.vallevia.fishbowl.model.SocialNetworkData

interface SocialLinksView : BaseView {
    fun showSocialNetwork(socialNetwork: SocialNetworkData)
    fun showLinks(links: ArrayList<SerializableBase?>)
    fun showIconCount(count: Int)
    fun showOffset(offset: Int)
    fun showPadding(padding: Int)
    fun showPosition(position: Int)
    fun showSpacing(spacing: Int)
    fun showColor(color: Int)
    fun showBadgeCount(count: Int?)
    fun setIcon(resource: Int)
    fun showUrl(url: String)
    fun setLinkEnabled(enabled: Boolean)
    fun showEmptyState()
}
