package app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import app.navigation.Navigator
import com.vallevia.fishbowl.R

/** Puts a text (a link, mostly) on the clipboard. */
class ClipboardCopier(private val text: String?) {

    fun copy() {
        val clipboard = Navigator.getInstance().context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("", text))
    }

    /** Copies and tells the user that the link was copied. */
    fun show() {
        copy()
        Toast.makeText(Navigator.getInstance().context, R.string.link_copied_to_clipboard, Toast.LENGTH_LONG).show()
    }
}
