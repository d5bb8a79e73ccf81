/*
 * Binds a post model into a fixed row layout and forwards the row's taps to listeners held by the
 * FeedItemViewHolder base or set on this holder. bindClickListeners wires the views once to
 * private handlers. bindCommonViews then reads `model` as a PostModel and fills in the author
 * sign, date, reactions and comment count, plus at most one attachment: a link preview, an image
 * or a poll. The `dimmed` and `bottomBarHidden` flags are only read during binding, so set them
 * before bindCommonViews runs. Reactions update a like counter in Prefs and ask the adapter to
 * redraw this row.
 */
package app.bowl.ui

import android.graphics.Rect
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.TaskStackBuilder
import app.deeplink.DeeplinkRouter
import app.dialogs.BadgeDialog
import app.json.adapters.AppDate
import app.navigation.Navigator
import components.Container as PollContainerView
import app.dravetra.buildRequest as receive
import app.support.DateUtils
import app.support.StringUtils
import app.util.ViewUtils
import app.util.colorizeTheme
import app.util.ensureHttps
import app.util.getSignHtmlPair
import app.util.handleBranchLink
import app.util.hasHttpScheme
import app.util.showEmojiPopup
import app.util.showInCurrentActivity
import app.util.userFromViewHolder
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.BadgeTypeEnum
import com.vallevia.fishbowl.model.DateModel
import com.vallevia.fishbowl.model.DefaultDeeplink
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ReactionCounters
import com.vallevia.fishbowl.model.ReactionType
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.bowl.backendBowlPostsResponse.FeedItemPayload
import com.vallevia.fishbowl.model.network.bowls.bowl.backendBowlPostsResponse.LinkMetaData
import com.vallevia.fishbowl.ui.customviews.ImagePreview
import com.vallevia.fishbowl.ui.customviews.LinkPreview
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView
import com.vallevia.fishbowl.ui.customviews.ReactionSetIndicatorView
import com.vallevia.fishbowl.ui.customviews.UserSignTypeCustomView
import callarix.PinnedPostPoll
import imagepreview.ImagePreviewDialogFragment
import java.util.Date
import session.UserSessionManager
import app.prefs.Prefs

class ChildPinnedPostViewHolder : FeedItemViewHolder {

  private val rootView: View
  /**
   * When true, the date is shown in the absolute "MMM d, yyyy" pattern instead of time-ago, the
   * subtitle is drawn at half alpha, and the leading icon is always the more icon.
   */
  private var dimmed: Boolean = false
  /**
   * Hides the bottom bar and, like `dimmed`, forces the more icon in place of the pin icon.
   */
  private var bottomBarHidden = false
  /**
   * Called with the emoji popup's background visibility each time it changes.
   */
  var visibilityListener: ((Boolean) -> Unit)? = null
  /**
   * Receives the post when the row or its poll is tapped.
   */
  var postClickListener: ((PostModel) -> Unit)? = null

  constructor(rootView: View) : super(rootView) {
    this.rootView = rootView
  }

  fun setDimmed(dimmed: Boolean) {
    this.dimmed = dimmed
  }

  fun setBottomBarHidden(hidden: Boolean) {
    this.bottomBarHidden = hidden
  }

  override fun bindClickListeners() {
    rootView.setOnClickListener(this::onPostClick)
    rootView.setOnLongClickListener(this::onPostLongClick)
    rootView.findViewById<ProfileAvatarView>(ViewIds.profileAvatar)
      .setOnClickListener(this::onAvatarClick)
    rootView.findViewById<ImagePreview>(ViewIds.imagePreview)
      .setOnClickListener(this::onImageClick)
    rootView.findViewById<LinkPreview>(ViewIds.linkPreview).setOnClickListener(this::onLinkClick)
    rootView.findViewById<ReactionSetIndicatorView>(ViewIds.reactionSetIndicator).apply {
      setOnClickListener(this@ChildPinnedPostViewHolder::onReactionIndicatorClick)
      setOnLongClickListener(this@ChildPinnedPostViewHolder::onReactionIndicatorLongClick)
    }
  }

