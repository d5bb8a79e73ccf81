/*
 * Collects string helpers for the UI: HTML parsing with theme colour substitution, prompt-text
 * lookups, email, URL and username checks, count and rank formatting, and link wrapping. The
 * colour helpers replace every occurrence of placeholder words with six-digit hex colours from the
 * theme and then pass the text through fromHtml. linkifyText builds a map of linked URLs plus the
 * rewritten text, and linkifyToHtml keeps only its "result" entry. The prompt helpers read string
 * resources through the given Context, while most other functions work on their arguments alone.
 */
package app.util

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.BulletSpan
import android.util.Patterns
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import app.support.TopLevelDomains
import app.support.ScreenUtils.dpToPx
import app.ui.bowlhelpers.GapBulletSpan
import app.ui.bowlhelpers.ListItemTagHandler
import com.vallevia.fishbowl.R
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.HashMap
import java.util.Locale
import java.util.regex.Matcher

fun String.fromHtml(): Spanned {
    @Suppress("DEPRECATION")
    return  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    else
        Html.fromHtml(this, null, ListItemTagHandler())
}

fun String.colorizeTheme(context: Context): Spanned {
    val primaryColor = context.getThemeColor(R.attr.grayWhiteText)
    val secondaryColor = context.getThemeColor(R.attr.darkGray)
    // Masking with 0xFFFFFF drops the alpha byte, so the format always gives six hex digits:
    // 0x80123456 becomes "#123456".
    val primary = String.format("#%06X", 0xFFFFFF and primaryColor)
    val secondary = String.format("#%06X", 0xFFFFFF and secondaryColor)
    // Every occurrence of the words "primary" and "secondary" is replaced before the HTML is
    // parsed.
    return replace("primary", primary).replace("secondary", secondary).fromHtml()
}

fun String.colorizeSecondary(context: Context): Spanned {
    val secondary = String.format("#%06X", 0xFFFFFF and context.getThemeColor(R.attr.secondary))
    // Here the word "primary" receives the theme's secondary colour, and any "secondary" is left
    // as text.
    return replace("primary", secondary).fromHtml()
}

fun String.colorizeKey(context: Context, colorKey: String, @AttrRes colorAttr: Int): Spanned {
    val primary = context.getThemeColorHex(colorAttr)
    // colorKey is replaced as a plain substring, so every occurrence becomes the hex colour from
    // getThemeColorHex.
    return replace(colorKey, primary).fromHtml()
}

