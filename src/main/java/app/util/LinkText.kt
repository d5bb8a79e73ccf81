/*
 * Shows backend text with links in a TextView and routes taps on those links. bindLinkText gets
 * from linkifyText a map of link text to URL plus a "result" entry holding the text to display.
 * With parseExtra, parseLinks rewrites "[text|<a href=...>]" blocks in that text into plain
 * anchors and adds their URLs to the map. A tap looks up the URL by its link text and sends it to
 * the Branch flow, the deeplink router or the web opener. Auto-size and ellipsis helpers for
 * TextView sit alongside.
 */
package app.util

import android.content.Context
import android.util.TypedValue
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.dravetra.buildRequest
import app.deeplink.DeeplinkRouter
import app.navigation.Navigator
import app.support.ClickableLinkMovement
import app.support.StringUtils
import com.vallevia.fishbowl.model.DefaultDeeplink
import java.lang.ref.WeakReference
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Matches "[", text, "|", optional spaces and an anchor start, then everything up to a "]" plus an
 * optional second "]"; parseLinks checks each match's shape itself.
 */
private val LINK_PATTERN = Pattern.compile("\\[.+?\\|\\s*<a href=\"([^]])*]]?")

/** Enables uniform auto-sizing for the text, using the given preset sizes in sp. */
fun TextView.setUniformAutoSize(
    presetSizes: IntArray
) {
    // Uniform mode is switched on first, and then the preset sizes replace its default steps.
    TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
    TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(
        this,
        presetSizes,
        TypedValue.COMPLEX_UNIT_SP
    )
}

/**
 * Builds a deeplink from a scheme URL and starts its activities, with no sheet locking.
 */
private fun handleDeeplink(link: String) {
    buildRequest<DefaultDeeplink> {
        submit(DeeplinkRouter.fromScheme(link))
        onNext = {
            it.deeplink?.start { d ->
                d?.startActivities()
            }
        }
    }
}

/**
 * Returns link text to URL in match order, plus the rewritten string under "result".
 */
private fun parseLinks(s: String): Map<String, String> {
    val result: MutableMap<String, String> = LinkedHashMap()
    val matcher = LINK_PATTERN.matcher(s)
    val sb = StringBuffer()
    while (matcher.find()) {
        val group = matcher.group(0)
        group?.let {
            val startIndex = it.indexOf("[")
            val endIndex = it.indexOf("|")
            // A match without "[" before "|" is left as is: no replacement is appended, so the
            // next appendReplacement or appendTail copies it unchanged.
            if (startIndex < 0 || startIndex >= endIndex) return@let
            val text = it.substring(startIndex + 1, endIndex).trim()
            val linkStartIndex = it.indexOf(">", endIndex)
            val linkEndIndex = it.lastIndexOf("</a>")
            if (linkStartIndex < 0 || linkStartIndex >= linkEndIndex) return@let
            val linkURI = it.lastIndexOf("]")
            // Example: "[Go | <a href=\"x\">here</a>]" gives text "Go"; dropping the last "]" and
            // putting the text inside the anchor gives "[Go | <a href=\"x\">Go</a>", and after the
            // prefix is removed it becomes "<a href=\"x\">Go</a>" with url "x".
            val linked = it.removeRange(linkURI, linkURI + 1)
                .replaceRange(linkStartIndex + 1, linkEndIndex, text)

            // take out the "[text|" prefix
            val replace = linked.replace(it.substring(startIndex, endIndex + 1), "").trim()
            // quoteReplacement keeps "$" and "\" in the link from being read as group references.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replace))

            // keep the link's url for its text
            val urlReplace = replace.replace("<a href=\"", "")
            val link = urlReplace.substring(0, urlReplace.indexOf("\">"))
            // A repeated link text overwrites the URL stored earlier.
            result[text] = link
        }
    }
    // Copies the text after the last handled match.
    matcher.appendTail(sb)
    val extra = sb.toString()
    result["result"] = extra

    return result
}

/**
 * Binds link text to the TextView. With [parseExtra] the "[text|<a href=...>]" links in
 * the text are parsed as well.
 * @receiver text view to use
 * @param htmlModifier optional modifier for backend links
 * @param context context to use
 * @param parseExtra Allows parsing of other links in the htmlModifier
 */
fun TextView.bindLinkText(
    htmlModifier: String?,
    context: Context,
    parseExtra: Boolean
) {
    var updatedUrl = htmlModifier

    // A null htmlModifier leaves urlMap and htmlUrl null, so the text is cleared and every tap
    // resolves to an empty url.
    val urlMap = updatedUrl?.let {
        it.linkifyText()
    }

    var htmlUrl: String? = urlMap?.get("result")

    if (parseExtra && htmlUrl != null) {
        val map = parseLinks(htmlUrl)
        for (mutableEntry in map.entries) {
            // "result" is skipped so the outer map's entry is kept; the display text is taken from
            // map["result"] below instead.
            if (mutableEntry.key != "result") {
                urlMap?.put(mutableEntry.key, mutableEntry.value)
            }
        }
        htmlUrl = map["result"]
    }

    this.text = htmlUrl?.fromHtml()
    movementMethod = ClickableLinkMovement(
        object : ClickableLinkMovement.LinkClickListener {
            override fun onTextClick(text: String) {
            }

            override fun onLinkClick(
                linkText: String,
                linkType: ClickableLinkMovement.LinkType
            ) {
                // Also tries the text with "..." appended, for links stored under that form; an
                // unknown link text gives "".
                val url = urlMap?.get(linkText) ?: urlMap?.get("$linkText...") ?: ""

                // Branch links need to go through the backend first
                if (url.contains("app-links.example")) {
                    // Checked first, so Branch URLs never reach the deeplink or web branches.
                    url.ensureHttps().handleBranchLink()
                } else if (StringUtils.isDeeplink(url)) {
                    handleDeeplink(url)
                } else if (url.isNotEmpty() && url.hasHttpScheme()) {
                    Navigator.getInstance().openWebLink(url)
                }
            }
        },
        WeakReference(context)
    )
}

/**
 * Ellipsize text
 * @param lines number of lines to keep
 * @param ellipsizeText text appended after the cut
 */
fun TextView.ellipsizeText(
    lines: Int,
    ellipsizeText: String
) {
    // Stores the untouched text in tag on the first call only; later calls keep that first value.
    if (tag == null) {
        tag = text
    }

    viewTreeObserver.addOnGlobalLayoutListener(object :
        ViewTreeObserver.OnGlobalLayoutListener {
        // Runs after the next layout, once lineCount and layout reflect the current text.
        override fun onGlobalLayout() {
            val vto = this@ellipsizeText.viewTreeObserver
            if (lines + 1 <= 0) {
                val visibleTextLength = this@ellipsizeText.layout.getLineEnd(0)
                val adapted =
                    this@ellipsizeText.text.subSequence(0, visibleTextLength - ellipsizeText.length)
                        .toString() + " " + ellipsizeText
                this@ellipsizeText.text = adapted
            } else if (this@ellipsizeText.lineCount > lines) {
                val visibleTextLength = this@ellipsizeText.layout.getLineEnd(lines - 1)
                val adapted =
                    this@ellipsizeText.text.subSequence(0, (visibleTextLength - ellipsizeText.length * 2).coerceAtLeast(0))
                        .toString() + " " + ellipsizeText
                this@ellipsizeText.text = adapted
            }
            // Removes itself so the text it sets does not run it again on the following layout.
            vto.removeOnGlobalLayoutListener(this)
        }
    })
}
