package app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import app.navigation.Navigator
import com.vallevia.fishbowl.R

/**
 * Puts [text] on the system clipboard, through the context the navigator holds.
 */
class ClipboardCopier(private val text: String?) {

    private val context: Context
        get() = Navigator.getInstance().context

    fun copy() {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("", text))
    }

    /** Tells the user that the link is on the clipboard. */
    fun show() {
        Toast.makeText(context, R.string.link_copied_to_clipboard, Toast.LENGTH_LONG).show()
    }

    companion object {
        fun copyToClipboard(text: String?) = ClipboardCopier(text).copy()
    }
}