// Replaces the HTML bullets with bullet spans that use a custom radius and gap
fun String.toBulletedText(): SpannableStringBuilder {
    val sb = SpannableStringBuilder(fromHtml())
    // The span array is fetched before the loop, so removing and adding spans inside it does not
    // disturb iteration; each new span covers the same range as the one it replaces.
    sb.getSpans(0, sb.length, BulletSpan::class.java).forEach { bullet ->
        val start = sb.getSpanStart(bullet)
        val end = sb.getSpanEnd(bullet)
        sb.removeSpan(bullet)
        // Both sizes are converted from dp to pixels and truncated to Int.
        sb.setSpan(GapBulletSpan(dpToPx(3F).toInt(), dpToPx(8F).toInt()), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    return sb
}

fun CharSequence.isStartPromptText(context: Context?): Boolean {
    if (context == null) return false
    // Matches only the three start prompts; the comment-style hints are checked by isComposerHint.
    return arrayOf(context.getString(R.string.what_s_on_your_mind),
                   context.getString(R.string.start_a_discussion),
                   context.getString(R.string.ask_a_question)).contains(this)
}
fun getRandomPromptRes(izReplyPrompt: Boolean): Int {
    val reply = arrayOf(R.string.what_s_on_your_mind, R.string.start_a_discussion, R.string.ask_a_question)
    val hint = arrayOf(R.string.write_a_comment, R.string.leave_a_thought, R.string.add_your_perspective)
    // Both arrays hold three entries, so one random index is valid for either.
    val index = reply.indices.random()
    // A true flag picks from the comment-style strings, false from the start prompts.
    return if (izReplyPrompt) hint[index] else reply[index]
}

fun isComposerHintRes(@StringRes resId: Int): Boolean {
    val list = arrayOf(
        R.string.what_s_on_your_mind,
        R.string.start_a_discussion,
        R.string.ask_a_question
    )
    // Compares resource IDs, so unlike the text checks it needs no Context.
    return list.contains(resId)
}

fun CharSequence.isComposerHint(context: Context?): Boolean {
    if (context == null) return false
    // Matches the strings that getRandomPromptRes returns for a true flag.
    return arrayOf(context.getString(R.string.write_a_comment),
                   context.getString(R.string.leave_a_thought),
                   context.getString(R.string.add_your_perspective)).contains(this)
}

fun truncate(str: String?, index: Int = 208): String? {
    val length = str?.length ?: 0
    // A string of exactly index characters is cut to itself; with the default, a 300-character
    // string returns its first 208. With a positive index, a null string has length 0 and comes
    // back as null.
    if (length >= index) {
        return str?.substring(0, index) ?: str
    }
    return str
}

fun String.isEmailAddress() = Patterns.EMAIL_ADDRESS.matcher(this).matches() // android.util.Patterns
fun String.isWebAddress() = Patterns.WEB_URL.matcher(this).matches() // android.util.Patterns

/**
 * Plain substring checks on the whole text, so the provider name may appear anywhere in it; null
 * gives false.
 */
fun String?.isPersonalEmail(): Boolean           = this?.contains("gmail.com") ?: false
        || this?.contains("yahoo.com") ?: false
        || this?.contains("hotmail.com") ?: false
        || this?.contains("outlook.com") ?: false

/**
 * Only the first character is checked, lowercased, and y counts as a vowel here.
 */
fun String?.startsWithVowel(): Boolean = if (this.isNullOrEmpty()) false else "aeiouy".indexOf(Character.toLowerCase(this[0])) != -1

fun String.toLowerEnglish(): String = lowercase(Locale.ENGLISH)

fun String.isEmailDomainAllowed(domains: ArrayList<String>): Boolean {
    // Lowercased with the default locale, so the domains list must hold lowercase entries to
    // match.
    val email = this.trim().lowercase()
    if (!TextUtils.isEmpty(email)) {
        val parts = email.split("@")
        if (parts.size > 1) {
            // Only the text between the first and second "@" is compared, exactly; "a@b" checks
            // "b".
            return domains.contains(parts[1])
        }
    }
    return false
}

fun String.ensureHttps() = if (hasHttpScheme()) this.replace("http://", "https://") else "https://${this}"
fun String.extractHost() = ensureHttps().split("/".toRegex()).elementAtOrNull(2) ?: ""

fun String.hasHttpScheme() = toLowerEnglish().startsWith("http://") || toLowerEnglish().startsWith("https://")

fun String.toUpperEnglish() = uppercase(Locale.ENGLISH)

// Appends a colored read-more label to the text
fun appendReadMore(text: String?, pattern: String = "more", patternColor: String = "#9D94AB"): String? =
        if (text != null) text + "… <font color='" + patternColor + "'>" + pattern + "</font>" else text
/**
 * Counts 0 to 50 show as the range "1-50", 51 to 999 and negatives as plain numbers, and 1000 and
 * up in thousands with one decimal, so 1234 gives "1.2k".
 */
fun formatCount(count: Int): String {
    return when {
        (count in 0..50) -> "1-50"
        count >= 1000 -> {
            val formatter = DecimalFormat("0.0")
            "${formatter.format(count / 1000f)}k"
        }
        else -> count.toString()
    }
}

/** The count as [formatCount] shows it. */
@JvmName("formatCountOf")
fun Int.formatCount(): String = formatCount(this)

/** A rank as a list shows it: 1 gives "#1". */
fun formatPosition(position: Int): String = "#$position"

/** The English ordinal of a rank: 1st, 2nd, 3rd, 4th, 11th, 21st. */
fun toOrdinal(number: Int): String {
    // The 11 to 13 check comes first, so 112 gets "th" rather than "nd".
    val suffix = if (number % 100 in 11..13) "th" else when (number % 10) {
        1 -> "st"
        2 -> "nd"
        3 -> "rd"
        else -> "th"
    }
    return "$number$suffix"
}

// Shows counts of 1000 and more in thousands, rounded down, followed by the symbol
fun Int.formatThousands(pattern: String = "#.#", suffix: String = "K"): String {
    return if (this >= 1000) {
        val format = DecimalFormat(pattern)
        // Rounding down keeps 1999 at "1.9K" instead of "2K"; the # pattern drops a zero decimal,
        // so 1000 gives "1K".
        format.roundingMode = RoundingMode.DOWN
        format.format(this / 1000.0) + suffix
    } else {
        this.toString()
    }
}

/* Strips the base URL (with or without "https://" and "www.") from the username.
 * A username containing a space is cleared.
 * The flag is true when the result is not empty and matches the allowed characters.
 */
fun cleanUsername(value: CharSequence?, baseUrl: String): Pair<String, Boolean> {
    // The text is lowercased before matching, so baseUrl must be lowercase for any of its variants
    // to be stripped.
    var username = value.toString().lowercase(Locale.ENGLISH).trim()
    var invalid = false
    if (username.isNotEmpty()) {
        val wwwUrl = baseUrl.replace("https://www.", "")
        val withoutScheme = baseUrl.replace("https://", "")
        val withoutSub = baseUrl.replace("www.", "")
        username = when {
            username.startsWith(baseUrl) -> username.replace(baseUrl, "")
            username.startsWith(wwwUrl) -> username.replace(wwwUrl, "")
            username.startsWith(withoutScheme) -> username.replace(withoutScheme, "")
            username.startsWith(withoutSub) -> username.replace(withoutSub, "")
            username.contains(" ") ->  ""
            else -> username
        }
        // The whole username must consist of allowed characters; an empty result is also
        // flagged.
        invalid = username.isEmpty() || !username.matches("[.a-zA-Z0-9_-]*".toRegex())
    }
    return username to !invalid
}

fun String.isWebUrl() = Patterns.WEB_URL.matcher(this).matches()

/**
 * Regex.escape makes the receiver match literally, including the dots and slashes in URLs.
 */
fun String.buildLinkPattern(): String {
    /*
     * (?<!href=\") - "href="
     * (?<!\"\>) - ">
     * (?<!<\/a>) - </a>
     * (?<!scheme://) - app deep link URLs
     * \b, whitespace or the ends of the text bound the match on both sides.
     */
    return "(?=\\b|\\s+|^)(?<!href=\"|\">|pondly:\\/\\/|pondlydev:\\/\\/)" + Regex.escape(this) + "(?<!<\\/a>)(?=\\b|\\s+|$)"
}

// Wraps web URLs (but not those inside email addresses) in anchor tags.
// Returns a map of the linked URLs, with the formatted text under "result".
fun String.linkifyText(): HashMap<String, String> {
    val list = HashMap<String, String>()
    // Both matchers run on a copy with "<" escaped to "&lt;", so the returned text is escaped that
    // way even where nothing is linked.
    val patternUrl = Patterns.WEB_URL.matcher(this.replace("<", "&lt;"))
    val patternEmail = Patterns.EMAIL_ADDRESS.matcher(this.replace("<", "&lt;"))
    val buffer = StringBuffer()

    // Collect email addresses so that URLs inside them are not linked
    val emails = mutableListOf<String>()
    while (patternEmail.find()) {
        patternEmail.group(0)?.let { emails.add(it) }
    }
    while (patternUrl.find()) {
        val w = patternUrl.group(0)
        w?.let {_url ->
            val matchedEmail = emails.firstOrNull { it.contains(_url) }
            val isEmail = matchedEmail != null
            var allowMatch = true
            // Disallow for patterns like 2.5k from being linked
            _url.split(".").let {
                // Only a two-part match whose first part is a single digit is rejected: "2.5k"
                // splits into "2" and "5k".
                if (it.size == 2) allowMatch = !((it.first().length <= 1) && TextUtils.isDigitsOnly(it.first()))
            }
            if (allowMatch && TopLevelDomains.isKnownDomain(_url) && !isEmail) {
                // Every "..." is removed before the URL is used for both the href and the visible
                // text.
                val url = _url.replace("...", "")
                val replacement = "<a href=\"" + url + "\">" + url + "</a>"
                // appendReplacement copies the text since the last replacement, then the anchor;
                // skipped matches are never appended here, so a later replacement or appendTail
                // copies them unchanged.
                patternUrl.appendReplacement(buffer, Matcher.quoteReplacement(replacement))
                // A repeated URL is linked each time but listed once, with the URL as both key and
                // value.
                if (!list.containsKey(url)) {
                    list.put(url, url)
                }
            }
        }
    }
    patternUrl.appendTail(buffer)
    var result: String = buffer.toString()
    // Newlines become <br /> tags, and a slash right after a closing anchor is dropped.
    result = result.replace("\n", "<br />").replace("</a>/", "</a>")
    list["result"] = result
    return list
}

/**
 * Null or empty gives defaultColor unchanged; otherwise a missing "#" is prefixed, so "ff0000"
 * becomes "#ff0000".
 */
fun normalizeColor(color: String?, defaultColor: String): String {
    return when {
        (color.isNullOrEmpty()) -> defaultColor
        (!color.startsWith("#")) -> "#$color"
        else -> color
    }
}

fun parseColorOrDefault(
    colorString: String?,
    defaultColor: String = "#ffffff"
): Int {
    val normalizedColor = normalizeColor(colorString, defaultColor)
    // defaultColor is parsed again inside the catch, where nothing catches a failure, so it must
    // be a valid colour itself.
    return try {
        // Parse the color string
        Color.parseColor(normalizedColor)
    } catch (e: Exception) {
        // If parsing fails, use the default color
        Color.parseColor(defaultColor)
    }
}

/**
 * A null receiver yields null without linkifying.
 */
fun String?.linkifyToHtml() = this?.linkifyText()?.get("result")

fun containsLink(value: String?): Boolean {
    if (!value.isNullOrEmpty()) {
        val text = value.lowercase()
        // These checks run on the lowercased text; the "</a>" ending is checked on the original
        // value.
        if (text.contains("http://")) return true
        if (text.contains("https://")) return true
        if (text.contains("pondly.example")) return true
        if (text.contains("www.") || value.endsWith("</a>")) return true
    }
    return false
}

fun String?.firstCharacter(): String {
    // Returns the first char as a String, or "" for null or empty input.
    if (this.isNullOrEmpty()) return ""
    return this.substring(0, 1)
}
