/*
 * Binds the chat header row. After the base bind, it fills the avatar and sign label from the
 * header model, hides the score when there is no user id, and asks the presenter to load that
 * user's points, which arrive through setScore. It also sets the subtitle, the source feed icon
 * and name, and makes the feed row open the source feed screen. Every view is looked up by id
 * again on each bind.
 */
package chat.holder

import com.vallevia.fishbowl.R.id as ViewIds
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.navigation.Navigator
import app.util.colorizeTheme
import app.util.getSignHtmlPair
import app.util.loadImage
import app.util.userFromChatHeader
import com.vallevia.fishbowl.model.ThreadUser
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.chat.BaseChatModel
import com.vallevia.fishbowl.model.chat.ChatHeaderModel
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView
import score.ChatScoreView
import userprofile.UserPointsPresenter

/**
 * Chat header: avatar, sign label, subtitle, the user's score and the source feed row,
 * which opens the source feed when tapped.
 */
class ChatHeaderViewHolder(view: View) : BaseChatViewHolder<UserPointsPresenter>(view),
    ChatScoreView {
    private val rootView = view

    /**
     * Simplified mode means the header has no user id, so the score icon and the score text are
     * both hidden.
     */
    private fun updateScoreVisibility(isSimplifiedMode: Boolean) {
        itemView.findViewById<ImageView>(ViewIds.score_image_iv).isVisible = isSimplifiedMode.not()
        itemView.findViewById<TextView>(ViewIds.score_tv).isVisible = isSimplifiedMode.not()
    }

    private fun bindHeader(header: ChatHeaderModel) {
        val sign = header.signType
        rootView.findViewById<ProfileAvatarView>(ViewIds.AVATAR).bindSignType(userFromChatHeader(header), sign)

        // This User is a temporary object that only carries the accent and title for
        // getSignHtmlPair.
        val user = User().also {
            it.signAccent = header.signAccent
            it.professionalTitle = header.title
        }

        // With no sign pair the label is cleared, so a recycled row shows no earlier text.
        user.getSignHtmlPair(sign)?.let {
            // Only the pair's first element is used: a string resource with the title formatted
            // in, then themed.
            rootView.findViewById<TextView>(ViewIds.SIGN_LABEL).text = rootView.context
                .getString(it.first, header.title).colorizeTheme(rootView.context)
        } ?: run {
            rootView.findViewById<TextView>(ViewIds.SIGN_LABEL).text = null
        }
    }

    /**
     * Writes the points as plain digits, so 42 shows as "42".
     */
    override fun setScore(points: Int) {
        itemView.findViewById<TextView>(ViewIds.score_tv).text = points.toString()
    }

    override fun bind(
        model: BaseChatModel,
        users: ArrayList<ThreadUser>,
        isShowName: Boolean,
        isShowAvatar: Boolean
    ) {
        super.bind(model, users, isShowName, isShowAvatar)
        // The cast throws if a non-header model reaches this holder, so only ChatHeaderModel rows
        // may be bound here.
        val chat = model as ChatHeaderModel

        bindHeader(chat)
        updateScoreVisibility(chat.userId.isNullOrEmpty())

        // Load points for user
        chat.userId?.let {
            // If the presenter is null, no points load is started.
            presenter?.loadUserPoints(it)
        }

        rootView.findViewById<TextView>(ViewIds.PARTICIPANTS_COUNT).text = chat.subTitle

        // With no icon URL the image is cleared, so a recycled row shows no other feed's icon.
        if (chat.sourceFeedIcon.isNullOrEmpty().not()) {
            rootView.findViewById<ImageView>(ViewIds.source_feed_icon_iv).loadImage(chat.sourceFeedIcon)
        } else {
            rootView.findViewById<ImageView>(ViewIds.source_feed_icon_iv).setImageDrawable(null)
        }

        rootView.findViewById<TextView>(ViewIds.FEED_NAME_TEXT).text = chat.sourceFeedName

        // The feed container is set visible on every bind, whatever state the recycled row was in.
        rootView.findViewById<View>(ViewIds.FEED_NAME_CONTAINER).isVisible = true

        rootView.findViewById<LinearLayout>(ViewIds.FEED_NAME_ROW).setOnClickListener {
            // sourceFeedId is read when the row is tapped. FLAG_ACTIVITY_SINGLE_TOP reuses the
            // screen if it is already on top instead of stacking a new copy.
            Navigator.getInstance().openScreenWithFlags(
                model.sourceFeedId,
                false,
                false,
                intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                false
            )
        }
    }

    /**
     * Hands this holder to the presenter, which takes it as its ChatScoreView.
     */
    override fun createPresenter(): UserPointsPresenter = UserPointsPresenter(this)
    override fun bindListeners() {
    }

    override fun unbind() {

    }
}
