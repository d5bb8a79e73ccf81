/*
 * View contract for a profile edit screen. Most calls take a single String, Boolean or number for
 * one field or flag; only phone and avatar URL may be null, while the other text fields are
 * non-null Strings. clearFields, showError and showUserDetails act on the form as a whole, the
 * last taking an entire User.
 */
package app.ui.chat

import app.base.BaseView
import com.vallevia.fishbowl.model.User

interface ProfileEditView : BaseView {
    fun clearFields()
    fun showFirstName(text: String)
    fun showName(text: String)
    fun showLastName(text: String)
    fun showRating(rating: Float)
    fun showHeadline(text: String)
    fun showLocation(text: String)
    fun showBio(text: String)
    fun setEnabled(value: Boolean)
    fun showEmail(text: String)
    fun setNotifyEnabled(checked: Boolean)
    fun showPhone(text: String?)
    fun showError(message: String)
    fun showUserDetails(user: User)
    fun showWebsite(text: String)
    fun setFeatured(featured: Boolean)
    fun showSubtitle(text: String)
    fun setActive(active: Boolean)
    fun showCount(count: Int)
    fun showScore(score: Float)
    /**
     * The Boolean passed is the verified state; its parameter is named featured.
     */
    fun setVerified(featured: Boolean)
    fun showTitle(text: String)
    fun showCompany(text: String)
    fun showTag(text: String)
    fun showLabel(text: String)
    fun setDisplayed(displayed: Boolean)
    fun setChecked(highlighted: Boolean)
    fun setSelected(highlighted: Boolean)
    fun showDescription(s: String)
    fun setExpanded(expanded: Boolean)
    fun showStep(page: Int)
    fun setOnline(online: Boolean)
    fun showAvatarUrl(avatarUrl: String?)
    fun setHighlighted(highlighted: Boolean)
    fun setPublicVisible(visible: Boolean)
}
