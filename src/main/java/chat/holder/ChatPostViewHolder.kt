/*
 * Shows a chat message that shares a post, as a card laid out and signed according to who sent it.
 * The base bind runs first, then bind stores the post id, hands the model to the presenter created
 * for this holder, positions the card and sign, and sets the avatar. bindPost, from the
 * ChatPostView interface, fills the card from a stored post or shows an empty state when there is
 * none. The card click, the poll click and empty links all go through openPostDetails, which reads
 * the postId set in bind.
 */
package chat.holder

import com.vallevia.fishbowl.R.id as ViewIds
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible

import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.DateModel
import com.vallevia.fishbowl.model.RealmPostModel
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.ThreadUser
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.chat.BaseChatModel
import com.vallevia.fishbowl.model.chat.ChatPostModel
import com.vallevia.fishbowl.model.network.bowls.bowl.FeedItemType
import com.vallevia.fishbowl.model.network.bowls.bowl.backendBowlPostsResponse.LinkMetaData
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView
import com.google.android.material.card.MaterialCardView

import app.json.adapters.AppDate
import app.navigation.Navigator
import app.support.ClickableLinkMovement
import app.support.DateUtils
import app.support.ScreenUtils
import app.util.ViewUtils
import app.util.findUserInArrayList
import app.util.fromHtml
import app.util.linkifyToHtml
import app.util.loadImage
import app.util.startsWithVowel
import app.util.toUser

import chat.view.ChatPostView

import callarix.PinnedPostPoll

import imagetransform.CornerRoundingTransformation

import java.lang.ref.WeakReference
import java.util.Date

import components.Container as Content

import userprofile.MessageSharePresenter

/**
 * The presenter is built by createPresenter with this holder as its ChatPostView.
 */
