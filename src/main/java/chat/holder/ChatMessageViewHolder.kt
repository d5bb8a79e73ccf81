/*
 * Binds one text chat message into a reused row. It picks a user from the thread users and writes
 * a role phrase built from that user's sign. It switches the bubble style and RelativeLayout rules
 * between own and other messages, then fills the message text with link handling. The base bind is
 * called before anything asks isOwnMessage(). The avatar click reads userId at click time, and
 * bind writes that field only when the avatar ends up visible.
 */
package chat.holder

import com.vallevia.fishbowl.R.id as ViewIds
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.dialogs.ProfileDialog
import app.support.ScreenUtils
import app.util.bindLinkText
import app.util.ViewUtils
import app.util.findUserInArrayList
import app.util.getColorWithContext
import app.util.showInCurrentActivity
import app.util.startsWithVowel
import app.util.toUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.ThreadUser
import com.vallevia.fishbowl.model.chat.BaseChatModel
import com.vallevia.fishbowl.model.chat.ChatPostModel
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView
import app.base.BaseModel

class ChatMessageViewHolder(private val view: View) : BaseChatViewHolder<BaseModel>(view) {

    /**
     * Profile id for the avatar dialog. It stays null until a bind leaves the avatar visible, and
     * the avatar click does nothing while it is null.
     */
    private var userId: String? = null

    /**
     * Prefixes the user's sign text with a localized phrase chosen by the sign type. Company and
     * state-and-school types get the attends string when signAccent() is 1 and the works-at string
     * otherwise. Title and subject-and-school types get an article. Any other type returns the raw
     * text unchanged.
     */
    private fun buildSignText(user: ThreadUser?): String? {
        val signType: String? = user?.sign?.signTypeValue
        var signText: String? = user?.sign?.text
        when (SignType.getTypeByString(signType)) {
            SignType.Company, SignType.STATE_AND_SCHOOL_TYPE -> signText =
                    if(user?.signAccent() == 1) itemView.context.getString(R.string._attends) + " " + signText
                    else itemView.context.getString(R.string.works_at) + " " + signText
            // The article follows the first letter. A text of "engineer" starts with a vowel, so
            // the result is the an string, a space, then "engineer". A text of "teacher" gets the
            // a string instead.
            SignType.Title, SignType.SUBJECT_AND_SCHOOL_TYPE -> signText =
                    if(signText.startsWithVowel()) itemView.context.getString(R.string.an) + " " + signText
                    else itemView.context.getString(R.string.a) + " " + signText
            else -> {}
        }
        return signText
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
        view.findViewById<ProfileAvatarView>(ViewIds.user_chat_avatar_iv).setOnClickListener { v -> onAvatarClick(v) }
    }

    override fun bind(data: BaseChatModel, threadUsers: ArrayList<ThreadUser>, isGrouped: Boolean, isMessageFirstOfUser: Boolean) {
        super.bind(data, threadUsers, isGrouped, isMessageFirstOfUser)

        val postModel = data as ChatPostModel

        // The flag passed is the negation of isOwnMessage(). For a message from someone else the
        // lookup is limited to other users; for an own message that limit is off.
        val user = findUserInArrayList(threadUsers, !isOwnMessage())
        view.findViewById<TextView>(ViewIds.user_sign_tv)?.text = buildSignText(user)

        // Both layout param objects are edited in place by whichever layout helper runs below.
        val parameters = view.findViewById<TextView>(ViewIds.user_chat_message_tv).layoutParams as RelativeLayout.LayoutParams
        val signParameters = view.findViewById<TextView>(ViewIds.user_sign_tv).layoutParams as RelativeLayout.LayoutParams
        if (isOwnMessage()) {
            applyOwnMessageLayout(parameters, signParameters)
        } else {
            applyOtherMessageLayout(parameters, signParameters)
        }

        // The avatar is hidden only for a grouped own message; every other combination shows it.
        setVisible(view.findViewById(ViewIds.user_chat_avatar_iv), !(isGrouped && isOwnMessage()))
        if(view.findViewById<ProfileAvatarView>(ViewIds.user_chat_avatar_iv).visibility == View.VISIBLE) {
            // Prefers an already parsed sign type and falls back to parsing the raw type string.
            val signType: SignType? = if(user?.sign?.signType != null) user?.sign?.signType else SignType.getTypeByString(user?.sign?.signTypeValue)
            userId = user?.userId
            view.findViewById<ProfileAvatarView>(ViewIds.user_chat_avatar_iv).bindSignType(user?.toUser(), signType)
        }
        // The sign line's visibility is driven by isMessageFirstOfUser.
        setVisibilityFlag(view.findViewById(ViewIds.user_sign_tv), isMessageFirstOfUser)

        // Own messages take the theme's secondary color for links, and other messages use the aqua
        // color resource.
        val linkTextColor = if (isOwnMessage()) ViewUtils.getThemeColor(view, R.attr.secondary) else
            ContextCompat.getColor(view.context, R.color.aqua)
        view.findViewById<TextView>(ViewIds.user_chat_message_tv).findViewById<TextView>(ViewIds.user_chat_message_tv).setLinkTextColor(linkTextColor)
        // The message text is trimmed before link binding, so leading and trailing whitespace
        // never shows; a null text is passed through as null.
        view.findViewById<TextView>(R.id.user_chat_message_tv).bindLinkText(postModel.messageData?.text?.trim(), itemView.context, true)
    }

    override fun createPresenter(): BaseModel? = null

    override fun unbind() {

    }

    /**
     * Rows are reused, so each layout helper clears the rule the other one sets. Calling addRule
     * with a subject of 0 removes that rule, which leaves exactly one horizontal anchor in place.
     */
    private fun applyOwnMessageLayout(parameters: RelativeLayout.LayoutParams,
                                      signParameters: RelativeLayout.LayoutParams) {
        view.findViewById<TextView>(ViewIds.user_chat_message_tv)?.setBackgroundResource(R.drawable.post_background)
        view.findViewById<TextView>(ViewIds.user_chat_message_tv)?.setTextColor(ViewUtils.getThemeColor(view, R.attr.mainText))

        // Detaches the message from the parent end, anchors it before the avatar, and removes any
        // start margin.
        parameters.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
        parameters.addRule(RelativeLayout.START_OF, view.findViewById<ProfileAvatarView>(ViewIds.user_chat_avatar_iv).id)
        parameters.marginStart = 0

        signParameters.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
        signParameters.addRule(RelativeLayout.START_OF, view.findViewById<ProfileAvatarView>(ViewIds.user_chat_avatar_iv).id)
    }

    /**
     * Mirror of the own-message layout: both views are pinned to the parent end and START_OF is
     * cleared. The message also gets a 50 dp start margin, converted to pixels, so it keeps clear
     * of the opposite edge.
     */
    private fun applyOtherMessageLayout(parameters: RelativeLayout.LayoutParams,
                                        signParameters: RelativeLayout.LayoutParams) {
        view.findViewById<TextView>(ViewIds.user_chat_message_tv)?.setBackgroundResource(R.drawable.oval_purple)
        view.findViewById<TextView>(ViewIds.user_chat_message_tv)?.setTextColor(getColorWithContext(R.color.white, view.context))

        parameters.addRule(RelativeLayout.ALIGN_PARENT_END)
        parameters.addRule(RelativeLayout.START_OF, 0)
        parameters.marginStart = ScreenUtils.dpToPx(50f).toInt()

        signParameters.addRule(RelativeLayout.ALIGN_PARENT_END)
        signParameters.addRule(RelativeLayout.START_OF, 0)
    }
}
