/*
 * Turns post and comment text into styled HTML for a FeedItemViewHolder's TextViews, using the
 * holder's model, source tag and listeners. bindText picks the path. Without a tag, the text is
 * truncated and given a read-more marker and company anchors. Payload models go through
 * bindPayloadText, which also routes link taps to invite, deep-link, web or profile handlers. With
 * a tag on a post or comment, matches of the tag are bolded instead.
 */
package app.bowl.ui

import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.widget.TextView
import app.base.BaseModel
import app.dravetra.buildRequest as receive
import app.deeplink.DeeplinkRouter
import app.navigation.Navigator
import app.support.ClickableLinkMovement
import app.support.StringUtils
import app.support.TickTimer
import app.tracking.events.NamedEvent
import app.util.appendReadMore
import app.util.buildLinkPattern
import app.util.containsLink
import app.util.ensureHttps
import app.util.fromHtml
import app.util.getThemeColorHex
import app.util.hasHttpScheme
import app.util.truncate
import app.util.linkifyText
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.CompanyMention
import com.vallevia.fishbowl.model.DefaultDeeplink
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import java.lang.ref.WeakReference

class PostTextBinder(private var holder: FeedItemViewHolder) : BaseModel() {

    /**
     * Wraps each match of a mentioned company's name in an anchor with an empty href; the anchor
     * text is what onLinkClick compares with companyName. Null text or no mentions returns the
     * text as is.
     */
    private fun linkifyCompanies(text: String?, mentions: List<CompanyMention>?): String? {
        if (mentions.isNullOrEmpty() || text == null) return text
        val sb = StringBuilder()
        val names = mentions.map { it.companyName }
        var remaining: String = text
        // Company names that the text does not mention are put in front of it
        names.toList().forEach { name ->
            val pattern = name?.buildLinkPattern().orEmpty()
            if (!Regex(pattern, RegexOption.IGNORE_CASE).containsMatchIn(text)) {
                remaining = "${name} $remaining"
            }
        }
        val namePattern = names.joinToString(separator = "|") { it?.buildLinkPattern().orEmpty() }
        var cursor = 0
        Regex(namePattern, RegexOption.IGNORE_CASE).findAll(remaining).forEach { m ->
            val start = m.range.first
            val end = m.range.last
            sb.append(remaining.substring(cursor, start))
            sb.append(
                "<a href='' style=\"text-decoration:none;\">${
                    remaining.substring(start, end + 1)
                }</a>"
            )
            cursor = end + 1
        }
        if (cursor != remaining.length) {
            sb.append(remaining.substring(cursor))
        }
        // No match leaves sb empty, so remaining is returned, prepended names included.
        return sb.takeIf { it.isNotEmpty() }?.toString() ?: remaining
    }

    /**
     * linkifyText returns a map that holds the rendered text under "result" and link targets keyed
     * by their text, and onLinkClick reuses that map.
     */
    private fun bindPayloadText(view: TextView, rawText: String?, collapse: Boolean) {
        val collapsed = if (collapse) truncate(rawText) else rawText
        // Read more is appended only when collapsing really shortened the text.
        val isTruncated = collapse && collapsed != null && rawText != null &&
            collapsed.length < rawText.length
        val linkData = collapsed?.linkifyText()
        val linkMetaData = holder.model?.payload?.linkMetaData
        val hasImage = !linkMetaData?.imageUrl.isNullOrEmpty()
        val rawResult = linkData?.get("result")
        val base = if (hasImage) rawResult.stripTrailingLink() else rawResult
        val html = if (collapse && isTruncated) {
            appendReadMore(linkifyCompanies(base, holder.model?.companyMentions))?.fromHtml()
        } else {
            linkifyCompanies(base, holder.model?.companyMentions)?.fromHtml()
        }
        view.text = html
        view.movementMethod = ClickableLinkMovement(
            object : ClickableLinkMovement.LinkClickListener {
                override fun onTextClick(text: String) {
                }

                override fun onLinkClick(linkText: String, linkType: ClickableLinkMovement.LinkType) {
                    // Tries the text with "..." appended before falling back to an empty link.
                    val link = linkData?.get(linkText) ?: linkData?.get("$linkText...") ?: ""
                    // Only the first matching branch runs, so a link accepted by StringUtils.isUrl
                    // goes to the deep-link router and never to the browser. Unmatched taps report
                    // a post update and track recommended posts.
                    when {
                        link.contains("invite-hub.example") ->
                            holder.actionListener?.openBranchLink(link.ensureHttps())
                        StringUtils.isUrl(link) -> launchDeeplink(link)
                        link.isNotEmpty() && link.hasHttpScheme() -> Navigator.getInstance().openWebLink(link)
                        holder.model?.companyMentions?.any {
                            it.companyName.equals(linkText, ignoreCase = true)
                        } == true -> holder.model?.companyMentions?.first {
                            it.companyName.equals(linkText, ignoreCase = true)
                        }?.let { Navigator.getInstance().openProfile(it.aliasId) }
                        else -> {
                            holder.actionListener?.sendPostUpdate(
                                holder.bindingAdapterPosition, holder.index, holder.model
                            )
                            (holder.model as? PostModel)?.takeIf { it.isRecommended }
                                ?.let { trackPostClick(it, holder.position) }
                        }
                    }
                }

            },
            WeakReference(holder.itemView.context)
        )
    }

    /**
     * Drops the last space-separated word when containsLink accepts it and there are more than two
     * words: "see this LINK" becomes "see this " with the space kept, while "see LINK" stays.
     */
    private fun String?.stripTrailingLink(): String? {
        val parts = this?.split(" ")
        var base = this
        if ((parts?.size ?: 0) > 1) {
            val last = parts?.get(parts.size - 1)
            if (last != null && containsLink(last) && (parts?.size ?: 0) > 2) {
                base = base?.replace(last, "")
            }
        }
        return base
    }

    /**
     * Clears the model's highlight flag and fades the background over 1000 ms, reversing it 1000
     * ms later if asked. A background that is not a TransitionDrawable makes the cast throw.
     */
    fun highlightView(view: View, reverse: Boolean) {
        holder.model?.highlight = false
        val drawable = (view.background as TransitionDrawable).also { it.startTransition(1000) }
        if (reverse) TickTimer({ drawable.reverseTransition(1000) }, 1000).start()
    }

    /**
     * Returns without change if the holder has no source tag. Text without the tag is greyed
     * whole; otherwise each match is bold in the theme's secondary color.
     */
    fun highlightSearchText(textView: TextView, text: String?) {
        val searchText = text?.lowercase()
        val tag = holder.sourceTag?.lowercase() ?: return
        val sb = StringBuilder()
        if (searchText != null && !searchText.contains(tag)) {
            sb.append("<font color='#9D94AB'>").append(text).append("</font>")
        } else {
            var cursor = 0
            // The tag is escaped, so special characters in it are matched literally;
            // lowercasing keeps offsets aligned with text for ASCII input.
            Regex(Regex.escape(tag), RegexOption.IGNORE_CASE).findAll(searchText ?: "").forEach { m ->
                val pair = m.range.first to m.range.last
                // Tag "ab" in "xAbyab" matches 1..2 and 4..5, giving grey x, bold Ab, grey y, bold
                // ab; cursor ends at 6, the length, so no tail follows.
                val start = pair.first
                val end = pair.second
                sb.append("<font color='#9D94AB'>")
                    .append(text?.substring(cursor, start))
                    .append("</font>")
                    .append("<b><font color='${textView.context.getThemeColorHex(R.attr.secondary)}'>")
                    .append(text?.substring(start, end + 1))
                    .append("</font></b>")
                cursor = end + 1
            }
            if (text == null || cursor != text.length) {
                sb.append("<font color='#9D94AB'>")
                    .append(text?.substring(cursor))
                    .append("</font>")
            }
        }
        textView.text = sb.toString().fromHtml()
    }

    /**
     * A missing tag, a null model, or a model other than a post or comment gets the company-linked
     * text, truncated when collapse is set. Otherwise the tag highlight shows the full text
     * without company anchors. collapse defaults to true except for comments.
     */
    fun bindText(
        textView: TextView,
        model: ViewHolderModel? = holder.model,
        collapse: Boolean = !holder.isComment
    ) {
        val rawText = model?.text
        if (holder.sourceTag.isNullOrEmpty() || model == null ||
            (model !is PostModel && model !is CommentModel)
        ) {
            if (model?.payload != null) {
                bindPayloadText(textView, rawText, collapse)
                return
            }
            val collapsed = if (collapse) truncate(rawText) else rawText
            val isTruncated = collapse && collapsed != null && rawText != null &&
                collapsed.length < rawText.length
            val html = if (collapse && isTruncated) {
                appendReadMore(linkifyCompanies(collapsed, model?.companyMentions))?.fromHtml()
            } else {
                linkifyCompanies(collapsed, model?.companyMentions)?.fromHtml()
            }
            textView.text = html
            return
        }

        // A post also hands its comment to the holder before highlighting.
        if (model is PostModel) {
            holder.bindCommentUnderPost(model.comment)
        }
        highlightSearchText(textView, rawText)
    }

    /**
     * Routes the link through the aliased buildRequest. Each DefaultDeeplink in onNext starts its
     * deeplink and, when the task stack is not null, its activities.
     */
    private fun launchDeeplink(link: String) {
        receive<DefaultDeeplink> {
            submit(DeeplinkRouter.fromScheme(link))
            onNext {
                it.deeplink?.start { taskStack -> taskStack?.startActivities() }
            }
        }
    }

    fun trackPostClick(postModel: PostModel, position: Int?) {
        NamedEvent.createPostEvent(AnalyticsProperty.CLICK, postModel, position).track()
    }
}