  override fun onReactionChosen(reaction: ReactionType) {
    recordReaction(reaction)
  }

  override fun bindCommonViews() {
    val bottomBar: LinearLayout = rootView.findViewById(ViewIds.bottomViewContainer)
    ViewUtils.setVisible(bottomBar, !bottomBarHidden)
    setActionsEnabled(false)
    // Throws ClassCastException if the bound model is not a PostModel.
    val model: PostModel = model as PostModel
    val user = userFromViewHolder(model)
    val signType = model.sign?.signType
    val bowl = UserSessionManager.getInstance().findLoadedBowlById(model.feedId)
    // A bowl that is not loaded counts as not owned, so the pin icon is not offered.
    val isOwner = bowl?.isOwner() ?: false

    bindAvatar(user, signType)
    var userSignLabel: Spanned? = null
    // The label stays null when there is no user or no sign pair; otherwise the pair's string
    // resource is formatted with its argument and themed.
    if (user != null) {
      user.getSignHtmlPair(signType)?.let { htmlPair ->
        rootView.context?.getString(htmlPair.first, htmlPair.second)?.let { string ->
          userSignLabel = string.colorizeTheme(rootView.context)
        }
      }
    }

    val time = if (dimmed) model.date?.formatWith("MMM d, yyyy") else model.date?.timeAgo
    bindSignType(
      userSignLabel,
      time,
      model.bowlMemberBadges?.firstOrNull(),
      if (dimmed) 0.5f else 1f,
      isOwner
    )

    bindReactions(model.likesCount, model.reactionCounters)
    bindCommentCount(model.commentsCount)

    // All three attachment views are hidden first because a rebound holder would otherwise keep
    // the previous post's attachment visible.
    setLinkPreviewVisible(false)
    setImagePreviewVisible(false)
    rootView.findViewById<ComposeView>(ViewIds.pollCv).visibility = View.GONE
    // Only one attachment is shown, in this order: link metadata, then image URL, then poll. A
    // poll needs at least one answer with non-empty text, so answers whose texts are all null or
    // empty show nothing.
    model.payload?.let { payload ->
      val metaData = payload.linkMetaData as LinkMetaData?
      if (metaData != null) {
        bindLinkPreview(metaData)
        setLinkPreviewVisible(true)
      } else if (payload.url != null) {
        bindImagePreview(payload.url as String, Pair(payload.width, payload.height))
        setImagePreviewVisible(true)
      } else if (payload.pollPostAnswers?.isNotEmpty() == true
        && payload.pollPostAnswers?.filter { 
          !it.text.isNullOrEmpty() }?.isNotEmpty() == true) {
        bindPoll(model.payload)
      }

      // A text-only or poll post gets 7 lines, while a post with a link preview or image gets 3.
      // The limit is only set when a payload exists.
      setTextMaxLines(if (payload.linkMetaData == null && payload.url == null) 7 else 3)
    }
    bindText()
  }

  private fun bindReactions(likesCount: Int, reactionCounters: ReactionCounters?): View {
    val reactionIndicatorView = rootView.findViewById<ReactionSetIndicatorView>(ViewIds.reactionSetIndicator)
    // Counts are pushed only when both are available; the indicator is hidden only when likesCount
    // is exactly zero.
    if (likesCount > 0 && reactionCounters != null) {
      reactionIndicatorView.setNumberOfVotes(likesCount)
      reactionIndicatorView.showTopReactions(reactionCounters)
    }
    ViewUtils.setGone(reactionIndicatorView, likesCount == 0)
    return rootView
  }

  private fun bindCommentCount(commentCount: Int): View {
    rootView.findViewById<TextView>(ViewIds.commentCount).text = commentCount.toString()
    return rootView
  }