class ChatPostViewHolder(private val rootView: View) :
    BaseChatViewHolder<MessageSharePresenter>(rootView),
    ChatPostView {

    /**
     * Set on every bind, even to null, so clicks on a reused holder never open the previous
     * message's post.
     */
    private var postId: String? = null
    /**
     * Assigned only when the avatar ends up visible in bind and not cleared otherwise; the avatar
     * click does nothing while it is null.
     */
    private var authorUserId: String? = null

    override fun bindListeners() {
        rootView.findViewById<MaterialCardView>(ViewIds.post_card_cv).setOnClickListener {
            openPostDetails()
        }
        rootView.findViewById<ProfileAvatarView>(ViewIds.user_chat_avatar_iv).setOnClickListener {
            authorUserId?.let { presenter?.openProfile(it) }
        }
    }

    override fun bind(
        model: BaseChatModel,
        users: ArrayList<ThreadUser>,
        shouldHideAvatar: Boolean,
        shouldShowSign: Boolean
    ) {
        // The base bind runs first, so isOwnMessage below can reflect this model.
        super.bind(model, users, shouldHideAvatar, shouldShowSign)
        val chatPostModel = model as ChatPostModel
        // Must be stored before any click can reach openPostDetails.
        postId = chatPostModel.messageData?.postId
        presenter?.bindMessage(chatPostModel)

        val sign = rootView.findViewById<TextView>(ViewIds.companion_sign_tv)
        val signLayoutParams = sign.layoutParams as RelativeLayout.LayoutParams

        val postCard = rootView.findViewById<MaterialCardView>(ViewIds.post_card_cv)
        val postCardLayoutParams = postCard.layoutParams as RelativeLayout.LayoutParams
        // The card starts at 80 percent of the screen width, e.g. 864px on a 1080px screen; it may
        // be narrowed further down.
        postCardLayoutParams.width = (ScreenUtils.getScreenWidth() * 0.8).toInt()
        val isMyMessage = isOwnMessage()
        // The flag passed is the opposite of isMyMessage, so the user looked up depends on whether
        // this is the viewer's own message.
        val user: ThreadUser? = findUserInArrayList(users, !isMyMessage)
        if (isMyMessage) {
            // Passing 0 as the anchor removes a RelativeLayout rule, so own messages drop end
            // alignment and instead sit after the avatar.
            postCardLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
            postCardLayoutParams.addRule(
                RelativeLayout.END_OF,
                rootView.findViewById<View>(ViewIds.user_chat_avatar_iv).id
            )

            signLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
            signLayoutParams.addRule(
                RelativeLayout.END_OF,
                rootView.findViewById<View>(ViewIds.user_chat_avatar_iv).id
            )
            postCardLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0)
        } else {
            // The one-argument addRule sets the rule, so other people's messages pin card and sign
            // to the parent's end and clear END_OF.
            postCardLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            postCardLayoutParams.addRule(RelativeLayout.END_OF, 0)

            signLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            signLayoutParams.addRule(RelativeLayout.END_OF, 0)
            postCardLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0)
        }

        val signText = buildSignText(user)
        sign.text = signText

        // Posts without an internal user id are shown narrower and centered
        if (model.internalUserId.isNullOrEmpty()) {
            postCardLayoutParams.width = (ScreenUtils.getScreenWidth() * 0.50).toInt()
            postCardLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
            postCardLayoutParams.addRule(RelativeLayout.END_OF, 0)
            postCardLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        // Reassigning the params makes the views pick up the changed rules and width.
        postCard.layoutParams = postCardLayoutParams
        sign.layoutParams = signLayoutParams

        val profileAvatarView = rootView.findViewById<ProfileAvatarView>(ViewIds.user_chat_avatar_iv)
        // Both visibility calls run in this order, and the check below reads only the visibility
        // left after the second.
        ViewUtils.setVisibleOrInvisible(profileAvatarView, !shouldHideAvatar && isMyMessage)
        ViewUtils.setGone(
            profileAvatarView,
            !isMyMessage || model.internalUserId.isNullOrEmpty()
        )
        // The avatar is bound, and the profile target stored, only while it is visible.
        if (profileAvatarView.visibility == View.VISIBLE) {
            val signType =
                user?.sign?.signType ?: SignType.getTypeByString(user?.sign?.signTypeValue)
            authorUserId = user?.userId
            profileAvatarView.bindSignType(user?.toUser(), signType)
        }

        ViewUtils.setVisible(
            sign,
            shouldShowSign && !model.internalUserId.isNullOrEmpty()
        )
    }

    /**
     * Builds the sign line from the thread user's sign text with a prefix chosen by the sign type;
     * other types, or a null user, return the raw text.
     */
    private fun buildSignText(user: ThreadUser?): String? {
        val s = user?.sign?.signTypeValue
        var text = user?.sign?.text

        when (SignType.getTypeByString(s)) {
            SignType.Title, SignType.SUBJECT_AND_SCHOOL_TYPE -> {
                // Picks the "an" or "a" string by the text's first letter; e.g. a Title sign
                // "engineer" gets the "an" string, a space, then "engineer".
                text = if (text.startsWithVowel()) {
                    rootView.context.getString(R.string.an) + " " + text
                } else {
                    rootView.context.getString(R.string.a) + " " + text
                }
            }

            SignType.Company, SignType.STATE_AND_SCHOOL_TYPE -> {
                // When signAccent() is 1 the attends string is used, otherwise the works-at
                // string.
                text = if (user?.signAccent() == 1) {
                    rootView.context.getString(R.string._attends) + " " + text
                } else {
                    rootView.context.getString(R.string.works_at) + " " + text
                }
            }

            else -> {}
        }
        return text
    }

    override fun bindPost(realmPostModel: RealmPostModel?) {
        // The empty and filled containers are toggled before the early return, so a null post
        // leaves only the empty state visible.
        rootView.findViewById<LinearLayout>(ViewIds.empty_post_container_ll).isVisible =
            realmPostModel == null
        rootView.findViewById<RelativeLayout>(ViewIds.post_container_rl).isVisible =
            realmPostModel != null
        if (realmPostModel == null) return

        val signType = SignType.getTypeByString(realmPostModel.signType)
        var user: User? = null
        // Only first-and-last-name signs pass a User built from the post's author fields; every
        // other type gives the avatar a null user.
        if (signType == SignType.FirstLastName) {
            user = User()
            user.userId = realmPostModel.userId
            user.firstName = realmPostModel.firstName
            user.lastName = realmPostModel.lastName
            user.profileImageUrl = realmPostModel.profileImageUrl
        }

        rootView.findViewById<ProfileAvatarView>(ViewIds.post_author_avatar_iv).bindSignType(user, signType)
        // Only the prefix is set here; the sign text itself goes to sign_type_tv below.
        rootView.findViewById<TextView>(ViewIds.post_sign_prefix_tv)?.apply {
            when (signType) {
                SignType.FirstLastName -> {
                    text = ""
                }

                SignType.Title, SignType.SUBJECT_AND_SCHOOL_TYPE -> {
                    // A missing title counts as an empty string for the article choice.
                    val professionalTitle = realmPostModel.professionalTitle ?: ""
                    text = if (professionalTitle.startsWithVowel()) {
                        rootView.context.getString(R.string.an) + " "
                    } else {
                        rootView.context.getString(R.string.a) + " "
                    }
                }

                SignType.Company, SignType.STATE_AND_SCHOOL_TYPE -> {
                    // Same rule as buildSignText: signAccent 1 selects the attends string,
                    // anything else works-at.
                    text = if (realmPostModel.signAccent == 1) {
                        rootView.context.getString(R.string._attends) + " "
                    } else {
                        rootView.context.getString(R.string.works_at) + " "
                    }
                }

                else -> {}
            }
        }

        rootView.findViewById<TextView>(ViewIds.sign_type_tv).text = realmPostModel.signTypeText
        val postType = realmPostModel.msgType
        val postImageUrl = realmPostModel.payload?.url
        val pollPostAnswers = realmPostModel.payload?.pollPostAnswers
        val voteEndDate = realmPostModel.payload?.voteEndDate
        val totalVotes = realmPostModel.payload?.totalVotes
        val metadata: LinkMetaData? = realmPostModel.payload?.linkMetaData

        val postImage = rootView.findViewById<ImageView>(ViewIds.photo_iv)
        // The image view serves photos, timed posts, GIFs and any link preview.
        ViewUtils.setVisible(
            postImage,
            postType == FeedItemType.PHOTO.toInt()
                    || postType == FeedItemType.TIME.toInt()
                    || postType == FeedItemType.GIF.toInt()
                    || metadata != null
        )

        // Hidden first on every bind so a reused holder does not keep a poll from an earlier post.
        rootView.findViewById<ComposeView?>(ViewIds.poll_cv)?.visibility = View.GONE
        if (postType == FeedItemType.GIF.toInt()) {
            loadImage(postImage, postImageUrl)
        } else if (postType == FeedItemType.PHOTO.toInt()) {
            // Photos get 20dp rounding applied to the bottom corners only.
            loadImage(postImage, postImageUrl) { options ->
                val radius: Int = ScreenUtils.dpToPx(20f).toInt()
                options.transform(
                    CornerRoundingTransformation(radius, 0, CornerRoundingTransformation.CornerType.BOTTOM)
                )
            }
        } else if (postType == FeedItemType.USER_POLL.toInt()) {
            // Time left until voting ends, measured from now; with no end date it falls back to an
            // all-zero DateModel.
            val date: DateModel = voteEndDate?.let {
                DateUtils.getTimeDifference(AppDate(Date().time), it)
            } ?: DateModel(0, 0, 0, 0)
            rootView.findViewById<ComposeView?>(ViewIds.poll_cv).apply {
                visibility = View.VISIBLE
                setContent {
                    Content(
                        content = {
                            PinnedPostPoll(
                                isVoted = pollPostAnswers?.any {
                                    it.didVote == true
                                } == true,
                                votes = totalVotes ?: 0,
                                endDelay = date,
                                onClick = { openPostDetails() }
                            )
                        },
                    )
                }
            }
        } else if (postType == FeedItemType.TIME.toInt() || postType == FeedItemType.TEXT.toInt()) {
            // Timed and text posts with link metadata show a preview; without metadata only the
            // plain text below is shown.
            if (metadata != null) {
                loadImage(postImage, metadata.imageUrl)
                rootView.findViewById<TextView?>(ViewIds.preview_title_tv).text = metadata.title
                val domain: TextView = rootView.findViewById(ViewIds.preview_domain_tv)
                domain.text = metadata.domain?.uppercase()
                val commentsCount = realmPostModel.commentsCount
                val tvCommentCount = rootView.findViewById<TextView>(ViewIds.replies_tv)
                // The reply count is hidden when it is zero.
                ViewUtils.setVisible(tvCommentCount, commentsCount != 0)
                tvCommentCount.text = realmPostModel.commentsCount.toString()
            }
        }

        val linkContainer = rootView.findViewById<RelativeLayout?>(ViewIds.preview_description_ll)
        // The preview description shows only when the payload has no image URL and metadata
        // exists.
        ViewUtils.setVisible(
            linkContainer,
            postImageUrl.isNullOrEmpty() && metadata != null
        )

        // With no context the message text and link handling below are skipped.
        val context: Context = rootView.context ?: return
        // The link handler receives the context through a weak reference.
        val finalContext = WeakReference(context)

        val tvMessage = rootView.findViewById<TextView>(ViewIds.post_text_tv)
        // Message text and link preview are mutually exclusive: the text shows only without
        // metadata.
        ViewUtils.setVisible(tvMessage, metadata == null)
        val finalMessage = if (realmPostModel.text == null) {
            null
        } else {
            // Links in the text are turned into HTML anchors, then parsed back into styled text
            // for the view.
            realmPostModel.text!!.linkifyToHtml()?.fromHtml()
        }
        tvMessage.text = finalMessage
        tvMessage.movementMethod = ClickableLinkMovement(object :
            ClickableLinkMovement.LinkClickListener {
            override fun onTextClick(text: String) {

            }

            override fun onLinkClick(linkText: String, linkType: ClickableLinkMovement.LinkType) {
                // A blank link opens the post's details; any other link opens as a web link.
                if (linkText.isBlank() || linkText.isEmpty()) {
                    openPostDetails()
                } else {
                    Navigator.getInstance().openWebLink(linkText)
                }
            }
        }, finalContext)
    }

    /**
     * Opens the details screen for the stored postId, passing the single-top activity flag.
     */
    private fun openPostDetails() {
        Navigator.getInstance().openMediaScreen(
            postId,
            "",
            null,
            "Post Details",
            null,
            intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            false
        )
    }

    override fun unbind() {
    }

    override fun createPresenter(): MessageSharePresenter {
        return MessageSharePresenter(this)
    }
}
