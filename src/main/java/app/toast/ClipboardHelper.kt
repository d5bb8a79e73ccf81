package app.toast

import android.content.Context
import android.widget.Toast
import app.navigation.Navigator
import app.util.ClipboardCopier
import com.vallevia.fishbowl.R

object ClipboardHelper {
    @JvmStatic
    fun String.copyToClipboard(context: Context) {
        // The toast always follows the copy and says a link was copied, whatever the string holds.
        ClipboardCopier(this).copy()
        Toast.makeText(context, R.string.link_copied_to_clipboard, Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun String.storeText() {
        Navigator.getInstance().shareTextToHtmlChooser(this)
    }

    /** Copies [text] and says so, as copyToClipboard does, with the navigator's context. */
    @JvmStatic
    fun copy(text: String) = text.copyToClipboard(Navigator.getInstance().context)

    @JvmStatic
    fun copy(text: String, context: Context) = text.copyToClipboard(context)

    @JvmStatic
    fun copyLink(text: String) = copy(text)

    @JvmStatic
    fun copyText(text: String) = copy(text)

    @JvmStatic
    fun copyToClipboard(text: String) = copy(text)

    /** Offers [text] to the apps that share text. */
    @JvmStatic
    fun share(text: String) = text.storeText()
}
