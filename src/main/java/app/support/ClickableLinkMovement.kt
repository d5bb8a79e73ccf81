package app.support

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import java.lang.ref.WeakReference

/**
 * Reports taps on a text's links (with the link's shown text) and on the rest of the text (also as a
 * link with no text) to the listener, instead of opening the links itself.
 */
class ClickableLinkMovement(
    private val listener: LinkClickListener?,
    private val context: WeakReference<Context>
) : LinkMovementMethod() {

    enum class LinkType { WEB_URL, EMAIL_ADDRESS, PHONE }

    interface LinkClickListener {
        fun onLinkClick(linkText: String, linkType: LinkType)
        fun onTextClick(text: String)
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_UP) return true
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val layout = widget.layout ?: return true
        val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
        val span = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
        if (span == null) {
            listener?.onTextClick(buffer.toString())
            // A tap beside the links is a link with no text, which the callers take as a tap on the item.
            listener?.onLinkClick("", LinkType.WEB_URL)
            return true
        }
        val linkText = buffer.subSequence(buffer.getSpanStart(span), buffer.getSpanEnd(span)).toString()
        val linkType = when {
            span.url.startsWith("mailto:") -> LinkType.EMAIL_ADDRESS
            span.url.startsWith("tel:") -> LinkType.PHONE
            else -> LinkType.WEB_URL
        }
        listener?.onLinkClick(linkText, linkType)
        return true
    }
}
