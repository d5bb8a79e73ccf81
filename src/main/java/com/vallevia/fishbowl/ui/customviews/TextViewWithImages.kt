/*
 * Text view that replaces inline tags of the form [img src=name/] with drawable images at a fixed
 * pixel size. The size and an optional string resource come from styled attributes. Text passes
 * through setText to buildSpannable, where replaceImageTags looks up each name as a drawable and
 * covers the tag with an ImageSpan. When a string resource is given in the attributes, it is
 * processed once in init. Later setText calls then pass text through without replacing tags.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.text.Spannable
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.vallevia.fishbowl.R
import java.util.regex.Pattern

class TextViewWithImages(context: Context, val attrs: AttributeSet) :
    AppCompatTextView(context, attrs) {
    private var imageWidth = 35
    private var imageHeight = 20
    private var viewTextId: Int? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.TextViewWithImages).apply {
            // Styleable indices 1 and 0 give width and height in pixels, defaulting to 35 and 20.
            imageWidth = getDimensionPixelSize(1, 35)
            imageHeight = getDimensionPixelSize(0, 20)
            // A value of -1 means no string resource was set.
            viewTextId = getResourceId(2, -1)
            recycle()
            viewTextId?.let {
                if (it != -1) {
                    val value: String = context.getString(it)
                    setText(buildSpannable(context, value), BufferType.SPANNABLE)
                }
            }
        }
    }

    /**
     * Width and height can still be 0 if setText runs during the superclass constructor, before
     * the field initializers. The defaults are applied here for that case.
     */
    private fun replaceImageTags(context: Context, spannable: Spannable): Boolean {
        if (imageWidth == 0) imageWidth = 35
        if (imageHeight == 0) imageHeight = 20

        var hasImages = false
        // The prefix and suffix are quoted literally, and group 1 captures the name. For example,
        // "Tap [img src=ic_star/] now" captures ic_star, and the span covers the whole tag.
        val pattern = Pattern.compile("\\Q[img src=\\E([a-zA-Z0-9_]+?)\\Q/]\\E")
        val matcher = pattern.matcher(spannable)
        while (matcher.find()) {
            var set = true
            // ImageSpans lying fully inside the tag are removed so they can be replaced. Any span
            // that reaches past the tag leaves the tag untouched.
            val imageSpans = spannable.getSpans<ImageSpan>(matcher.start(), matcher.end(), ImageSpan::class.java)
            for (span in imageSpans) {
                val start = spannable.getSpanStart(span)
                val end = spannable.getSpanEnd(span)
                if (start >= matcher.start() && end <= matcher.end()) {
                    spannable.removeSpan(span)
                } else {
                    set = false
                }
            }

            val resName = spannable.subSequence(
                matcher.start(1),
                matcher.end(1)
            ).toString().trim { it <= ' ' }
            // getIdentifier returns 0 for an unknown name. No span is set then and the tag text
            // stays visible, though hasImages is still set to true.
            val id = context.resources.getIdentifier(resName, "drawable", context.packageName)

            if (set) {
                hasImages = true

                val drawable = if (id != 0) ContextCompat.getDrawable(context, id) else null
                drawable?.setBounds(0, 0, imageWidth, imageHeight)

                drawable?.let {
                    spannable.setSpan(
                        ImageSpan(it, DynamicDrawableSpan.ALIGN_BASELINE),
                        matcher.start(),
                        matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

        }
        // buildSpannable ignores this result.
        return hasImages
    }

    private fun buildSpannable(context: Context, seq: CharSequence): Spannable {
        val spannable = Spannable.Factory.getInstance().newSpannable(seq)
        replaceImageTags(context, spannable)

        return spannable
    }

    /**
     * Empty text returns without calling super, so the current text stays. Otherwise the text is
     * always stored as SPANNABLE.
     */
    override fun setText(text: CharSequence, type: BufferType) {
        var input = text
        if (text.isNotEmpty()) {
            // Tags are replaced only when no string resource came from the attributes. In init the
            // already built spannable passes through unchanged.
            if (viewTextId == null || viewTextId == -1) {
                input = buildSpannable(context, text)
            }
            super.setText(input, BufferType.SPANNABLE)
        }
    }
}
