/*
 * A swipeable compose panel for new posts, replies and edits. bind takes a target bowl, a model
 * and a numeric mode, and from them picks the reply id, the hint, the tools shown and any saved
 * draft to restore. Typing goes through a 500 ms debounced text stream that tracks mentions,
 * highlights company names, detects links, applies the length limit, refreshes the publish button
 * and saves a draft to Prefs under the key from resolveKey. Link previews, polls, warnings and
 * mention searches go through a LinkPreviewPresenter built on attach, which calls back through the
 * MessageComposerView overrides. getMessageData turns the editor state into the MessageBody handed
 * to publishListener or closeListener.
 */
package com.vallevia.fishbowl.ui.customviews.compose

import android.animation.LayoutTransition
import android.content.Context
import android.text.InputFilter
import android.text.Spannable
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.CompanyMention
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.PostSign
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.TextLinksComposeResult
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserBadges
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.MessageBody
import com.vallevia.fishbowl.model.network.PollOptionDto
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.network.bowls.bowl.backendBowlPostsResponse.LinkMetaData
import com.vallevia.fishbowl.ui.customviews.CompaniesSuggestionsView
import com.vallevia.fishbowl.ui.customviews.ImagePreview
import com.vallevia.fishbowl.ui.customviews.LinkPreview
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import androidx.transition.TransitionManager
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import app.util.CommentActions
import app.util.colorizeKey
import app.util.colorizeTheme
import app.util.getCurrentUser
import app.util.getSignHtmlPair
import app.util.getThemeColor
import app.util.linkifyText
import app.util.loadImage
import app.util.userFromPostSign
import app.util.ViewUtils
import app.bowl.ui.UserBowlViewHolder as BowlViewHolder
import java.util.concurrent.TimeUnit
import components.Container as PollContainerView
import com.vallevia.fishbowl.ui.customviews.SwipeLayout
import app.composer.LinkPreviewPresenter
import app.composer.MessageComposerView
import app.support.AndroidUtils
import app.support.getBadgeInfo
import app.support.ImageCache
import app.support.ImageUtils
import app.support.TickTimer
import app.adapter.SingleTypeAdapter
import app.prefs.Prefs
import session.UserSessionManager
import app.recycler.ViewHolderRegistry
import app.prefs.AppPreferences
import app.databinding.CurrentFeedBinding

/**
 * Subclasses SwipeLayout and sets its onStateChange and onHeightChange hooks when attached. It
 * implements MessageComposerView so the presenter can drive previews, poll state and mention
 * suggestions.
 */
