package app.ui.bowlhelpers

import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.style.BulletSpan
import org.xml.sax.XMLReader

class ListItemTagHandler : Html.TagHandler {
    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        // 1. Mark where an <li> starts
        if (tag == "li" && opening) {
            // Put a zero-length span at the current output length
            output.setSpan(
                BulletMarker(),
                output.length,
                output.length,
                Spannable.SPAN_MARK_MARK
            )
        }

        // 2. When the </li> closes
        if (tag == "li" && !opening) {
            // Add newlines so each item is separated
            output.append("\n\n")

            // Find the BulletMarker left by the opening tag
            val spans = output.getSpans(0, output.length, BulletMarker::class.java)
            // Each marker is removed at its closing tag, so a flat list holds at most one marker
            // at this point.
            val lastBullet = spans.firstOrNull()

            if (lastBullet != null) {
                val start = output.getSpanStart(lastBullet)
                output.removeSpan(lastBullet)

                if (start != output.length) {
                    // Apply a BulletSpan covering the item
                    output.setSpan(
                        BulletSpan(),
                        start,
                        output.length,
                        Spannable.SPAN_MARK_MARK
                    )
                }
            }
        }
    }

    /**
     * This class carries no data. Only its position in the text matters.
     */
    class BulletMarker
}