  private fun bindLinkPreview(metaData: LinkMetaData): View {
    rootView.findViewById<LinkPreview>(ViewIds.linkPreview).bind(metaData)
    return rootView
  }

  private fun bindPoll(feedItemPayload: FeedItemPayload?): View {
    // With no payload or no end date, the difference stays null and the poll falls back to an
    // all-zero DateModel.
    val timeDifference = feedItemPayload?.voteEndDate?.let { voteEndDate ->
      DateUtils.getTimeDifference(AppDate(Date().time), voteEndDate)
    }
    val endDate: DateModel = timeDifference ?: DateModel(0, 0, 0, 0)
    val pollComposeView = rootView.findViewById<ComposeView>(ViewIds.pollCv)
    pollComposeView.visibility = View.VISIBLE
    pollComposeView.setContent { PollContainerView {
      // The post counts as voted if any answer has didVote set to true.
      val didVote = feedItemPayload?.pollPostAnswers?.any { it.didVote == true } ?: false
      // Tapping the poll does the same as tapping the row.
      PinnedPostPoll(
        isVoted = didVote,
        votes = feedItemPayload?.totalVotes ?: 0,
        endDelay = endDate,
        onClick = {
          postClickListener?.let { it(model as PostModel) }
          actionListener?.sendPostUpdate(-1, -1, model)
        }
      )
    } }
    return rootView
  }

  private fun bindImagePreview(imageUrl: String, imageSize: Pair<Int?, Int?>): View {
    rootView.findViewById<ImagePreview>(ViewIds.imagePreview).setImageUrl(imageUrl, imageSize)
    return rootView
  }

  private fun bindText(): View {
    textHandler?.bindText(rootView.findViewById<TextView>(ViewIds.postText), model)
    return rootView
  }

  private fun setTextMaxLines(lines: Int) {
    rootView.findViewById<TextView>(ViewIds.postText).apply {
      maxLines = lines
      ellipsize = TextUtils.TruncateAt.END
    }
  }

  private fun bindAvatar(user: User?, signType: SignType?) {
    rootView.findViewById<ProfileAvatarView>(ViewIds.profileAvatar).bindSignType(user, signType)
  }

  /**
   * Sets the caption, subtitle, badge and leading icon on one UserSignTypeCustomView by chaining
   * its setters.
   */
  private fun bindSignType(userSigningTextSpanned: CharSequence?, date: String?,
    bowlRoleType: BadgeTypeEnum?, alpha: Float, isOwner: Boolean) {
    // Owners get the pin icon unless the bottom bar is hidden or the item is dimmed
    val showMoreIcon = !(!bottomBarHidden && !dimmed && isOwner)
    rootView.findViewById<UserSignTypeCustomView>(ViewIds.userSignType)
      .setCaption(userSigningTextSpanned)
      .setSubtitle(date, alpha)
      .setBadge(bowlRoleType) {
        // The badge tap opens a BadgeDialog for the tapped badge, scoped to the post's feedId.
        showInCurrentActivity(
          BadgeDialog.newInstance(it, model?.feedId))
      }
      .setLeadingIcon(if (showMoreIcon) R.drawable.ic_more else R.drawable.ic_pinned_post) {
        // The icon's tap action follows the icon chosen above: the more icon opens the more
        // dialog, and the pin icon sends a pin click for this post.
        if (showMoreIcon) {
          actionListener?.openMoreDialog(adapterPosition, model)
        } else {
          pinListener?.onPinClick(model as? PostModel?, true)
        }
      }
  }

  private fun setLinkPreviewVisible(visible: Boolean): View {
    ViewUtils.setVisible(rootView.findViewById<LinkPreview>(ViewIds.linkPreview), visible)
    return rootView
  }

  private fun setImagePreviewVisible(visible: Boolean): View {
    ViewUtils.setVisible(rootView.findViewById<ImagePreview>(ViewIds.imagePreview), visible)
    return rootView
  }

