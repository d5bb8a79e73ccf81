/*
 * Renders a string resource whose annotation spans mark clickable ranges, turning those ranges
 * into colored, optionally underlined links that report their URI through onLinkClicked. The
 * constructor reads the link color, resource id and underline flag from XML attributes and applies
 * the spans at once, and updateTextWithLinks does the same for another resource later. applySpans
 * copies the styled text, pairs each URI annotation with the marked ranges after it, and installs
 * LinkMovementMethod so taps reach the spans.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.graphics.Color
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.vallevia.fishbowl.R

class TextWithLinksView(val ctx: Context, attrs: AttributeSet) : AppCompatTextView(ctx, attrs) {
    /**
     * An annotation whose key equals annotationKey supplies a URI, and one with another key whose
     * value equals annotationValue marks a range that gets that URI.
     */
    private val annotationValue = "link"
    private val annotationKey = "link"

    private var linkColor: Int? = null
    private var underlineLinks: Boolean = false
    var onLinkClicked: ((uri: String) -> Unit)? = null

    var textWithLinksResId: Int = -1

    init {
        ctx.obtainStyledAttributes(
            attrs,
            R.styleable.TextWithLinksView,
            0,
            0
        ).apply {
            linkColor = getColor(0, Color.BLUE)
            textWithLinksResId = getResourceId(1, -1)
            // This is read before applySpans runs, because applySpans checks it while building
            // spans.
            underlineLinks = getBoolean(2, false)

            if (textWithLinksResId != -1 && linkColor != null) {
                // The resource must hold annotation markup, since the result is cast to
                // SpannedString.
                applySpans(ctx.getText(textWithLinksResId) as SpannedString, linkColor!!)
            }

            recycle()
        }
    }

    private fun applySpans(text: SpannedString, color: Int) {
        val spannableString = SpannableString(text)
        val annotations = text.getSpans(0, text.length, Annotation::class.java)
        if (annotations != null) {
            var currentUri = ""
            for (annotation in annotations) {
                // Order matters here: a range takes the URI of the latest key annotation seen
                // before it in getSpans order, so one URI serves every range that follows until
                // the next one.
                if (annotation.key == annotationKey) currentUri = annotation.value else if (annotation.value == annotationValue) {
                    val startIndex = text.getSpanStart(annotation)
                    val endIndex = text.getSpanEnd(annotation)

                    spannableString.apply {
                        setSpan(createLinkSpan(currentUri), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(ForegroundColorSpan(color), startIndex, endIndex, 0)
                        if (underlineLinks) {
                            setSpan(UnderlineSpan(), startIndex, endIndex, 0)
                        }
                    }
                }
            }
        }

        setText(spannableString)
        // Without LinkMovementMethod, taps are not delivered to the ClickableSpan.
        movementMethod = LinkMovementMethod.getInstance()
    }

    private fun createLinkSpan(uri: String): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(view: View) {
                // onLinkClicked is read at click time, so it can be set after the text is applied.
                onLinkClicked?.invoke(uri)
            }

            /**
             * Not calling super drops the default link styling, so color comes only from
             * ForegroundColorSpan and underline only from UnderlineSpan.
             */
            override fun updateDrawState(ds: TextPaint) = ds.run {
                isUnderlineText = false
            }
        }
    }

    fun updateTextWithLinks(id: Int) {
        textWithLinksResId = id
        if (textWithLinksResId != -1 && linkColor != null) {
            linkColor?.let { applySpans(resources.getText(id) as SpannedString, it) }

        }
    }
}
