/*
 * Binds a chat message that shares someone's profile. bind clears the card's name and company,
 * asks the presenter to load the profile whose id the message carries, styles the card and sender
 * sign line for own or other messages, and sets up the sender avatar. The loaded profile comes
 * back through bindUser, which fills the name, the company and a second avatar inside the card.
 * There are two click paths: the card opens the shared profile through the presenter, and the
 * sender avatar opens a profile dialog for userId.
 */
package chat.holder

import com.vallevia.fishbowl.R.id as ViewIds
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.dialogs.ProfileDialog
import app.util.ViewUtils
import app.util.findUserInArrayList
import app.util.getColorWithContext
import app.util.showInCurrentActivity
import app.util.startsWithVowel
import app.util.toUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.ThreadUser
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.chat.BaseChatModel
import com.vallevia.fishbowl.model.chat.ChatPostModel
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView
import ic.UserProfileView
import userprofile.UserProfilePresenter

class ChatProfileViewHolder(private val view: View) :
    BaseChatViewHolder<UserProfilePresenter>(view), UserProfileView {

    /**
     * Kept so the card click can read the shared profile id after bind has returned; it is null
     * before the first bind.
     */
    private var postModel: ChatPostModel? = null

    /**
     * Sender id for the avatar dialog, written only when bind leaves the avatar visible.
     */
    private var userId: String? = null

    /**
     * Same rules as in the message holder. The sign type selects an attends or works-at prefix (by
     * signAccent() == 1), or an a/an article by the text's first letter. Unmatched types return
     * the raw text.
     */
    private fun buildSignText(user: ThreadUser?): String? {
        val signType: String? = user?.sign?.signTypeValue
        var signText: String? = user?.sign?.text
        when(SignType.getTypeByString(signType)) {
            SignType.Company, SignType.STATE_AND_SCHOOL_TYPE -> signText =
                if(user?.signAccent()==1) itemView.context.getString(R.string._attends) + " " + signText
                else itemView.context.getString(R.string.works_at) + " " + signText
            SignType.Title, SignType.SUBJECT_AND_SCHOOL_TYPE -> signText =
                if(signText.startsWithVowel()) itemView.context.getString(R.string.an) + " " + signText
                else itemView.context.getString(R.string.a) + " " + signText
            else -> {}
        }
        return signText
    }

    /**
     * Does nothing until bind has stored a model whose message carries a profile id, or while
     * there is no presenter.
     */
    private fun onPostClick(view: View) {
        postModel?.messageData?.profileId?.let {
            presenter?.openUserProfile(it)
        }
    }

    private fun onAvatarClick(view: View) {
        userId?.let { openProfileDialog(it) }
    }

    private fun openProfileDialog(profileId: String) {
        val arguments = Bundle()
        arguments.putString("com.vallevia.fishbowl.ui.dialogs.profile_id", profileId)
        ProfileDialog.newInstance(arguments).showInCurrentActivity()
    }

    override fun bindListeners() {
        view.findViewById<RelativeLayout>(ViewIds.chat_post_container).setOnClickListener { v -> onPostClick(v) }
        view.findViewById<ProfileAvatarView>(ViewIds.user_chat_avatar_iv).setOnClickListener { v -> onAvatarClick(v) }
    }

    override fun bind(data: BaseChatModel, threadUsers: ArrayList<ThreadUser>, isGrouped: Boolean, isMessageFirstOfUser: Boolean) {
        super.bind(data, threadUsers, isGrouped, isMessageFirstOfUser)
        postModel = data as ChatPostModel
        // Cleared first so a reused row does not keep the previous profile's name and company
        // until bindUser writes the new values.
        view.findViewById<TextView>(ViewIds.user_name_tv).text = ""
        view.findViewById<TextView>(ViewIds.user_sign_tv).text = ""
        // Requests the shared profile; nothing is requested when the message has no profile id.
        data.messageData?.profileId?.let { presenter?.loadUser(it) }

        val user = findUserInArrayList(threadUsers, !isOwnMessage())

        // The card and the sender sign line get matching rules. Own messages sit before the sender
        // avatar with end alignment removed; others align to the parent end with START_OF removed.
        // A subject of 0 removes a rule, which matters because rows are reused.
        val parameters = view.findViewById<RelativeLayout>(ViewIds.chat_post_container).layoutParams as RelativeLayout.LayoutParams
        val signParameters = view.findViewById<TextView>(ViewIds.companion_sign_tv).layoutParams as RelativeLayout.LayoutParams
        if (isOwnMessage()) {
            view.findViewById<RelativeLayout>(ViewIds.chat_post_container).setBackgroundResource(R.drawable.oval_grey5)
            view.findViewById<TextView>(ViewIds.user_name_tv).setTextColor(ViewUtils.getThemeColor(view, R.attr.blackGrey5))
            view.findViewById<TextView>(ViewIds.user_sign_tv).setTextColor(ViewUtils.getThemeColor(view, R.attr.blackGrey5))
            parameters.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
            parameters.addRule(RelativeLayout.START_OF, view.findViewById<ProfileAvatarView>(ViewIds.user_chat_avatar_iv).id)
            signParameters.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
            signParameters.addRule(RelativeLayout.START_OF, view.findViewById<ProfileAvatarView>(ViewIds.user_chat_avatar_iv).id)
        } else {
            view.findViewById<RelativeLayout>(ViewIds.chat_post_container).setBackgroundResource(R.drawable.oval_purple)
            view.findViewById<TextView>(ViewIds.user_name_tv).setTextColor(getColorWithContext(R.color.white, view.context))
            view.findViewById<TextView>(ViewIds.user_sign_tv).setTextColor(getColorWithContext(R.color.white, view.context))
            parameters.addRule(RelativeLayout.ALIGN_PARENT_END)
            parameters.addRule(RelativeLayout.START_OF, 0)
            signParameters.addRule(RelativeLayout.ALIGN_PARENT_END)
            signParameters.addRule(RelativeLayout.START_OF, 0)
        }

        // This sign text comes from the chat participant found above, not from the shared profile.
        view.findViewById<TextView>(ViewIds.companion_sign_tv).text = buildSignText(user)

        // Assigning the edited params back makes the views request a new layout with the changed
        // rules.
        view.findViewById<RelativeLayout>(ViewIds.chat_post_container).layoutParams = parameters
        view.findViewById<TextView>(ViewIds.companion_sign_tv).layoutParams = signParameters

        // This is false only for a grouped own message.
        val showAvatarCondition = !(isGrouped && isOwnMessage())
        setVisible(view.findViewById(ViewIds.user_chat_avatar_iv), showAvatarCondition)

        if(view.findViewById<ProfileAvatarView>(ViewIds.user_chat_avatar_iv).visibility == View.VISIBLE) {
            // Uses the parsed sign type if present; otherwise it parses the raw type string.
            val signType = if(user?.sign?.signType != null) user?.sign?.signType else SignType.getTypeByString(user?.sign?.signTypeValue)

            userId = user?.userId
            view.findViewById<ProfileAvatarView>(ViewIds.user_chat_avatar_iv).bindSignType(user?.toUser(), signType)

        }

        // The sender sign line's visibility follows isMessageFirstOfUser.
        setVisibilityFlag(view.findViewById(ViewIds.companion_sign_tv), isMessageFirstOfUser)
    }

    /**
     * The presenter is constructed with this holder as its UserProfileView.
     */
    override fun createPresenter(): UserProfilePresenter {
        return UserProfilePresenter(this)
    }

    /**
     * Fills the card from the loaded profile. The card avatar is always bound with the
     * first-and-last-name sign type, whatever the profile's own sign is.
     */
    override fun bindUser(user: User) {
        view.findViewById<TextView>(ViewIds.user_name_tv).text = user.getFirstAndLastName()
        view.findViewById<TextView>(ViewIds.user_sign_tv).text = user.getCompanyName()
        val profileAvatarView = view.findViewById<ProfileAvatarView>(ViewIds.post_avatar_iv)
        profileAvatarView.bindSignType(user, SignType.FirstLastName)
    }

    override fun unbind() {

    }
}
