/*
 * Keeps post-list state for a feed screen and turns post text into Compose AnnotatedStrings for
 * display. When constructed it subscribes to the event bus, so each FEEDS_FETCHED event reruns
 * setPosts, which refreshes each post's pending-join flag and the feed-id list exposed as
 * LiveData. Post text passes through truncation, optional web-link linkification, company-mention
 * anchors, an optional read-more suffix and HTML parsing before conversion. Image sizes come from
 * link metadata scaled to a fixed height, or else from the image's own decoded bounds. The event
 * subscription is held in a CompositeDisposable that onCleared releases.
 */
package app.ui.posts

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider.getFishbowlAPI
import app.base.StatusViewModel
import app.dravetra.buildRequest
import app.comment.actions.ReactionHandler
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.navigation.Navigator
import app.support.AndroidUtils
import app.util.appendReadMore
import app.util.buildLinkPattern
import app.util.containsLink
import app.util.fromHtml
import app.util.isJoinedById
import app.util.isPendingJoinRequestById
import app.util.linkifyText
import app.util.truncate
import com.vallevia.fishbowl.model.CompanyMention
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ShareSourceEnum
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.DiscoveryDismissSuggestionBody
import io.reactivex.disposables.CompositeDisposable

class PostViewModel(
    private var posts: List<PostModel> = emptyList()
) : StatusViewModel() {
    /**
     * Holds feed ids that are joined or have a pending join request; setPosts keeps it in step
     * with the posts.
     */
    private val pendingFeedIds: MutableLiveData<List<String>> = MutableLiveData(emptyList())
    private val disposables = CompositeDisposable()
    /**
     * No argument is passed, so a refetch re-evaluates the current posts against the new join
     * state.
     */
    private fun subscribeFeedsFetched() {
        disposables.add(
            EventBus.getInstance().events()
                .filter { it: BusEvent -> it.type == EventType.FEEDS_FETCHED }
                .subscribe { setPosts() }
        )
    }

    val pendingFeedIdsLive: LiveData<List<String>> = pendingFeedIds

    /**
     * Skips ids already present, so the list holds no duplicates; if the LiveData value is null,
     * null is written back and nothing is added.
     */
    private fun addPendingFeedId(id: String) {
        val list = pendingFeedIds.value?.toMutableList()
        if (list != null && !list.contains(id)) list.add(id)
        pendingFeedIds.value = list
    }


    private fun removePendingFeedId(id: String) {
        val list = pendingFeedIds.value?.toMutableList()
        list?.remove(id)
        pendingFeedIds.value = list
    }

    /**
     * The default argument reuses the stored list, which is how the FEEDS_FETCHED subscription
     * triggers a refresh.
     */
    fun setPosts(posts: List<PostModel> = this.posts) {
        if (posts != this.posts) this.posts = posts
        for (post: PostModel in posts) {
            post.feedPendingJoinRequest = isPendingJoinRequestById(post.feedId)
            val feedId = post.feedId
            if (feedId != null) {
                if (isJoinedById(feedId) || isPendingJoinRequestById(feedId)) addPendingFeedId(
                    feedId
                ) else removePendingFeedId(
                    feedId
                )
            }
        }
    }

    fun shareFeedItem(item: ViewHolderModel?) {
        val reactionHandler = ReactionHandler(item, EventType.POST_DETAILS_WAS_UPDATED)
        reactionHandler.shareSource = ShareSourceEnum.BOWL
        reactionHandler.sourceName = item?.feedId
        reactionHandler.share()
    }

    @Composable
    fun getAnnotatedPostText(post: PostModel?): AnnotatedString {
        val fullText = post?.text
        if (post?.payload != null) {
            return parseWebLink(postModel = post, inputText = fullText, true)
        }
        val truncatedText = truncate(fullText)
        val isTruncated = truncatedText != null && fullText != null && truncatedText.length < fullText.length
        val annotatedTxt = if (isTruncated) {
            val processedText = linkifyCompanyMentions(
                truncatedText,
                post?.companyMentions,
            )
            val siText = appendReadMore(processedText)
            siText?.let { it.fromHtml() }
        } else {
            val processedText = linkifyCompanyMentions(
                truncatedText,
                post?.companyMentions,
            )
            processedText?.let { it.fromHtml() }
        }
        if (annotatedTxt != null) {
            return annotatedTxt.toAnnotatedString()
        }

        return AnnotatedString("")
    }

    // Wraps every company mention found in the text in an HTML anchor
    private fun linkifyCompanyMentions(
        processedText: String?,
        mentions: List<CompanyMention>?
    ): String? {
        // With no mentions there is nothing to wrap, and a null text stays null.
        if (mentions.isNullOrEmpty() || processedText == null) return processedText

        val result = StringBuilder()
        val pattern = mentions.map { it.companyName }
            .joinToString("|") { name -> name?.let { it.buildLinkPattern() } ?: "" }
        val regex = Regex(pattern, RegexOption.IGNORE_CASE)

        var lastIndex = 0
        regex.findAll(processedText).forEach { match ->
            val start = match.range.first
            val end = match.range.last

            result.append(processedText.substring(lastIndex, start))
            result.append("<a href='' style=\"text-decoration:none;\">")
            result.append(processedText.substring(start, end + 1))
            result.append("</a>")
            lastIndex = end + 1
        }

        if (lastIndex != processedText.length) {
            result.append(processedText.substring(lastIndex))
        }

        // An empty builder means the regex found no match, so the input is returned unchanged.
        return if (result.isEmpty()) processedText else result.toString()
    }

    @Composable
    private fun parseWebLink(
        postModel: PostModel?,
        inputText: String?,
        applyHtmlFormatting: Boolean = true
    ): AnnotatedString {
        // With formatting off the full text is used and isTruncated can only be false.
        val truncatedText = if (applyHtmlFormatting) truncate(inputText) else inputText
        val isTruncated = truncatedText != null && inputText != null && truncatedText.length < inputText.length

        val resultMap = truncatedText?.let { it.linkifyText() }

        // When the link preview has an image, a trailing link word is dropped from the text;
        // otherwise the linkified result is used as is.
        val fullOrLinkified = if (postModel?.payload?.linkMetaData?.imageUrl.isNullOrEmpty()) {
            resultMap?.get("result")
        } else {
            stripTrailingWord(input = resultMap?.get("result"))
        }

        val processedText = if (applyHtmlFormatting && isTruncated) {
            linkifyCompanyMentions(
                fullOrLinkified,
                postModel?.companyMentions,
            )
                ?.let { appendReadMore(it) }
                ?.let { it.fromHtml() }
        } else {
            linkifyCompanyMentions(
                fullOrLinkified,
                postModel?.companyMentions,
            )?.let {
                it.fromHtml()
            }
        }

        return processedText?.toAnnotatedString() ?: AnnotatedString("")
    }


    /**
     * Metadata wins when present; otherwise the file itself is read.
     */
    fun getImageSize(
        imagePath: String,
        linkMetaData: Pair<Int, Int>?
    ): Pair<Int, Int> {
        val imageSize: Pair<Int, Int> =
            if (linkMetaData != null) scaleImageSize(linkMetaData) else readImageSize(
                imagePath
            )
        return imageSize
    }

    fun readImageSize(imagePath: String): Pair<Int, Int> {
        // inJustDecodeBounds makes the decode fill in only outWidth and outHeight without
        // allocating a bitmap.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }

        // If openInputStream returns null, the decode is skipped and the size fields keep their
        // initial values.
        Navigator.getInstance().context.contentResolver.openInputStream(Uri.parse(imagePath))?.use {
            BitmapFactory.decodeStream(it, null, options)
        }
        return Pair(options.outWidth, options.outHeight)
    }

    /**
     * Fixes the height at 150dp in pixels and scales the width by the aspect ratio, e.g. 300x200
     * at 450px height gives 300*450/200 = 675. Integer division truncates the width.
     */
    private fun scaleImageSize(size: Pair<Int, Int>): Pair<Int, Int> {
        val context = Navigator.getInstance().context
        // A zero height would divide by zero; with 1 the width becomes first*maxHeight.
        val denominator = if (size.second == 0) 1 else size.second
        val maxHeight = AndroidUtils.dpToPx(150f, context)
        val scaledWidth = (size.first * maxHeight) / denominator
        return Pair(scaledWidth, maxHeight)
    }
    private fun stripTrailingWord(input: String?): String? {
        return input?.let { str ->
            val parts = str.split(" ")
            if (parts.size > 1) {
                val lastWord = parts.last()
                if (containsLink(lastWord) && parts.size > 2) {
                    str.replace(lastWord, "")
                } else {
                    str
                }
            } else {
                str
            }
        }
    }

    /**
     * Runs after the property initialisers above, so disposables already exists when the
     * subscription is added.
     */
    init {
        subscribeFeedsFetched()

    }
    fun dismissPost(post: PostModel) {
        // A post without an id is skipped: no request is sent and no event is posted.
        val id = post.id ?: return
        buildRequest { submit(getFishbowlAPI().dismissDiscoverySuggestion(DiscoveryDismissSuggestionBody(id, "POST"))) }
        // The event is posted right after the request is submitted, without waiting for its
        // result.
        EventBus.getInstance().post(BusEvent(EventType.DISCOVERY_NOT_INTERESTED, post))
    }

    override fun onCleared() {
        super.onCleared()
        // Ends the event-bus subscription so no more setPosts calls reach this cleared model.
        disposables.dispose()
    }
}