  private fun onReactionIndicatorClick(view: View) = showReactionPicker(view)

  /**
   * Returning true consumes the long press, so no click follows it.
   */
  private fun onReactionIndicatorLongClick(view: View): Boolean {
    showReactionPicker(view)
    return true
  }

  private fun onPostClick(view: View) {
    postClickListener?.let { it(model as PostModel) }
    actionListener?.sendPostUpdate(-1, -1, model)
  }

  /**
   * The long press opens the options dialog and consumes the event.
   */
  private fun onPostLongClick(view: View): Boolean {
    actionListener?.openOptionsDialog(-1, model)
    return true
  }

  private fun onAvatarClick(view: View) {
    model?.let { actionListener?.trackPostView(it) }
  }

  private fun onImageClick(view: View) = openLinkDetails()

  private fun onLinkClick(view: View) = handleLinkClick()

  /**
   * The popup is anchored to the indicator's on-screen bounds and placed above its top edge by a
   * multiple of its height. Whether the popup background is showing is reported both to
   * visibilityListener and to the loading state.
   */
  private fun showReactionPicker(targetView: View) {
    val bounds = Rect()
    rootView.findViewById<ReactionSetIndicatorView>(ViewIds.reactionSetIndicator).also {
      it.getGlobalVisibleRect(bounds)
    }
    targetView.showEmojiPopup(bounds.left, bounds.top - bounds.height() * 13, showBackground = { visible ->
      visibilityListener?.invoke(visible)
      actionListener?.setLoading(visible)
    }, { recordReaction(it) }, 0)
  }

  /**
   * Each reaction adds one to the stored "count_of_likes" value; for example, a stored value of 4
   * becomes 5. The row is then redrawn with a `true` payload, so the adapter can do a partial
   * rebind.
   */
  protected fun recordReaction(reactionType: ReactionType) {
    actionListener?.selectReaction(model, reactionType)
    val countLikes = Prefs.getInt("count_of_likes", 0) + 1
    Prefs.putInt("count_of_likes", countLikes)
    adapterRef?.get()?.notifyItemChanged(adapterPosition, true)
  }

  /**
   * The link is routed through DeeplinkRouter into a DefaultDeeplink request. On success,
   * handleResult starts that deeplink.
   */
  private fun openDeeplink(resultsButtonDeeplink: String) {
    receive<DefaultDeeplink> {
      submit(DeeplinkRouter.fromScheme(resultsButtonDeeplink))
      onSuccess(::handleResult)
    }
  }

  /**
   * A null builder is ignored; otherwise its stacked activities are started.
   */
  private fun TaskStackBuilder?.dismissSheet() {
    this?.startActivities()
  }

  /**
   * The payload URL is passed to the preview dialog even when it is null.
   */
  private fun openLinkDetails() {
    val imgUrl = model?.payload?.url
    ImagePreviewDialogFragment().also { dialog ->
      dialog.setImageUrl(imgUrl)
      showInCurrentActivity(dialog)
    }
  }

  /**
   * The checks run in order, so the first match wins: a link containing "invite.example" goes
   * through handleBranchLink after ensureHttps. Otherwise a link that StringUtils accepts as a URL
   * opens as a deeplink. Otherwise a link with an HTTP scheme opens the comments screen.
   */
  private fun handleLinkClick() {
    val link = model?.payload?.linkMetaData?.url ?: ""
    if (link.contains("invite.example")) {
      link.ensureHttps().handleBranchLink()
    } else if (StringUtils.isUrl(link)) {
      openDeeplink(link)
    } else if (link.hasHttpScheme()) {
      Navigator.getInstance().openCommentsScreen(model, link)
    }
  }

  /**
   * The deeplink's start result is handed to dismissSheet, which starts its activities when it is
   * not null.
   */
  private fun handleResult(defaultDeeplink: DefaultDeeplink) {
    defaultDeeplink.deeplink?.start { result -> result.dismissSheet() }
  }
}