class ComposeView(ctx: Context, attrs: AttributeSet) : SwipeLayout(ctx, attrs),
    MessageComposerView {

    /**
     * The item being replied to or edited; null when composing a fresh post.
     */
    private var model: ViewHolderModel? = null
    /**
     * Numeric compose kind read throughout. 3, 4 and 5 count as edits: Save label, no draft
     * saving. Only 0 and 3 get the 500-character limit, and 1 and 2 skip the model's link preview.
     */
    private var mode: Int = 0
    var stateListener: ((state: SwipeState) -> Unit)? = null
    var selectImageListener: (() -> Unit)? = null
    var selectSignTypeListener: ((signType: SignType?) -> Unit)? = null
    var publishListener: ((messageBody: MessageBody) -> Unit)? = null
    var closeListener: ((messageBody: MessageBody, viewHolderModel: ViewHolderModel?) -> Unit)? =
        null
    /**
     * Bowl being posted into. It is set by bind, by restoreDraft, or from outside through the
     * internal access used by the bowl list's selection listener.
     */
    internal var selectedBowl: BackendBowl? = null
    internal var bowlAdapter: SingleTypeAdapter<BackendBowl>? = null
    /**
     * Starts true so the first setUserBowlsVisible(false) really collapses the list;
     * setUserBowlsVisible ignores requests that match this flag.
     */
    private var bowlsExpanded: Boolean = true
    /**
     * Parent id placed in every MessageBody; onPublishClick sends nothing while it is null or
     * empty.
     */
    internal var replyFeedId: String? = null
    private var bowlId: String? = null
    private var signType: SignType? = null
    /**
     * True when the caller supplied the sign; both sign widgets then ignore taps.
     */
    private var hasSign: Boolean = false
    /**
     * Feeds both the draft key in resolveKey and the target flag in the outgoing body.
     */
    private var isBowlTarget: Boolean = false
    internal var presenter: LinkPreviewPresenter? = null
    /**
     * Text length at the previous debounced emission, used by isLargeInsertion to spot jumps such
     * as pastes.
     */
    private var lastTextLength: Int = 0
    private var userBadges: UserBadges? = null
    /**
     * Companies attached to the text. updateMentionSpans drops any whose name no longer appears in
     * the editor.
     */
    private var companyMentions: MutableList<CompanyMention> = ArrayList()
    /**
     * Character ranges of highlighted company names, rebuilt from scratch on each restyle.
     */
    private var mentionRanges = mutableListOf<IntRange>()
    /**
     * Count of consecutive empty mention searches; at 2, searching stops until the query gets
     * shorter.
     */
    private var mentionSearchAttempts = 0
    /**
     * Raised just before the view rewrites its own text, so the next debounced emission skips
     * mention handling; that emission lowers it again.
     */
    private var suppressTextChange = false
    /**
     * Number of names highlighted at the last restyle; the editor text is rewritten only when a
     * new count differs from it.
     */
    private var mentionCount = 0
    /**
     * Side output of parseTextLinks, so it reflects the most recent parse, whichever caller ran
     * it.
     */
    private var linkCount = 0
    private var companyMentionsEnabled = false
    /**
     * Length of the last mention query sent; a shorter query means characters were deleted, which
     * resets mentionSearchAttempts.
     */
    private var lastSearchLength: Int? = null
    /**
     * Lookups by view id, filled lazily by findViewCached.
     */
    private var viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Held so onDetachedFromWindow can stop the text stream.
     */
    private var textChangesDisposable: Disposable? = null

    /**
     * Relays swipe states to stateListener. Collapsing to START hides the keyboard and unmarks the
     * selected bowl; reaching FULL with no bowl title shown opens the bowl list so one can be
     * picked.
     */
    private val stateChangeListener: (SwipeState) -> Unit = { option ->
        stateListener?.invoke(option)
        if (option == SwipeState.START) {
            setKeyboardVisible(false)
        }
        if (option == SwipeState.FULL) {
            val selectedBowlText = (findViewCached(R.id.selected_bowl_tv) as TextView).text
            if (selectedBowlText.isNullOrEmpty()) {
                setUserBowlsVisible(true, null)
            }
        }
    }

    init {
        // Inflates with attachToRoot true, so the layout's views become children of this view and
        // findViewById works right after construction.
        LayoutInflater.from(ctx).inflate(R.layout.view_compose, this, true)
    }

    /**
     * Stores only successful lookups, so an id that is absent is searched again on every call.
     */
    private fun findViewCached(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Set on attach rather than in init, so the SwipeLayout hook is in place whenever the view
        // is in a window.
        onStateChange = stateChangeListener
        setupListeners()
        (findViewCached(R.id.select_image_iv) as? ImageView)?.isActivated = true
        (findViewCached(R.id.message_et) as? EditText)?.requestFocus()
        val user = getCurrentUser()
        // The avatar pulses only for non-student users without a sign, who may pick one.
        if (user != null && !user.isStudent && !hasSign) {
            (findViewCached(R.id.sign_avatar_pav) as? ProfileAvatarView)?.startPulseIfNeeded()
        }

        (findViewCached(R.id.message_et) as EditText).setLinkTextColor(
            context.getThemeColor(R.attr.secondary)
        )
        // A fresh presenter is made on each attach; the previous one's subscriptions were cleared
        // on detach.
        presenter = LinkPreviewPresenter(this)
        presenter?.initDisposables()
        presenter?.subscribePollPickerEvents()
        (findViewCached(R.id.message_et) as? EditText)?.setOnFocusChangeListener { view, hasFocus ->
            onFocusChanged(view, hasFocus)
        }
    }

    /**
     * The text stream is disposed before super, so no debounced emission reaches the views once
     * detached.
     */
    override fun onDetachedFromWindow() {
        textChangesDisposable?.dispose()
        textChangesDisposable = null
        presenter?.clearDisposables()
        super.onDetachedFromWindow()
    }

    private fun setPollsAvailability(isAvailable: Boolean) {
        (findViewCached(R.id.custom_poll_iv) as ImageView).visibility =
            if (isAvailable) View.VISIBLE else View.GONE
    }

    /**
     * Turning the feature on also schedules the one-time mentions tooltip.
     */
    private fun setCompanyMentionsAvailability(isAvailable: Boolean) {
        ViewUtils.setVisible(findViewCached(R.id.mention_iv) as ImageView, isAvailable)
        ViewUtils.setVisible(findViewCached(R.id.add_company_tv) as TextView, isAvailable)
        if (isAvailable) {
            showCompanyMentionsTooltip()
        }
    }

    /**
     * Worked example: a CommentModel with mode 5 sets replyFeedId to its commentId and the hint to
     * add_a_reply. restoreContent then loads the comment text and switches the button label to
     * Save.
     */
    fun bind(bowl: BackendBowl?, model: ViewHolderModel?, mode: Int) {
        this.model = model
        this.mode = mode
        this.selectedBowl = bowl
        val mLinkMetaData = model?.payload?.linkMetaData

        // A link preview stored on the model is shown for every mode except 1 and 2.
        if (mLinkMetaData != null && mode != 1 && mode != 2) {
            showLinkPreview(mLinkMetaData)
            setLinkPreviewVisible(true)
        }
        // Default hint when no branch below replaces it, for example a non-null model with a mode
        // no branch matches.
        var hint: String = context.getString(R.string.select_a_bowl_to_post_to)
        (findViewCached(R.id.compose_content_ll) as LinearLayout?)?.requestDisallowInterceptTouchEvent(true)

        // An explicit bowl becomes both the reply target and bowlId. The bowl list is built so it
        // can be reopened, then collapsed.
        if (selectedBowl != null) {
            replyFeedId = selectedBowl?.id
            applySelectedBowl(selectedBowl)
            bowlId = selectedBowl?.id
            isBowlTarget = true
            hint = context.getString(R.string.post_in_bowl, selectedBowl?.name?.replace("\n", " "))
            showUserBowls()
            setUserBowlsVisible(false, null)
            val user = getCurrentUser()
            setPollsAvailability(user != null && user.isPollCreationAvailable)
        } else if (this.model == null) {
            showUserBowls()
            val user = getCurrentUser()
            setPollsAvailability(user != null && user.isPollCreationAvailable)
        } else if (this.model is PostModel && mode == 0) {
            replyFeedId = this.model?.feedId
            isBowlTarget = true
            hint = context.getString(R.string.leave_your_thoughts_here)
            val user = getCurrentUser()
            setPollsAvailability(user != null && user.isPollCreationAvailable)
        } else if (this.model is PostModel && mode == 3) {
            replyFeedId = this.model?.feedId
            selectedBowl = UserSessionManager.getInstance().findLoadedBowlById(replyFeedId)
            hint = context.getString(R.string.add_a_reply)
            companyMentionsEnabled = selectedBowl?.companyMentionsEnabled ?: false
            setCompanyMentionsAvailability(companyMentionsEnabled)
            setPollsAvailability(false)
        } else if (this.model is PostModel && mode == 1) {
            replyFeedId = this.model?.id
            hint = context.getString(R.string.leave_your_thoughts_here)
        } else if (this.model is CommentModel && mode == 1) {
            replyFeedId = (this.model as CommentModel).postId
            hint = context.getString(R.string.add_a_reply)
        } else if (mode == 2) {
            replyFeedId = this.model?.id
            hint = context.getString(R.string.add_a_reply_)
        } else if (this.model is CommentModel && mode == 4) {
            replyFeedId = (this.model as CommentModel).postId
            hint = context.getString(R.string.add_a_reply)
        } else if (this.model is CommentModel && mode == 5) {
            replyFeedId = (this.model as CommentModel).commentId
            hint = context.getString(R.string.add_a_reply)
        }

        // Shows the badge for the model's feed bowl when it is loaded; when no bowl is found, the
        // badge is left as it was.
        UserSessionManager.getInstance().findLoadedBowlById(this.model?.feedId)?.let(::setBowlBadge)
        setHintText(hint)
        // Runs after setHintText so that a restored draft with a bowl can replace the hint with
        // that bowl's title.
        restoreContent(model, mode)
    }

    /**
     * Restores the saved draft first. For edits, and for mode 0 with a model, the model's own text
     * and image then overwrite what the draft put in.
     */
    private fun restoreContent(model: ViewHolderModel?, mode: Int) {
        restoreDraft()
        val isEditing = mode == 4 || mode == 3 || mode == 5
        // Reads as isEditing || (model != null && mode == 0), because && binds tighter than ||.
        if (isEditing || model != null && mode == 0) {
            setMessage(model?.text)
            if (companyMentionsEnabled) {
                // The model's mentions are loaded before restyling, so their names come out
                // highlighted.
                companyMentions = model?.companyMentions ?: ArrayList()
                updateMentionSpans(findViewCached(R.id.message_et) as EditText)
            }
            if (isEditing) {
                setPublishText(R.string.save)
            }
            // attachImage ignores an empty url. Its trailing publish call returns at once in edit
            // modes, so no draft is written while editing.
            model?.payload?.let { payload ->
                attachImage(payload.url, Pair(payload.width, payload.height))
            }
        }
    }

    /**
     * Keeps the bowl's active badge so it is sent with the message; the icon is hidden when the
     * badge type has no style info.
     */
    private fun setBowlBadge(bowl: BackendBowl?) {
        val badges = findActiveBadge(bowl)
        this.userBadges = badges
        val badgeStyle = badges?.badgeType?.getBadgeInfo()
        val badgeView = findViewCached(R.id.bowl_badge_iv) as ImageView
        if (badgeStyle != null) {
            badgeView.loadImage(badgeStyle.iconRes)
        }
        ViewUtils.setVisible(badgeView, badgeStyle != null)
    }

    override fun getCurrentSelection(): Int {
        // Falls back to 0 when the editor view is absent.
        return (findViewCached(R.id.message_et) as? EditText)?.selectionEnd ?: 0
    }

    override fun getCurrentTextMessage(): String {
        return (findViewCached(R.id.message_et) as? EditText)?.text.toString()
    }

    /**
     * Empties text and image, then collapses. When the debounced emission arrives while still
     * attached, publish finds nothing and deletes the saved draft.
     */
    fun clear() {
        (findViewCached(R.id.message_et) as EditText).setText("")
        (findViewCached(R.id.image_preview_ip) as ImagePreview).imagePayload = null
        animateToState(SwipeState.START)
    }

    /**
     * Drops focus and the keyboard so the poll picker is not covered.
     */
    override fun onPollPickerExpanded() {
        val messageInput = findViewCached(R.id.message_et) as? EditText
        if (messageInput != null && messageInput.isFocused) {
            messageInput.clearFocus()
            AndroidUtils.hideKeyboard(messageInput)
        }
    }

    /**
     * Restyles immediately. setText also triggers a text-stream emission, which is handled about
     * 500 ms later.
     */
    fun setMessage(message: String?) {
        (findViewCached(R.id.message_et) as EditText).setText(message)
        updateMentionSpans(findViewCached(R.id.message_et) as EditText)
    }

    override fun showLinkPreview(data: LinkMetaData) {
        (findViewCached(R.id.link_preview_lp) as LinkPreview).bind(data)
    }

    override fun removeLinkPreview() {
        setLinkPreviewVisible(false)
    }

    /**
     * While a link preview shows, the poll button shows the locked icon; in either case the poll
     * is switched off.
     */
    override fun setLinkPreviewVisible(visibility: Boolean) {
        (findViewCached(R.id.custom_poll_iv) as? ImageView)?.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                if (visibility) R.drawable.create_poll_locked_state else R.drawable.create_poll_state
            )
        )
        (findViewCached(R.id.custom_poll_iv) as? ImageView)?.isActivated = false
        val wasVisible = (findViewCached(R.id.link_preview_lp) as LinkPreview).visibility == View.VISIBLE
        ViewUtils.setVisible(findViewCached(R.id.link_preview_lp) as LinkPreview, visibility)
        // The previous state is read before the visibility is set; the scroll fires only when the
        // preview was hidden and is now shown.
        if (visibility && !wasVisible) {
            scrollToBottomDelayed()
        }
    }

    /**
     * Showing the poll editor builds its Compose content. Hiding it disposes that content and
     * clears the presenter's options, so getMessageData then sends no poll. The image button's
     * activated state is always the opposite of the poll's.
     */
    override fun setPollEnabled(visibility: Boolean) {
        (findViewCached(R.id.custom_poll_cv) as? androidx.compose.ui.platform.ComposeView)?.visibility =
            if (visibility) View.VISIBLE else View.GONE
        if (visibility) {
            (findViewCached(R.id.custom_poll_cv) as? androidx.compose.ui.platform.ComposeView)?.let {
                initializeCustomPoll(it)
            }
        } else {
            (findViewCached(R.id.custom_poll_cv) as? androidx.compose.ui.platform.ComposeView)?.disposeComposition()
            presenter?.imageUrls = null
        }
        (findViewCached(R.id.select_image_iv) as? ImageView)?.isActivated = !visibility
        (findViewCached(R.id.custom_poll_iv) as? ImageView)?.isActivated = visibility
        updatePublishButton()
    }

    /**
     * Runs on every attach. It re-registers click handlers and starts a new text subscription,
     * replacing the one disposed on detach.
     */
    private fun setupListeners() {
        (findViewCached(R.id.close_iv) as ImageView).setOnClickListener(::onCloseClick)
        // Worked example: with endHeight 1000 and height 700, the ratio 0.7 is at or below 0.75,
        // so an open bowl list collapses. The bottom panel offset becomes 1 − 0.7 = 0.3.
        onHeightChange = { height ->
            val autoBowlListOpenPercentage = .75
            if (height * 1f / endHeight <= autoBowlListOpenPercentage && bowlsExpanded) setUserBowlsVisible(
                false, null
            )
            setBottomPanelOffset(1 - (height * 1f / endHeight))
        }
        (findViewCached(R.id.bowls_toggle_iv) as ImageView).setOnClickListener(::onBowlSelectorClick)
        (findViewCached(R.id.selected_bowl_tv) as TextView).setOnClickListener(::onSelectBowlClick)
        (findViewCached(R.id.select_image_iv) as ImageView).setOnClickListener(::onSelectImageClick)
        (findViewCached(R.id.mention_iv) as ImageView).setOnClickListener(::onMentionButtonClick)
        (findViewCached(R.id.add_company_tv) as TextView).setOnClickListener(::onAddMentionClick)
        (findViewCached(R.id.custom_poll_iv) as ImageView).setOnClickListener(::onCustomPollClick)
        (findViewCached(R.id.company_mention_suggestions) as CompaniesSuggestionsView).onClickViewHolder = { mention ->
            mention.companyName?.let {
                insertMention(it)
                companyMentions.add(mention)
                mentionCount = mentionCount + 1
                (findViewCached(R.id.mention_iv) as ImageView).isActivated = false
                lastSearchLength = null
                mentionSearchAttempts = 0
            }
        }

        val messageInput = findViewCached(R.id.message_et) as EditText
        // Text changes are debounced by 500 ms, so a burst of typing produces one callback
        // carrying the latest text. The draft is saved on every emission, including ones skipped
        // by suppressTextChange, which still update the publish button.
        textChangesDisposable = messageInput.textChanges().debounce(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
            .subscribe { message: CharSequence ->
                if (!suppressTextChange) {
                    val messageText = message.toString()
                    handleMentionInput(findViewCached(R.id.message_et) as EditText)
                    updateMentionSpans(findViewCached(R.id.message_et) as EditText)
                    // The select-a-bowl hint appears once non-blank text exists with no bowl
                    // chosen, and only after the bowl list was built.
                    if (selectedBowl == null && bowlAdapter != null) setSelectBowlHintVisible(
                        messageText.trim().isNotEmpty()
                    )
                    updatePublishButton()
                    updateLinksAndLimit(message)
                } else {
                    // The skipped emission may also carry the user's first change (the debounce joins it to the
                    // app's own rewrite), so the button still follows the text (Save stayed off after a first edit).
                    suppressTextChange = false
                    updatePublishButton()
                }
                // Called in both branches, so the draft follows every settled change.
                publish()
            }

        (findViewCached(R.id.sign_avatar_pav) as ProfileAvatarView).setOnClickListener(::onSignAvatarClick)
        (findViewCached(R.id.sign_title_tv) as TextView).setOnClickListener(::onSignTextClick)
        (findViewCached(R.id.publish_tv) as TextView).setOnClickListener(::onPublishClick)
        (findViewCached(R.id.link_preview_lp) as LinkPreview).setOnClickListener(::onLinkPreviewClick)
        (findViewCached(R.id.bowl_badge_iv) as ImageView).setOnClickListener(::onBowlBadgeClick)
        (findViewCached(R.id.image_preview_ip) as? ImagePreview)?.let { preview ->
            preview.onImageSelected = {
                updatePublishButton()
            }
            // Removing the image unlocks the poll button.
            preview.onImageRemoved = {
                resetPollIcon()
            }
        }
    }

    /**
     * The limit counts only characters outside links. Example: 120 characters including one
     * 40-character URL count as 80, leaving 420. URL spans are added to the emitted text in place.
     */
    private fun updateLinksAndLimit(text: CharSequence) {
        val links = parseTextLinks(text.toString())
        val largeInsert = isLargeInsertion(text.toString())
        // The presenter gets the first detected URL, whether the text grew by 2 or more characters
        // at once, and the current bowl id.
        presenter?.onUrlDetected(links.urls, largeInsert, selectedBowl?.id)
        val spannable = text as Spannable
        Linkify.addLinks(spannable, Linkify.WEB_URLS)
        // Passing null hides the counter and leaves the existing filters on the editor.
        setMessageLimit(
            if (mode == 0 || mode == 3) text.length - links.length else null
        )
    }

    /**
     * Without an active poll (button present, not activated), the button is active when there is
     * text or an image path. Otherwise it needs text and every poll option non-empty; options
     * ["a", ""] fail, and a null option list counts as inactive.
     */
    internal fun updatePublishButton() {
        (findViewCached(R.id.publish_tv) as? TextView)?.let { button ->
            val pollButton = findViewCached(R.id.custom_poll_iv) as? ImageView
            button.isActivated = if (pollButton != null && !pollButton.isActivated) {
                !(findViewCached(R.id.image_preview_ip) as? ImagePreview)?.imagePayload?.imagePath
                    .isNullOrEmpty() || (findViewCached(R.id.message_et) as? EditText)?.text.toString()
                    .isNotEmpty()
            } else {
                val messageNotEmpty =
                    (findViewCached(R.id.message_et) as? EditText)?.text.toString().isNotEmpty()
                val pollNotEmpty = presenter?.imageUrls?.all { it.isNotEmpty() } ?: false
                messageNotEmpty && pollNotEmpty
            }
        }
    }

    /**
     * Text is trimmed, and the image is included only when it has a path. Links are sent as null
     * whenever hasAttachedMedia is true, and poll options map to PollOptionDto, or null when there
     * is no poll.
     */
    private fun getMessageData(): MessageBody {
        val links = if (hasAttachedMedia()) null
        else parseTextLinks((findViewCached(R.id.message_et) as EditText).text.toString()).urls
        return MessageBody(
            mode,
            replyFeedId ?: "",
            model?.id,
            signType,
            (findViewCached(R.id.message_et) as EditText).text.toString().trim(),
            if ((findViewCached(R.id.image_preview_ip) as ImagePreview).imagePayload?.imagePath != null)
                (findViewCached(R.id.image_preview_ip) as ImagePreview).imagePayload else null,
            isBowlTarget,
            selectedBowl?.name,
            bowlId,
            hasAttachedMedia(),
            links,
            userBadges?.badgeType,
            companyMentions,
            linkCount,
            (model as? PostModel)?.suggestedQuestionCardId,
            (model as? PostModel)?.suggestedQuestionSource ?: "",
            presenter?.getExpiryText(),
            presenter?.imageUrls?.map { PollOptionDto(it) }
        )
    }

    /**
     * A missing sign falls back to the stored preference, but hasSign records only whether the
     * caller supplied one.
     */
    fun setSignType(user: User?, signType: SignType?) {
        hasSign = signType != null
        val type = signType ?: AppPreferences.getInstance().getSignType()
        this.signType = type
        bindSignType(user, type)
    }

    fun setPostSign(user: User?, postSign: PostSign?) {
        hasSign = postSign != null
        bindPostSign(user, postSign)
    }

    // Plain composes without a bowl target share one draft key
    private fun resolveKey(id: String? = replyFeedId): String {
        return if (mode == 0 && !isBowlTarget) "com.vallevia.fishbowl.utility.crowd_key" else id.toString()
    }

    /**
     * Restores mentions before the text, so setMessage can highlight them. An image in the draft
     * locks the poll and fills the preview. When the draft's parentId matches a loaded bowl, that
     * bowl is reselected with its title hint, reply target and collapsed list.
     */
    private fun restoreDraft() {
        val key = resolveKey()
        // An empty key would address no draft, so nothing is read.
        if (key.isEmpty()) return
        Prefs.getObject(key, MessageBody::class.java)?.let { body ->
            companyMentions = body.userDefinedMentions as? MutableList<CompanyMention> ?: ArrayList()
            setPollLocked(body.imagePayload != null)
            (findViewCached(R.id.image_preview_ip) as ImagePreview).setImageUrl(
                body.imagePayload?.imagePath,
                body.imagePayload?.size
            )
            selectedBowl = UserSessionManager.getInstance().findLoadedBowlById(body.parentId)
            setMessage(body.text)

            selectedBowl?.also {
                it.selected = true
                applySelectedBowl(selectedBowl)
                val title = context.getString(R.string.post_in_bowl, it.name?.replace("\n", " "))
                setHintText(title)
                replyFeedId = body.parentId
                setUserBowlsVisible(false, null)
            }
        }
    }

    /**
     * Toggles the hint's height between WRAP_CONTENT and 0 with a delayed transition. It returns
     * early when already in the requested state, so no animation plays for nothing.
     */
    private fun setSelectBowlHintVisible(visible: Boolean) {
        val params = (findViewCached(R.id.select_bowl_hint_tv) as TextView).layoutParams as RelativeLayout.LayoutParams
        if (visible && params.height == ViewGroup.LayoutParams.WRAP_CONTENT || !visible && params.height == 0) return
        TransitionManager.beginDelayedTransition(this)
        params.height = if (visible) ViewGroup.LayoutParams.WRAP_CONTENT else 0
    }

    /**
     * The toggle shows as activated because the list is being shown open.
     */
    private fun showUserBowls() {
        (findViewCached(R.id.bowls_toggle_iv) as ImageView).apply {
            visibility = View.VISIBLE
            isActivated = true
        }
        ViewUtils.setVisible(findViewCached(R.id.current_bowls_rv) as RecyclerView, true)
        setupBowlsList()
    }

    /**
     * Builds a new adapter each call. Only bowls that allow posting, have subscriptionType 0 and
     * have no pending join request are listed; a null pendingJoinRequests passes the filter.
     */
    private fun setupBowlsList() {
        val holderFactory = ViewHolderRegistry()
        holderFactory.registerFactory(R.layout.view_holder_current_feed) { parent: ViewGroup ->
            BowlViewHolder(
                CurrentFeedBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), 1, BowlSelectionListener(this)
            )
        }
        val bowlsAdapter = SingleTypeAdapter<BackendBowl>(holderFactory)
        val userBowls = UserSessionManager.getInstance().getBowls().filter {
            !it.postingDisabled && it.subscriptionType == 0 && it.pendingJoinRequests != true
        }
        bowlsAdapter.items.addAll(userBowls)
        bowlAdapter = bowlsAdapter
        (findViewCached(R.id.current_bowls_rv) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = bowlAdapter
        }
        OverScrollDecoratorHelper.setUpOverScroll(findViewCached(R.id.current_bowls_rv) as RecyclerView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL)
    }

    private fun findActiveBadge(bowl: BackendBowl?): UserBadges? {
        // First active badge in list order; null when the bowl or its badges are missing.
        return bowl?.userBadges?.find { it.active }
    }

    internal fun findAdapterBowl(bowl: BackendBowl?): BackendBowl? {
        // Matches by id, since the selected bowl may be a different instance from the adapter's
        // item.
        return bowlAdapter?.items?.find { it.id == bowl?.id }
    }

    /**
     * Does nothing when already in the requested state, or when no bowl adapter exists, in which
     * case bowlsExpanded keeps its old value. The transition argument only selects the delay: 300
     * ms when given, 0 when null.
     */
    internal fun setUserBowlsVisible(bowlsVisible: Boolean, transition: LayoutTransition? = LayoutTransition()) {
        if (bowlsExpanded == bowlsVisible) return
        bowlAdapter?.apply {
            // Rebinding before showing refreshes each item's selected flag.
            if (bowlsVisible) notifyDataSetChanged()
            val duration = if (transition == null) 0L else 300L
            TickTimer({
                (findViewCached(R.id.user_bowls_rv_container_ll) as LinearLayout).visibility =
                    if (bowlsVisible) View.VISIBLE else View.GONE
                if (bowlsVisible) {
                    selectedBowl?.let { bowl ->
                        val adapterBowl = findAdapterBowl(bowl)
                        adapterBowl?.selected = true
                        bowlAdapter?.let { currentAdapter ->
                            (findViewCached(R.id.current_bowls_rv) as RecyclerView).smoothScrollToPosition(
                                currentAdapter.items.indexOf(adapterBowl ?: 0)
                            )
                        }
                    }
                }
            }, duration).start()
            // The flag flips immediately, while the visible change waits for the timer.
            bowlsExpanded = bowlsVisible
            (findViewCached(R.id.bowls_toggle_iv) as ImageView).isActivated = bowlsVisible
        }
    }

    /**
     * Example: lastTextLength 10 and new length 15 gives true; 11 gives false; deletions give
     * false. The stored length is updated in every case.
     */
    private fun isLargeInsertion(newText: String): Boolean {
        val isLarge = newText.length > lastTextLength && newText.length - lastTextLength >= 2
        lastTextLength = newText.length
        return isLarge
    }

    /**
     * linkifyText returns a map holding a "result" entry plus one entry per link. After "result"
     * is removed, links with 20 and 30 characters give the first value in the map's order as the
     * url and 50 as the total length.
     */
    private fun parseTextLinks(text: String): TextLinksComposeResult {
        val links = text.linkifyText()
        val result = links["result"] ?: ""
        links.remove("result")
        linkCount = links.size
        return if (links.size >= 1) {
            val compiledLinks = ArrayList(links.values)
            TextLinksComposeResult(
                compiledLinks[0],
                compiledLinks.sumOf { link -> link.length },
                result
            )
        } else {
            TextLinksComposeResult("", 0, result)
        }
    }

    /**
     * Example: a 400 px left panel and a 100 px right panel at offset 0.3 place the right panel at
     * x = 90. A negative result, when the right panel is wider, leaves it where it is.
     */
    private fun setBottomPanelOffset(slideOffset: Float) {
        val leftPanelWidth = (findViewCached(R.id.bottom_panel_ll) as LinearLayout).width
        val rightPanel = findViewCached(R.id.bottom_actions_ll) as LinearLayout

        val panelOffset = (leftPanelWidth - rightPanel.width) * slideOffset

        if (panelOffset >= 0) rightPanel.x = panelOffset
    }

    private fun showMentionBalloon(balloon: Balloon) {
        (findViewCached(R.id.mention_iv) as? ImageView)?.let { target ->
            balloon.showAlignTop(target)
        }
    }

    /**
     * Shown once: the flag defaults to true and is set to false as soon as the balloon is
     * scheduled. The balloon appears 200 ms later, above the mention button.
     */
    private fun showCompanyMentionsTooltip() {
        if (!Prefs.getBoolean("company_mentions_tooltip_shown", true)) return
        val builder = Balloon.Builder(context)
        builder.setArrowSize(12)
        builder.setPaddingLeft(16)
        builder.setPaddingRight(16)
        builder.setPaddingTop(8)
        builder.setPaddingBottom(8)
        builder.setWidth(Int.MIN_VALUE)
        builder.setHeight(Int.MIN_VALUE)
        builder.setText(context.getString(R.string.tag_companies_in_your_post))
        builder.setBackgroundColorResource(R.color.purple5)
        builder.setTextColorResource(R.color.white)
        builder.setArrowOrientation(ArrowOrientation.BOTTOM)
        builder.setArrowPosition(0.5f)
        builder.setCornerRadius(10f)
        builder.setBalloonAnimation(BalloonAnimation.CIRCULAR)
        val balloon = builder.build()

        TickTimer({ showMentionBalloon(balloon) }, 200L).start()
        Prefs.putBoolean("company_mentions_tooltip_shown", false)
    }

    /**
     * Does nothing while the mention button is activated, meaning a mention is in progress.
     * Otherwise it inserts a colored '@' at the cursor and activates the button.
     */
    private fun insertAtSign() {
        val atSymbolButton = findViewCached(R.id.mention_iv) as ImageView
        if (atSymbolButton.isActivated) return
        val messageInput = findViewCached(R.id.message_et) as EditText
        val cursorPosition = messageInput.selectionStart
        val editable = messageInput.text
        editable.insert(
            cursorPosition,
            context.getString(R.string.html_blue_font, "@").colorizeKey(
                context,
                "primary",
                R.attr.secondary
            )
        )
        atSymbolButton.isActivated = true
    }

    private fun insertMention(companyName: String) {
        val messageInput = findViewCached(R.id.message_et) as EditText
        val editable = messageInput.text
        val cursorPosition = messageInput.selectionStart
        val beforeCursor = editable.subSequence(0, cursorPosition).toString()
        val atIndex = beforeCursor.lastIndexOf('@')
        val builder = StringBuilder()
            .append(context.getString(R.string.html_blue_font, companyName)).append(" ")
        if (atIndex != -1) {
            suppressTextChange = true
            editable.replace(
                atIndex,
                cursorPosition,
                builder.toString().colorizeKey(context, "primary", R.attr.secondary)
            )
            mentionRanges.add(IntRange(atIndex, companyName.length + atIndex - 1))
        }
        hideMentionSuggestions()
    }

    /**
     * Scrolls to the bottom after 500 ms.
     */
    private fun scrollToBottomDelayed() {
        TickTimer({
            val scrollView = findViewCached(R.id.compose_scroll_sv) as ScrollView
            scrollView.smoothScrollTo(0, scrollView.bottom)
        }, 500L).start()
    }

    /**
     * The listener receives the current content and model before the panel collapses.
     */
    private fun onCloseClick(view: View) {
        notifyClose()
        animateToState(SwipeState.START)
    }

    private fun onBowlSelectorClick(view: View) {
        // Toggling works only once a bowl title is showing.
        if ((findViewCached(R.id.selected_bowl_tv) as TextView).text.isNotEmpty()) {
            setUserBowlsVisible(!bowlsExpanded)
        }
    }

    private fun onSelectBowlClick(view: View) {
        setUserBowlsVisible(true)
    }

    private fun onSelectImageClick(view: View) {
        // The image button is deactivated while a poll is active, so tapping it then shows a
        // warning instead of opening the picker.
        if ((findViewCached(R.id.select_image_iv) as ImageView?)?.isActivated == true) {
            selectImageListener?.invoke()
        } else {
            presenter?.showGalleryWarning()
        }
    }

    private fun onMentionButtonClick(view: View) {
        insertAtSign()
    }

    private fun onAddMentionClick(view: View) {
        insertAtSign()
    }

    /**
     * An attached image takes precedence, then a visible link preview; only with neither does the
     * tap toggle the poll.
     */
    private fun onCustomPollClick(view: View) {
        if ((findViewCached(R.id.image_preview_ip) as ImagePreview).imagePayload?.imagePath != null) {
            presenter?.showPollsWarning()
        } else if ((findViewCached(R.id.link_preview_lp) as LinkPreview).visibility == View.VISIBLE) {
            presenter?.showThumbnailPollsWarning()
        } else {
            val pollButton = findViewCached(R.id.custom_poll_iv) as? ImageView
            setPollEnabled(pollButton != null && !pollButton.isActivated)
        }
    }

    private fun onSignAvatarClick(view: View) {
        // A sign supplied by the caller cannot be changed here.
        if (hasSign) return
        selectSignTypeListener?.invoke(signType)
    }

    private fun onSignTextClick(view: View) {
        if (hasSign) return
        selectSignTypeListener?.invoke(
            signType
        )
    }

    /**
     * The button is deactivated before the listener runs, so further taps do nothing until
     * updatePublishButton or activatePublishButton turns it back on. Nothing is sent without a
     * listener or a non-empty replyFeedId.
     */
    private fun onPublishClick(view: View) {
        if (view.isActivated) {
            publishListener?.let {
                if (replyFeedId.isNullOrEmpty()) return
                view.isActivated = false
                it(getMessageData())
            }
        }
    }

    private fun onLinkPreviewClick(view: View) {
        presenter?.showRemoveThumbnailMenu(context)
    }

    /**
     * Uses the selected bowl, else the model's feed bowl. The dialog's callback re-reads the badge
     * so a change shows at once.
     */
    private fun onBowlBadgeClick(view: View) {
        val activeBowl = selectedBowl ?: UserSessionManager.getInstance().findLoadedBowlById(model?.feedId)
        CommentActions.showBadgeDialog(
            userBadges?.badgeType,
            activeBowl
        ) { setBowlBadge(activeBowl) }
    }

    private fun onFocusChanged(view: View?, hasFocus: Boolean) {
        presenter?.onComposeFocusChanged(hasFocus)
    }

    /**
     * The composition is disposed when the view tree's lifecycle is destroyed, and the editor
     * content gets this view to report poll changes.
     */
    private fun initializeCustomPoll(composeView: androidx.compose.ui.platform.ComposeView) {
        composeView.setViewCompositionStrategy(
            androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        composeView.setContent {
            PollContainerView {
                com.vallevia.fishbowl.ui.customviews.compose.PollEditorContent(this@ComposeView).Content()
            }
        }
    }

    private fun resetPollIcon() {
        (findViewCached(R.id.custom_poll_iv) as? ImageView)?.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.create_poll_state
            )
        )
        (findViewCached(R.id.custom_poll_iv) as? ImageView)?.isActivated = false
    }

    internal fun setHintText(text: String) {
        (findViewCached(R.id.message_et) as EditText).hint = text
    }

    /**
     * The result decides whether getMessageData sends the parsed links.
     */
    private fun hasAttachedMedia(): Boolean {
        return (findViewCached(R.id.image_preview_ip) as ImagePreview).imagePayload != null ||
                (findViewCached(R.id.link_preview_lp) as LinkPreview).visibility != View.VISIBLE
    }

    /**
     * mentionCount is set to -1 after the restyle, so the next restyle's count always differs and
     * the text is rewritten.
     */
    private fun clearMentions() {
        companyMentions.clear()
        val editText = findViewCached(R.id.message_et) as EditText
        updateMentionSpans(editText)
        mentionCount = -1
        suppressTextChange = false
        lastSearchLength = null
        mentionSearchAttempts = 0
    }

    /**
     * Example: 120 typed characters counted as 80 leave 420 remaining, and the filter caps the
     * text at 120 + 420 = 540, so link characters do not use up the allowance. A negative
     * remaining shows as a negative counter.
     */
    private fun setMessageLimit(length: Int?) {
        if (length != null) {
            val remaining = 500 - length
            val messageInput = findViewCached(R.id.message_et) as EditText
            messageInput.filters =
                arrayOf<InputFilter>(InputFilter.LengthFilter(messageInput.text.length + remaining))
            (findViewCached(R.id.message_limit_tv) as TextView).text = remaining.toString()
        }
        ViewUtils.setVisible(findViewCached(R.id.message_limit_tv) as TextView, length != null)
    }

    /**
     * Mention tools follow the bowl's setting. Turning them off drops all recorded mentions. The
     * bowl title is hidden when the bowl has no name, and the badge is refreshed for this bowl.
     */
    internal fun applySelectedBowl(bowl: BackendBowl?) {
        companyMentionsEnabled = bowl?.companyMentionsEnabled ?: false
        ViewUtils.setVisible(findViewCached(R.id.mention_iv) as ImageView, companyMentionsEnabled)
        ViewUtils.setVisible(findViewCached(R.id.add_company_tv) as TextView, companyMentionsEnabled)
        if (companyMentionsEnabled) {
            showCompanyMentionsTooltip()
        } else {
            clearMentions()
        }
        val selectedBowlView = findViewCached(R.id.selected_bowl_tv) as TextView
        val title = selectedBowlView.context.getString(R.string.html_selected_feed, bowl?.name)
        selectedBowlView.text = title.colorizeTheme(selectedBowlView.context)
        ViewUtils.setVisible(selectedBowlView, !bowl?.name.isNullOrEmpty())
        setBowlBadge(bowl)
    }

    // Rebuilds the text with every known company name highlighted
    private fun updateMentionSpans(editText: EditText) {
        // An empty editor is left untouched, including its recorded mentions.
        val editable = editText.text
        if (editable.isNullOrEmpty()) return
        // Drops mentions with a null name or whose name no longer occurs in the text, ignoring
        // case.
        companyMentions.removeAll { mention ->
            mention.companyName?.let { name -> !editable.contains(name, ignoreCase = true) } ?: true
        }
        mentionRanges.clear()
        val text = StringBuilder()
        // Longest names come first in the alternation, so a longer name wins over a shorter one
        // that prefixes it.
        val escapedCompanies = companyMentions.map { mention -> mention.companyName }
            .sortedByDescending { it?.length ?: 0 }
            .joinToString("|") { Regex.escape(it.orEmpty()) }
            .toRegex(RegexOption.IGNORE_CASE)
        var newIndx = 0
        var newMentionCount = 0
        for (result in escapedCompanies.findAll(editable)) {
            val range = result.range
            val start = range.first
            val end = range.last
            // With no mentions the pattern is empty, and its first match at 0 has the range 0..-1.
            // The loop stops there and the whole text is appended unchanged below.
            if (end == -1) break
            mentionRanges.add(range)
            text.append(editable.subSequence(newIndx, start).toString())
            text.append(
                context.getString(R.string.html_blue_font, editable.subSequence(start, end + 1).toString())
            )
            newMentionCount++
            newIndx = end + 1
        }
        if (newIndx != editable.length) text.append(
            editable.subSequence(
                newIndx,
                editable.length
            ).toString()
        )
        // Rewriting only when the count changes keeps ordinary typing from resetting the text and
        // cursor.
        if (newMentionCount != mentionCount) {
            mentionCount = newMentionCount
            suppressTextChange = true
            if (text.isEmpty()) text.append(editable)
            // Newlines become <br /> so line breaks survive the markup.
            val html = text.toString().replace("\n", "<br />").colorizeKey(
                context,
                "primary",
                R.attr.secondary
            )
            with(findViewCached(R.id.message_et) as EditText) {
                setText(html)
                setSelection(html.length)
            }
        }
    }

    private fun handleMentionInput(text: EditText) {
        val editable = text.text
        val cursorPosition = text.selectionStart
        val string = editable.subSequence(0, cursorPosition).toString()
        var lastMentionIndex = -1
        var i = string.length - 1
        while (i >= 0) {
            if (string[i] == '@') {
                lastMentionIndex = i
                break
            }
            if (i - 1 < 0) break
            i--
        }

        // With no '@' before the cursor, mention mode ends.
        if (lastMentionIndex == -1) {
            (findViewCached(R.id.mention_iv) as ImageView).isActivated = false
            hideMentionSuggestions()
            return
        }

        // An '@' typed just now is swapped for the colored version. The flag stops that rewrite
        // from being handled as new input.
        if (lastMentionIndex == cursorPosition - 1) {
            suppressTextChange = true
            val atSymbolButton = findViewCached(R.id.mention_iv) as ImageView
            if (!atSymbolButton.isActivated && companyMentionsEnabled) atSymbolButton.isActivated = true
            val replacement = context.getString(R.string.html_blue_font, '@').colorizeKey(
                context,
                "primary",
                R.attr.secondary
            )
            editable.replace(cursorPosition - 1, cursorPosition, replacement)
        }

        if (companyMentionsEnabled) {
            val currentMention = editable.subSequence(lastMentionIndex + 1, cursorPosition)
            val previousSearchLength = lastSearchLength
            // A query shorter than the last one sent means characters were deleted, so failed
            // attempts are forgotten and searching resumes.
            if (previousSearchLength != null && currentMention.length < previousSearchLength) {
                mentionSearchAttempts = 0
            }

            (findViewCached(R.id.mention_iv) as ImageView).isActivated = mentionSearchAttempts < 2
            // The button stays activated, and searches continue, only while fewer than 2
            // consecutive searches came back empty.
            if (mentionSearchAttempts < 2) {
                presenter?.searchMentions(currentMention.toString())
                lastSearchLength = currentMention.length
            }
        }
    }

    /**
     * A non-empty path replaces any link preview, locks the poll and shows the image. The draft is
     * saved whether or not a path is given.
     */
    fun attachImage(imagePath: String?, imageSize: Pair<Int, Int>?) {
        if (!imagePath.isNullOrEmpty()) {
            setLinkPreviewVisible(false)
            setPollLocked(true)
            scrollToBottomDelayed()
            (findViewCached(R.id.image_preview_ip) as ImagePreview).setImageUrl(imagePath, imageSize)
        }
        publish()
    }

    fun notifyClose() {
        closeListener?.invoke(getMessageData(), model)
    }

    fun setPublishText(id: Int) {
        (findViewCached(R.id.publish_tv) as TextView).setText(id)
    }

    fun activatePublishButton() {
        (findViewCached(R.id.publish_tv) as? TextView)?.isActivated = true
    }

    /**
     * Locking also shows the image preview and unlocking hides it, so the lock tracks whether an
     * image is attached.
     */
    fun setPollLocked(locked: Boolean) {
        (findViewCached(R.id.custom_poll_iv) as? ImageView)?.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                if (locked) R.drawable.create_poll_locked_state else R.drawable.create_poll_state
            )
        )
        (findViewCached(R.id.custom_poll_iv) as? ImageView)?.isActivated = false // Reset active state to false
        ViewUtils.setVisible(findViewCached(R.id.image_preview_ip) as ImagePreview, locked)
    }

    override fun onPreviewDismissed() = hideMentionSuggestions()

    fun hideMentionSuggestions() {
        ViewUtils.setVisible(findViewCached(R.id.company_mention_suggestions) as CompaniesSuggestionsView, false)
        (findViewCached(R.id.company_mention_suggestions) as CompaniesSuggestionsView).clearCompanies()
    }

    /**
     * Hiding also unmarks the selected bowl.
     */
    fun setKeyboardVisible(isFocused: Boolean) {
        if (isFocused) (findViewCached(R.id.message_et) as EditText?)?.let(AndroidUtils::showSoftKeyboard) else {
            (findViewCached(R.id.message_et) as EditText?)?.let(AndroidUtils::hideKeyboard)
            selectedBowl?.selected = false
        }
    }

    /**
     * Called by the presenter with search results. Empty results count as a failed attempt; from 2
     * attempts on, results are hidden and the mention button is turned off.
     */
    override fun showCompanyMentions(companies: ArrayList<CompanyMention>) {
        if (mentionSearchAttempts < 2) {
            val suggestionsView = (findViewCached(R.id.company_mention_suggestions) as CompaniesSuggestionsView)
            if (companies.isEmpty()) {
                mentionSearchAttempts++
                ViewUtils.setVisible(suggestionsView, false)
            } else {
                ViewUtils.setVisible(suggestionsView, true)
                mentionSearchAttempts = 0
                val editText = findViewCached(R.id.message_et) as EditText
                val cursorPosition = editText.selectionStart
                val layout = editText.layout
                val line = layout.getLineForOffset(cursorPosition)
                val baseline = layout.getLineBaseline(line)
                val ascent = layout.getLineAscent(line)
                val x = layout.getPrimaryHorizontal(cursorPosition)
                val y = (baseline + ascent).toFloat()
                val halfScreen = ((findViewCached(R.id.root_rl) as RelativeLayout).width / 2).toFloat()
                // Keeps the 267-unit span to the right within half the root width. Example: a root
                // width of 1080 gives a half of 540, so an x of 400 becomes 540 − 267 = 273.
                val xPos = if (x + 267f > halfScreen) halfScreen - 267f else x
                val location = IntArray(2)
                editText.getLocationOnScreen(location)
                suggestionsView.x = xPos
                // Places the popup at the top of the cursor's line: the baseline plus the negative
                // ascent, offset by the editor's screen y.
                suggestionsView.y = location[1] + y
                suggestionsView.setCompanies(companies)
            }
        } else {
            val suggestionsView = (findViewCached(R.id.company_mention_suggestions) as CompaniesSuggestionsView)
            ViewUtils.setVisible(suggestionsView, false)
            (findViewCached(R.id.mention_iv) as ImageView).isActivated = false
        }
    }

    /**
     * Saves the current content as a draft. Edits return without saving.
     */
    fun publish() {
        if (mode == 3 || mode == 4 || mode == 5) return
        // For mode 0 without a bowl target, resolveKey ignores this id and uses its shared key.
        val key = resolveKey(if (isBowlTarget) bowlId else replyFeedId)
        val text = (findViewCached(R.id.message_et) as EditText).text.toString()
        val imagePayload = (findViewCached(R.id.image_preview_ip) as ImagePreview).imagePayload
        // An image is uploaded under the draft key, and the payload is tagged with that key.
        imagePayload?.imagePath?.let {
            imagePayload.key = key
            ImageUtils.uploadPayloadImage(key, imagePayload, context)
        }
        // An empty draft deletes the stored body and frees the cached image for that key.
        if (text.isEmpty() && imagePayload == null) {
            Prefs.remove(key)
            ImageCache.recycleImage(key)
            return
        }
        val links = parseTextLinks((findViewCached(R.id.message_et) as EditText).text.toString()).urls
        val draftBody = MessageBody(
            mode,
            replyFeedId ?: "",
            model?.id,
            signType,
            (findViewCached(R.id.message_et) as EditText).text.toString(),
            imagePayload,
            !isBowlTarget,
            selectedBowl?.name,
            bowlId,
            hasAttachedMedia(),
            links,
            userBadges?.badgeType,
            companyMentions,
            linkCount
        )
        // The untrimmed text is stored, unlike getMessageData, which trims.
        Prefs.putObject(key, draftBody)
    }

    /**
     * The avatar is always rebound. The title changes only when a user is given and the sign
     * yields a string resource with its argument.
     */
    fun bindSignType(user: User?, signType: SignType?) {
        this.signType = signType
        (findViewCached(R.id.sign_avatar_pav) as ProfileAvatarView).bindSignType(user, signType)
        if (user != null) {
            user.getSignHtmlPair(signType)?.let {
                (findViewCached(R.id.sign_title_tv) as TextView).text =
                    context.getString(it.first, it.second).colorizeTheme(context)
            }
        }
    }

    /**
     * The title comes from a user built out of the post sign, not from the passed user, who is
     * used only for the avatar.
     */
    fun bindPostSign(user: User?, postSign: PostSign?) {
        signType = postSign?.signType
        (findViewCached(R.id.sign_avatar_pav) as ProfileAvatarView).bindSignType(
            user,
            signType
        )
        val signUser = userFromPostSign(postSign)
        if (signUser != null) {
            signUser.getSignHtmlPair(postSign?.signType)?.let {
                (findViewCached(R.id.sign_title_tv) as TextView).text =
                    context.getString(it.first, it.second).colorizeTheme(context)
            }
        }
    }
}
